package app.core;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * How a virtual package was installed: by reference to the device's copy (isEnabled) or from its own
 * files, its version (minor), package name (title), code path (path), installer (summary), ABIs and
 * whether it runs in the other-bitness companion (locked).
 */
public final class PackageMeta implements JsonCallback {
    public final int userId;
    public final int appId;
    public final int sdk;
    public final boolean fromFd;
    public final boolean hasSplits;
    public final boolean isSystem;
    public final boolean privileged;
    public final boolean preferPrimary;
    public final String[] splitDirs;
    public boolean locked;
    public String summary;
    public String[] excludedFiles;
    public int minor;
    public String title;
    public String path;

    public PackageMeta(int userId, int version, int appId, int sdk, boolean fromFd, boolean hasSplits,
                       boolean isSystem, boolean privileged, boolean preferPrimary, String packageName,
                       String installer, String sourceDir, String[] splitDirs, String[] abiList) {
        this.userId = userId;
        this.minor = version;
        this.appId = appId;
        this.sdk = sdk;
        this.fromFd = fromFd;
        this.hasSplits = hasSplits;
        this.isSystem = isSystem;
        this.privileged = privileged;
        this.preferPrimary = preferPrimary;
        this.title = packageName;
        this.summary = installer;
        this.path = sourceDir;
        this.splitDirs = splitDirs;
        this.excludedFiles = abiList;
    }

    public PackageMeta(JSONObject json) {
        this(json.optInt("userId"), json.optInt("version"), json.optInt("appId"), json.optInt("sdk"),
                json.optBoolean("fromFd"), json.optBoolean("hasSplits"), json.optBoolean("isSystem"),
                json.optBoolean("privileged"), json.optBoolean("preferPrimary"), json.optString("package"),
                json.optString("installer", null), json.optString("path", null),
                strings(json.optJSONArray("splits")), strings(json.optJSONArray("abis")));
        this.locked = json.optBoolean("locked");
    }

    // installed by reference to the device's copy of the app
    public boolean isEnabled() {
        return !fromFd;
    }

    @Override
    public void onResult(JSONObject json) throws JSONException {
        json.put("userId", userId).put("version", minor).put("appId", appId).put("sdk", sdk)
                .put("fromFd", fromFd).put("hasSplits", hasSplits).put("isSystem", isSystem)
                .put("privileged", privileged).put("preferPrimary", preferPrimary).put("package", title)
                .put("locked", locked).putOpt("installer", summary).putOpt("path", path);
        if (splitDirs != null) {
            json.put("splits", new JSONArray(splitDirs));
        }
        if (excludedFiles != null) {
            json.put("abis", new JSONArray(excludedFiles));
        }
    }

    static String[] strings(JSONArray array) {
        if (array == null) {
            return null;
        }
        String[] result = new String[array.length()];
        for (int i = 0; i < result.length; i++) {
            result[i] = array.isNull(i) ? null : array.optString(i);
        }
        return result;
    }
}
