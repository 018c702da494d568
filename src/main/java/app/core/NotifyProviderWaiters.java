package app.core;

import android.content.pm.ProviderInfo;
import android.os.ConditionVariable;

import java.lang.reflect.Method;
import java.util.List;

public final class NotifyProviderWaiters extends MethodInterceptor {
    @Override
    public final boolean shouldIntercept(Object obj, Method method, Object[] objArr) {
        AppBindingManager appBindingManager = AppBindingManager.instance;
        List<Object> list = (List) objArr[1];
        appBindingManager.ready.open();
        synchronized (appBindingManager.providerWaiters) {
            for (Object obj2 : list) {
                ProviderInfo providerInfo;
                if (DeviceInfo.isAtLeastO()) {
                    providerInfo = ProviderInfoCompat.getProviderInfo(obj2);
                } else {
                    FieldAccessor field = ProviderFieldHolder.field;
                    if (field != null) {
                        providerInfo = (ProviderInfo) field.get(obj2);
                    } else {
                        providerInfo = null;
                    }
                }
                if (providerInfo != null) {
                    ConditionVariable conditionVariable = (ConditionVariable) appBindingManager.providerWaiters.get(providerInfo.authority);
                    if (conditionVariable != null) {
                        conditionVariable.open();
                    }
                }
            }
        }
        return false;
    }
}
