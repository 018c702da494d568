package app.core;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public final class IdCounter implements JsonCallback {
    public final AtomicInteger counter = new AtomicInteger(10000);

    public final void setCounter(int initial) {
        this.counter.set(initial);
    }

    public IdCounter(JSONObject json) {
        setCounter(json.optInt(StringDecryptor.decrypt("", "")));
    }

    public IdCounter() {
    }

    @Override
    public final void onResult(JSONObject json) throws JSONException {
        json.putOpt(StringDecryptor.decrypt("", ""), this.counter);
    }
}
