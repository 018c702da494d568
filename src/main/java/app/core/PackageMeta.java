/*
 * Records how one virtual package was installed and reads and writes that record as JSON. The JSON
 * constructor reads the same keys that onResult writes, so a record written out and read back
 * keeps its values, including null installer, path and arrays. strings turns a JSON array back
 * into a String array.
 */
package app.core;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * How a virtual package was installed: by reference to the device's copy (isInstalledByReference) or from its
 * own files, its version, package name, code path, installer, ABIs and whether it runs in the other-bitness
 * companion.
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
    /**
     * Not a constructor argument: the JSON constructor sets it, and it is stored under the key
     * "locked".
     */
    public boolean runsInCompanion;
    public String installer;
    public String[] abis;
    /**
     * version, packageName, path, installer and abis stay mutable, unlike the fields above them,
     * so code may update them after construction.
     */
    public int version;
    public String packageName;
    public String path;

    public PackageMeta(int userId, int version, int appId, int sdk, boolean fromFd, boolean hasSplits,
                       boolean isSystem, boolean privileged, boolean preferPrimary, String packageName,
                       String installer, String sourceDir, String[] splitDirs, String[] abiList) {
        this.userId = userId;
        this.version = version;
        this.appId = appId;
        this.sdk = sdk;
        this.fromFd = fromFd;
        this.hasSplits = hasSplits;
        this.isSystem = isSystem;
        this.privileged = privileged;
        this.preferPrimary = preferPrimary;
        this.packageName = packageName;
        this.installer = installer;
        this.path = sourceDir;
        this.splitDirs = splitDirs;
        this.abis = abiList;
    }

    /**
     * Missing keys fall back to 0 or false, and installer and path to null; a missing splits or
     * abis array gives null through strings.
     */
    public PackageMeta(JSONObject json) {
        this(json.optInt("userId"), json.optInt("version"), json.optInt("appId"), json.optInt("sdk"),
                json.optBoolean("fromFd"), json.optBoolean("hasSplits"), json.optBoolean("isSystem"),
                json.optBoolean("privileged"), json.optBoolean("preferPrimary"), json.optString("package"),
                json.optString("installer", null), json.optString("path", null),
                strings(json.optJSONArray("splits")), strings(json.optJSONArray("abis")));
        this.runsInCompanion = json.optBoolean("locked");
    }

    // installed by reference to the device's copy of the app
    public boolean isInstalledByReference() {
        return !fromFd;
    }

    @Override
    public void onResult(JSONObject json) throws JSONException {
        // putOpt skips a null value, so a null installer or path leaves no key, which the reading
        // constructor turns back into null.
        json.put("userId", userId).put("version", version).put("appId", appId).put("sdk", sdk)
                .put("fromFd", fromFd).put("hasSplits", hasSplits).put("isSystem", isSystem)
                .put("privileged", privileged).put("preferPrimary", preferPrimary).put("package", packageName)
                .put("locked", runsInCompanion).putOpt("installer", installer).putOpt("path", path);
        // A null array writes no key; strings then returns null for it, so null survives the round
        // trip rather than becoming an empty array.
        if (splitDirs != null) {
            json.put("splits", new JSONArray(splitDirs));
        }
        if (abis != null) {
            json.put("abis", new JSONArray(abis));
        }
    }

    /**
     * Keeps array length and position; an element that isNull reports stays null rather than
     * becoming a string, so an array like ["a", null] reads back as {"a", null}.
     */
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
