package app.core;

import org.json.JSONException;
import org.json.JSONObject;

/** A record that writes itself into a JSON object (and has a constructor that reads one back). */
public interface JsonCallback {
    void onResult(JSONObject json) throws JSONException;
}
