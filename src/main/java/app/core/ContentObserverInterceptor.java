/*
 * Decides whether an intercepted content-observer registration is handled here. When the package
 * manager service reports the URI's authority for the current user, the observer is registered
 * with the local content service under the remote uid, and the call is marked handled with a null
 * result. Otherwise the call goes on, with its fifth argument set to 22 when that argument is an
 * Integer.
 */
package app.core;

import android.database.IContentObserver;
import android.net.Uri;
import android.os.IBinder;

import java.lang.reflect.Method;

public final class ContentObserverInterceptor extends MethodInterceptor {
    @Override // app.core.MethodInterceptor
    public final boolean shouldIntercept(Object obj, Method method, Object[] args) {
        int index = ArrayUtils.indexOfInstance(args, Uri.class, 0);
        if (index >= 0) {
            Uri uri = (Uri) args[index];
            // Assumes the notify-for-descendants flag and the observer come directly after the
            // Uri, in (uri, boolean, observer, ...) order.
            boolean notifyForDescendants = ((Boolean) args[index + 1]).booleanValue();
            IContentObserver observer = (IContentObserver) args[index + 2];
            if (uri != null) {
                PackageManagerWrapper packageManagerWrapper = PackageManagerWrapper.getInstance();
                String authority = uri.getAuthority();
                int userId = UserIds.getUserId(packageManagerWrapper);
                boolean handled = false;
                try {
                    handled = packageManagerWrapper.getService().hasPackage(0, userId, authority);
                } catch (Exception e) {
                    PackageManagerWrapper.rethrowIfNotRemote(e);
                }
                if (handled) {
                    ServiceLocator serviceLocator = (ServiceLocator) ServiceLocator.SINGLETON.get();
                    IBinder observerBinder = observer.asBinder();
                    int remoteUid = ProcessHost.getInstance().getRemoteUid();
                    try {
                        serviceLocator.contentService.registerContentObserver(uri, notifyForDescendants, observerBinder, remoteUid, 22);
                    } catch (Exception e) {
                        // Registration failures are ignored.
                    }
                    setResult(null);
                    return true;
                }
            }
        }
        // Reached when no Uri was found, the Uri was null, or its authority was not known; only an
        // Integer in the fifth slot is replaced, and other argument shapes are left alone.
        if (args.length >= 5 && (args[4] instanceof Integer)) {
            args[4] = 22;
        }
        return false;
    }
}
