/*
 * Holds one virtual package's saved settings and converts them to and from JSON. Per-user
 * ComponentFilter entries are kept in a SparseArray keyed by user id; for JSON each filter is
 * written to a Parcel, marshalled to bytes and stored as Base64 under its user id as a decimal
 * string, and reading reverses those steps. getEntry reads without creating, while editEntry adds
 * an entry when none exists.
 */
package app.core;

import android.os.Parcel;
import android.util.Base64;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A virtual package's settings: its app id, how it was installed, and one ComponentFilter per virtual user
 * (installed, hidden, component states). The filters are kept in their Parcel form, which holds all fields.
 */
public final class PackageState implements JsonCallback {
    /**
     * One shared default for every user without an entry; a change made to it would show for all
     * such users.
     */
    private static final ComponentFilter absent = new ComponentFilter();
    public final String key;
    public final int appId;
    public final String sourceDir;
    public final PackageMeta meta;
    public final SparseArray<ComponentFilter> entries;
    public PackageRecord callback;
    public int versionCode;
    public int priority;
    public int maxRetries;
    public int retryCount;
    public String sharedUserId;
    public String title;

    public PackageState(String key, int appId, String sourceDir, PackageMeta meta) {
        this(key, appId, sourceDir, meta, new SparseArray<>());
    }

    public PackageState(String key, int appId, String sourceDir, PackageMeta meta, SparseArray entries) {
        this.key = key;
        this.appId = appId;
        this.sourceDir = sourceDir;
        this.meta = meta;
        this.entries = entries;
    }

    /**
     * The "users" object is required and getJSONObject throws without it, while the other extra
     * fields fall back to 0 or null.
     */
    public PackageState(JSONObject json) throws JSONException {
        this(json.getString("key"), json.getInt("appId"), json.optString("sourceDir", null),
                new PackageMeta(json.getJSONObject("meta")));
        versionCode = json.optInt("versionCode");
        priority = json.optInt("priority");
        maxRetries = json.optInt("maxRetries");
        retryCount = json.optInt("retryCount");
        sharedUserId = json.optString("sharedUserId", null);
        title = json.optString("title", null);
        JSONObject users = json.getJSONObject("users");
        for (Iterator<String> it = users.keys(); it.hasNext(); ) {
            String userId = it.next();
            byte[] bytes = Base64.decode(users.getString(userId), Base64.NO_WRAP);
            Parcel parcel = Parcel.obtain();
            // unmarshall leaves the read position at the end of the data, so it must be reset to 0
            // before the filter can be read.
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            entries.put(Integer.parseInt(userId), ComponentFilter.CREATOR.createFromParcel(parcel));
            // Recycled only after the filter is built, because createFromParcel reads from this
            // parcel.
            parcel.recycle();
        }
    }

    @Override
    public void onResult(JSONObject json) throws JSONException {
        JSONObject meta = new JSONObject();
        this.meta.onResult(meta);
        JSONObject users = new JSONObject();
        for (int i = 0; i < entries.size(); i++) {
            Parcel parcel = Parcel.obtain();
            // Written with flags 0, matching the plain read done through CREATOR in the JSON
            // constructor.
            entries.valueAt(i).writeToParcel(parcel, 0);
            users.put(String.valueOf(entries.keyAt(i)), Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP));
            parcel.recycle();
        }
        json.put("key", key).put("appId", appId).putOpt("sourceDir", sourceDir).put("meta", meta)
                .put("versionCode", versionCode).put("priority", priority).put("maxRetries", maxRetries)
                .put("retryCount", retryCount).putOpt("sharedUserId", sharedUserId).putOpt("title", title)
                .put("users", users);
    }

    public ComponentFilter getEntry(int userId) {
        // Returns the shared absent filter for an unknown user instead of null, and does not add
        // it to entries.
        return entries.get(userId, absent);
    }

    public ComponentFilter editEntry(int userId) {
        ComponentFilter entry = entries.get(userId);
        if (entry == null) {
            entry = new ComponentFilter();
            entries.put(userId, entry);
        }
        return entry;
    }

    // the users this package is installed for, in ascending order
    public ArrayList<Integer> listKeys(int flags) {
        // SparseArray keeps keys sorted, which gives the ascending order; for entries 0 enabled,
        // 10 not enabled and 11 enabled the result is [0, 11].
        ArrayList<Integer> userIds = new ArrayList<>();
        for (int i = 0; i < entries.size(); i++) {
            if (entries.valueAt(i).enabled) {
                userIds.add(entries.keyAt(i));
            }
        }
        return userIds;
    }
}
