/*
 * Tests that a ServiceProxy built over a framework interface sends each call first to the handler
 * registered for that method name and then to the service underneath it. A fake Service, made from
 * a JDK dynamic proxy, stands in for the system service and records the first argument of every
 * call, so the tests can see what a handler changed. Handlers get the call as a CallContext that
 * is really a MethodInvocation: one rewrites an argument before the call, and the other reads the
 * result. Other tests cover stop and the cache entry it leaves, ObjectArraySet under nested loops,
 * and the location listener swap.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.IClipboard;
import android.location.ILocationListener;
import android.location.ILocationManager;
import android.location.Location;
import android.os.Binder;
import android.os.IInterface;
import android.os.IRemoteCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** A ServiceProxy over a real framework interface routes its calls through the registered handlers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HookFrameworkTest {
    /**
     * HostPackageHandler swaps CLONE for HOST, so the recorded first arguments show which calls
     * went through a rewrite.
     */
    static final String CLONE = "com.clone.app";
    static final String HOST = "com.host.app";

    /** The real service behind an interface: records the first argument of each call, answers true. */
    static final class Service implements InvocationHandler {
        /**
         * Grows by one entry for each call except asBinder, in call order, so index 3 in the first
         * test is the fourth call that reached the service.
         */
        final List<Object> firstArgs = new ArrayList<>();
        /**
         * One Binder for the life of the Service, so every asBinder call answers the same object.
         */
        final Binder binder = new Binder();
        /**
         * When set, each call still records its argument before it throws, which is what the check
         * on the fourth entry after a failure relies on.
         */
        boolean fail;

        <T> T asInterface(Class<T> type) {
            // The proxy implements only the given interface and routes every method on it to
            // invoke below.
            return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, this));
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            // asBinder is answered before anything is recorded, because a JDK proxy passes null
            // args for a method with no parameters and args[0] would then fail.
            if (method.getName().equals("asBinder")) {
                return binder;
            }
            firstArgs.add(args[0]);
            if (fail) {
                throw new SecurityException("denied");
            }
            // Boolean methods answer true and all others null. hasPrimaryClip therefore yields
            // true, and hasClipboardText yields true before NegatingHandler turns it into false.
            return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
        }
    }

    /**
     * The smallest ServiceProxy: it names the clipboard service, and it is also used over
     * ILocationManager and by HookInterceptorsTest.
     */
    static final class Hook extends ServiceProxy {
        Hook(IInterface inner) {
            super(inner);
        }

        /**
         * Given null in the first test, this stands for a service that could not be looked up.
         */
        Hook(ReflectiveMethodCaller methodCaller) {
            super(methodCaller);
        }

        @Override
        public String getServiceName() {
            return Context.CLIPBOARD_SERVICE;
        }
    }

    /** Rewrites the clone's package argument to the host's. */
    static final class HostPackageHandler extends InterceptorHandler {
        @Override
        public void beforeInvoke(CallContext callContext) {
            Object[] args = ((MethodInvocation) callContext).args;
            // Finds the first String argument from index 0. For hasPrimaryClip(CLONE, null, 0, 0)
            // that is index 0, and a negative index means there is none.
            int index = ArrayUtils.indexOfInstance(args, String.class, 0);
            // Only the clone's name is replaced, so any other package string passes through
            // unchanged.
            if (index >= 0 && CLONE.equals(args[index])) {
                args[index] = HOST;
            }
        }
    }

    /** Reads the real result (the call runs then) and answers the opposite. */
    static final class NegatingHandler extends InterceptorHandler {
        @Override
        public void beforeInvoke(CallContext callContext) {
            // Reading the result runs the real call once, and that call answers true here, so the
            // caller sees false; this handler does not touch the arguments.
            callContext.setResult(!(Boolean) callContext.getResult());
        }
    }

    @Test
    public void proxyRoutesCallThroughHandlerThatRewritesPackage() throws Exception {
        Service service = new Service();
        Hook hook = new Hook(service.asInterface(IClipboard.class));
        // Handlers are keyed by method name, so getPrimaryClipSource, which has no entry, reaches
        // the service as called.
        hook.putHandler("hasPrimaryClip", new HostPackageHandler());
        hook.putHandler("hasClipboardText", new NegatingHandler());
        // what a client gets from the installed binder is the hooked proxy
        IClipboard clipboard = IClipboard.Stub.asInterface(hook.stub);

        assertTrue(clipboard.hasPrimaryClip(CLONE, null, 0, 0));
        // a method without a route goes through as called
        clipboard.getPrimaryClipSource(CLONE, null, 0, 0);
        // a handler reading the result runs the real call once
        assertFalse(clipboard.hasClipboardText(CLONE, null, 0, 0));
        // Trace: HOST from the rewritten hasPrimaryClip, CLONE from the unrouted
        // getPrimaryClipSource, and CLONE from hasClipboardText. The last appears only once
        // although its handler read the result.
        assertEquals(List.of(HOST, CLONE, CLONE), service.firstArgs);

        // From here on, every call into the service throws after it records its argument.
        service.fail = true;
        try {
            clipboard.hasPrimaryClip(CLONE, null, 0, 0);
            throw new AssertionError("the service's failure must reach the caller");
        } catch (SecurityException expected) {
            // The rewrite still ran before the failing call, and the caller catches the
            // SecurityException itself rather than a wrapper.
            assertEquals(HOST, service.firstArgs.get(3));
        }

        hook.stop();
        // After stop, the cache holds the hook's stub under the clipboard name. Removing it also
        // clears the entry for the check below and for later tests.
        assertSame(hook.stub, ServiceManagerProxy.sCache.get().remove(Context.CLIPBOARD_SERVICE));

        // a hook whose service could not be looked up has nothing to install
        new Hook((ReflectiveMethodCaller) null).stop();
        assertFalse(ServiceManagerProxy.sCache.get().containsKey(Context.CLIPBOARD_SERVICE));
    }

    @Test
    public void objectArraySetServesTwoLoopsAtOnce() {
        // Each for-each asks for its own iterator. If both loops shared one, the inner loop would
        // exhaust the outer one and only "aa" and "ab" would be produced.
        ObjectArraySet set = new ObjectArraySet(new Object[]{"a", "b"});
        List<String> pairs = new ArrayList<>();
        for (Object first : set) {
            for (Object second : set) {
                pairs.add(first + "" + second);
            }
        }
        assertEquals(List.of("aa", "ab", "ba", "bb"), pairs);
    }

    /**
     * A listener with empty callbacks; the test needs only three distinct instances of it.
     */
    static final class Listener extends LocationListenerRecord {
        @Override
        public void onLocationChanged(List<Location> locations, IRemoteCallback callback) {
        }

        @Override
        public void onProviderEnabledChanged(String provider, boolean enabled) {
        }

        @Override
        public void onFlushComplete(int requestCode) {
        }
    }

    @Test
    public void locationHookHandsOnTheRegisteredWrapperOfAListener() throws Exception {
        Service service = new Service();
        Hook hook = new Hook(service.asInterface(ILocationManager.class));
        LocationTask task = new LocationTask();
        // Unregistering is routed through a LocationListenerTask that reads the LocationTask's
        // cache.
        hook.putHandler("unregisterLocationListener", new LocationListenerTask(task));
        ILocationManager locationManager = ILocationManager.Stub.asInterface(hook.stub);
        Listener cloneListener = new Listener();
        Listener wrapper = new Listener();
        Listener unknown = new Listener();
        // Maps the listener the clone passed to the one registered in its place. The unknown
        // listener is left unmapped.
        task.cache.put(cloneListener, wrapper);

        locationManager.unregisterLocationListener(cloneListener);
        locationManager.unregisterLocationListener(unknown);
        // The service received the wrapper for the mapped listener and the unknown listener as it
        // was passed.
        assertEquals(List.of(wrapper, unknown), service.firstArgs);
    }
}
