package analytics;

import com.bradaria.android.utils.log.AppLogger;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app's event log. get() and getInstance() are the one instance; logEvent, track, trackParam(s)
 * and logEventWithParam(s) are the same event call in the forms the callers use. Every tracker
 * (this one, AnalyticsSecondary, AppOpenTracker) hands its events to the one sink.
 */
public final class Analytics {

    /** Receives every event: the tracker's name, the event name and its parameters (in order). */
    public interface Sink {
        void onEvent(String tracker, String name, Map<String, String> params);
    }

    /** The analytics back ends are services, so the default sink writes the events to the log. */
    private static volatile Sink sink = (tracker, name, params) ->
            AppLogger.debugWithArgs("Analytics", tracker, name, params);

    private static final Analytics INSTANCE = new Analytics();

    public static void setSink(Sink newSink) {
        sink = newSink;
    }

    static void send(String tracker, String name, Map<String, ?> params) {
        Map<String, String> values = new LinkedHashMap<>();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                values.put(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
            }
        }
        sink.onEvent(tracker, name, values);
    }

    public static Analytics getInstance() {
        return INSTANCE;
    }

    public static Analytics get() {
        return INSTANCE;
    }

    public void logEventWithParams(String name, Map<String, ?> params) {
        send("analytics", name, params);
    }

    public void logEventWithParam(String name, String key, Object value) {
        logEventWithParams(name, Collections.singletonMap(key, value));
    }

    public void logEvent(String name) {
        logEventWithParams(name, null);
    }

    public void logEvent(String name, String key, Object value) {
        logEventWithParam(name, key, value);
    }

    public void track(String name) {
        logEventWithParams(name, null);
    }

    public void track(String name, Map<String, ?> params) {
        logEventWithParams(name, params);
    }

    public void trackParam(String name, String key, Object value) {
        logEventWithParam(name, key, value);
    }

    public void trackParams(String name, Map<String, ?> params) {
        logEventWithParams(name, params);
    }
}
