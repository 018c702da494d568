/*
 * Replaces a package-list result before the call runs. It queries the package service for the
 * current user with the caller's flags and normalizes each returned PackageInfo. From any result
 * already set on the context, it merges packages that PackageExemptions marks exempt. Finally it
 * drops names that isAllowedForCurrent accepts and stores the list, wrapped, as the call's result.
 * It also clears bit 22 (0x400000) of the flags argument.
 */
package app.core;

import android.content.pm.PackageInfo;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PackageListFilter extends InterceptorHandler {

    public final void beforeInvoke(CallContext context) {
        MethodInvocation invocation = (MethodInvocation) context;
        Object[] objArr = invocation.args;
        // The flags in the first argument may be an Integer or a Long. They are narrowed to int
        // for the service query, which still sees the unmasked value.
        long toLong = ArrayUtils.toLong(objArr[0]);
        PackageManagerWrapper wrapper = PackageManagerWrapper.getInstance();
        int userId = UserIds.getUserId(wrapper);
        List packages;
        try {
            packages = wrapper.getService().getInstalledPackages((int) toLong, userId);
            if (packages != null) {
                Iterator it = packages.iterator();
                while (it.hasNext()) {
                    PackageInfo packageInfo = (PackageInfo) it.next();
                    PackageManagerWrapper.fixPackageInfo(packageInfo);
                }
            }
        } catch (Exception e) {
            // If rethrowIfNotRemote returns, the failed query is treated as an empty list.
            PackageManagerWrapper.rethrowIfNotRemote(e);
            packages = new ArrayList(0);
        }
        // An empty or failed query leaves both the arguments and the result untouched.
        if (ArrayUtils.isEmptyCollection(packages)) {
            return;
        }
        Object obj = objArr[0];
        if (obj instanceof Integer) {
            // Masking with -4194305 (all bits set except 0x400000) clears only that bit. For
            // example, flags 0x400040 become 0x40.
            objArr[0] = Integer.valueOf(((Integer) obj).intValue() & -4194305);
        } else if (obj instanceof Long) {
            objArr[0] = Long.valueOf(((Long) obj).longValue() & -4194305);
        }
        Object result = context.getResult();
        if (result != null) {
            List resultList;
            // A result may come back as a list wrapper type rather than a List, and it is
            // unwrapped before iterating.
            if (ReflectiveListBridge.isListClass(invocation.method.getReturnType())) {
                resultList = ReflectiveListBridge.unwrapList(result);
            } else {
                resultList = (List) result;
            }
            if (resultList != null) {
                Iterator it2 = resultList.iterator();
                while (it2.hasNext()) {
                    PackageInfo packageInfo2 = (PackageInfo) it2.next();
                    if (!PackageExemptions.isExemptPackage(packageInfo2.packageName)) {
                    } else {
                        // Add the package only if the service list does not hold it yet
                        boolean found = false;
                        Iterator it3 = packages.iterator();
                        while (true) {
                            if (it3.hasNext()) {
                                if (TextUtils.equals(packageInfo2.packageName, ((PackageInfo) it3.next()).packageName)) {
                                    found = true;
                                    break;
                                }
                            } else {
                                break;
                            }
                        }
                        if (!found) {
                            packages.add(packageInfo2);
                        }
                    }
                }
            }
        }
        Iterator it4 = packages.iterator();
        while (it4.hasNext()) {
            PackageInfo packageInfo3 = (PackageInfo) it4.next();
            // Removal runs after the merge, so merged exempt packages are also subject to this
            // check.
            if (PackageExemptions.isAllowedForCurrent(packageInfo3.packageName)) {
                it4.remove();
            }
        }
        // The filtered list is wrapped back into the list type that the bridge produces.
        context.setResult(ReflectiveListBridge.wrapList(packages));
    }
}
