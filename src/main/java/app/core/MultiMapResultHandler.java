package app.core;

import android.util.ArrayMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Handler that returns the accounts map in the shape of the hooked method's return type
 */
public final class MultiMapResultHandler extends InterceptorHandler {
    @SuppressWarnings("unchecked")
    @Override
    public final void beforeInvoke(CallContext context) {
        Map rawResult = AccountManagerWrapper.getInstance().getAccountsMap(null, false);
        if (((MethodInvocation) context).method.getReturnType() == Map.class) {
            Map<Object, Object> map = new ArrayMap<>();
            for (Object key : rawResult.keySet()) {
                List acc = (List) rawResult.get(key);
                map.put(key, ReflectiveListBridge.wrapList(acc));
            }
            context.setResult(map);
        } else {
            List<Object> accounts = new ArrayList<>();
            for (List item : (Collection<List>) rawResult.values()) {
                accounts.addAll(item);
            }
            if (((MethodInvocation) context).method.getReturnType() == List.class) {
                context.setResult(accounts);
            } else {
                context.setResult(ReflectiveListBridge.wrapList(accounts));
            }
        }
    }
}
