package app.core;

import android.os.IInterface;

public final class BinderRecipient extends ProxyHandler {
    @Override
    public final void onResult(Object[] objArr, Object obj) {
        if (obj instanceof IInterface) {
            Object target = new StartupHook(obj).binding.value;
            if (target != null) {
                setResult(target);
            }
        }
    }
}
