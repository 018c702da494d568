/*
 * Answers a hooked call with the pending jobs fetched from JobSchedulerClient. It shapes them to
 * match the hooked method's declared return type, so the original call's own data is not used.
 */
package app.core;

import android.util.ArrayMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Handler that returns the clone's pending jobs in the shape of the hooked method's return type
 */
public final class MultiMapResultHandler extends InterceptorHandler {
    @SuppressWarnings("unchecked")
    @Override
    public final void beforeInvoke(CallContext context) {
        Map rawResult = JobSchedulerClient.getInstance().getPendingJobs(null, false);
        // For a Map return type, each key keeps its own job list, wrapped through
        // ReflectiveListBridge.
        if (((MethodInvocation) context).method.getReturnType() == Map.class) {
            Map<Object, Object> map = new ArrayMap<>();
            for (Object key : rawResult.keySet()) {
                List jobs = (List) rawResult.get(key);
                map.put(key, ReflectiveListBridge.wrapList(jobs));
            }
            context.setResult(map);
        } else {
            List<Object> jobs = new ArrayList<>();
            // For any other return type, the per-key lists are flattened into one list in the
            // map's value order.
            for (List item : (Collection<List>) rawResult.values()) {
                jobs.addAll(item);
            }
            if (((MethodInvocation) context).method.getReturnType() == List.class) {
                context.setResult(jobs);
            } else {
                // A return type that is neither List nor Map gets the flattened list wrapped
                // through ReflectiveListBridge.
                context.setResult(ReflectiveListBridge.wrapList(jobs));
            }
        }
    }
}
