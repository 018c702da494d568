/*
 * Holder classes call loadClass, bindStaticFields or bindStaticFieldsByName from their static
 * initializers, and each annotated static field gets a handle that wraps the member looked up.
 * Fields and methods are searched up the superclass chain and made accessible, while constructors
 * are looked up only on the target itself. A failed lookup is swallowed per field, so one missing
 * member does not stop the others from binding.
 */
package app.core;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Fills a holder class's static handle fields ({@link ReflectField}, {@link ReflectMethod}) from a target class.
 * A member the target does not have leaves its handle null.
 */
public final class ReflectionBinder {
    public static void bindStaticFields(Class<?> holder, Class<?> target) {
        // A null target, as when neither name in loadClass resolves, leaves every handle null.
        if (target == null) {
            return;
        }
        for (Field f : holder.getDeclaredFields()) {
            try {
                Object handle = null;
                ReflectField rf = f.getAnnotation(ReflectField.class);
                ReflectMethod rm = f.getAnnotation(ReflectMethod.class);
                if (rf != null) {
                    Field member = findField(target, rf.name());
                    // The handle kind follows the holder field's declared type: a
                    // StaticFieldAccessor field gets that wrapper, and any other ReflectField
                    // field gets a FieldAccessor.
                    handle = f.getType() == StaticFieldAccessor.class ? new StaticFieldAccessor<>(member) : new FieldAccessor(member);
                } else if (rm != null && f.getType() == ReflectedConstructor.class) {
                    // The annotation's name is not used for constructors; only the parameter types
                    // in value select one, and only among the target's own declared constructors.
                    Constructor<?> c = target.getDeclaredConstructor(rm.value());
                    c.setAccessible(true);
                    handle = new ReflectedConstructor(c);
                } else if (rm != null) {
                    Method m = findMethod(target, rm.name(), rm.value());
                    // A ReflectiveMethod field gets an instance-method handle, and any other type
                    // gets a static-method caller.
                    handle = f.getType() == ReflectiveMethod.class ? new ReflectiveMethod(m) : new ReflectiveMethodCaller(m);
                }
                // A field with neither annotation gets no handle and is skipped.
                if (handle != null) {
                    f.setAccessible(true);
                    // This sets the field with a null receiver, so only static holder fields can
                    // take a handle; on an instance field set throws, and that exception is caught
                    // below.
                    f.set(null, handle);
                }
            } catch (ReflectiveOperationException | RuntimeException e) {
                // the target has no such member here: the handle stays null
            }
        }
    }

    public static void bindStaticFieldsByName(Class<?> holder, String className) {
        bindStaticFields(holder, findClass(className, holder));
    }

    /**
     * The target named by two hidden strings (the name, else the second name), with the holder bound to it;
     * null when neither loads.
     */
    public static Class<?> loadClass(String name, String nameKey, String altName, String altKey, Class<?> holder) {
        Class<?> target = findClass(StringDecryptor.decrypt(name, nameKey), holder);
        if (target == null) {
            target = findClass(StringDecryptor.decrypt(altName, altKey), holder);
        }
        bindStaticFields(holder, target);
        return target;
    }

    private static Class<?> findClass(String className, Class<?> holder) {
        try {
            // Passing false means the lookup does not run the target's static initializers, and
            // the holder's class loader does the loading.
            return Class.forName(className, false, holder.getClassLoader());
        } catch (ClassNotFoundException | RuntimeException | LinkageError e) {
            // A missing class, or one that fails to link, gives null instead of an exception.
            return null;
        }
    }

    private static Field findField(Class<?> target, String name) throws NoSuchFieldException {
        // Returns the first match while walking from the target up to Object, so a subclass field
        // hides a superclass field of the same name; private fields are found too.
        for (Class<?> c = target; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    private static Method findMethod(Class<?> target, String name, Class<?>[] types) throws NoSuchMethodException {
        for (Class<?> c = target; c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(name, types);
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException e) {
                // look in the superclass
            }
        }
        throw new NoSuchMethodException(name);
    }
}
