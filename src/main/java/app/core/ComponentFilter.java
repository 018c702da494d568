package app.core;

import android.content.pm.ComponentInfo;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ComponentFilter implements Parcelable, JsonCallback {
    public boolean enabled;
    public final boolean hidden;
    public final boolean visible;
    public final boolean system;
    public final int filterMode;
    public final boolean exported;
    public int priority = -1;
    public String name;
    public HashSet excludedComponents;
    public HashSet includedComponents;
    public static final Parcelable.Creator<ComponentFilter> CREATOR;

    static {
        StringDecryptor.decrypt("", "");
        CREATOR = new ComponentFilterCreator();
    }

    public ComponentFilter() {
        super();
        this.enabled = false;
        this.hidden = false;
        this.visible = true;
        this.system = false;
        this.filterMode = 0;
        this.exported = false;
        this.excludedComponents = new HashSet();
        this.includedComponents = new HashSet();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if(!(o instanceof ComponentFilter)) {
            return false;
        }
        if(this.enabled != ((ComponentFilter)o).enabled) {
            return false;
        }
        if(this.hidden != ((ComponentFilter)o).hidden) {
            return false;
        }
        if(this.visible != ((ComponentFilter)o).visible) {
            return false;
        }
        if(this.system != ((ComponentFilter)o).system) {
            return false;
        }
        if(this.exported != ((ComponentFilter)o).exported) {
            return false;
        }
        if(this.filterMode != ((ComponentFilter)o).filterMode) {
            return false;
        }
        if(this.priority != ((ComponentFilter)o).priority) {
            return false;
        }
        if(this.name == null && ((ComponentFilter)o).name != null) {
            return false;
        }
        if(this.name != null && !this.name.equals(((ComponentFilter)o).name)) {
            return false;
        }
        if(this.excludedComponents == null && ((ComponentFilter)o).excludedComponents != null) {
            return false;
        }
        if(this.excludedComponents != null && ((ComponentFilter)o).excludedComponents == null) {
            return false;
        }
        if(this.excludedComponents != null) {
            if(this.excludedComponents.size() != ((ComponentFilter)o).excludedComponents.size()) {
                return false;
            }
            for(Object component: this.excludedComponents) {
                if(!((ComponentFilter)o).excludedComponents.contains(((String)component))) {
                    return false;
                }
            }
        }
        if(this.includedComponents == null && ((ComponentFilter)o).includedComponents != null) {
            return false;
        }
        if(this.includedComponents != null && ((ComponentFilter)o).includedComponents == null) {
            return false;
        }
        if(this.includedComponents != null) {
            if(this.includedComponents.size() != ((ComponentFilter)o).includedComponents.size()) {
                return false;
            }
            for(Object component: this.includedComponents) {
                if(!((ComponentFilter)o).includedComponents.contains(((String)component))) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte)(this.enabled ? 1 : 0));
        dest.writeByte((byte)(this.hidden ? 1 : 0));
        dest.writeByte((byte)(this.visible ? 1 : 0));
        dest.writeByte((byte)(this.system ? 1 : 0));
        dest.writeInt(this.filterMode);
        dest.writeByte((byte)(this.exported ? 1 : 0));
        dest.writeInt(this.priority);
        dest.writeString(this.name);
        dest.writeInt(this.excludedComponents.size());
        for(Object component: this.excludedComponents) {
            dest.writeString(((String)component));
        }
        dest.writeInt(this.includedComponents.size());
        for(Object component: this.includedComponents) {
            dest.writeString(((String)component));
        }
    }

    public ComponentFilter(Parcel in) {
        super();
        this.excludedComponents = new HashSet();
        this.includedComponents = new HashSet();
        this.enabled = in.readByte() != 0;
        this.hidden = in.readByte() != 0;
        this.visible = in.readByte() != 0;
        this.system = in.readByte() != 0;
        this.filterMode = in.readInt();
        this.exported = in.readByte() != 0;
        this.priority = in.readInt();
        this.name = in.readString();
        int excludedCount = in.readInt();
        for(int index = 0; index < excludedCount; ++index) {
            this.excludedComponents.add(in.readString());
        }
        int includedCount = in.readInt();
        int index;
        for(index = 0; index < includedCount; ++index) {
            this.includedComponents.add(in.readString());
        }
    }

    public ComponentFilter(JSONObject json) throws JSONException {
        super();
        this.excludedComponents = new HashSet();
        this.includedComponents = new HashSet();
        this.enabled = json.optBoolean(StringDecryptor.decrypt("", ""));
        this.hidden = json.optBoolean(StringDecryptor.decrypt("", ""));
        this.visible = json.optBoolean(StringDecryptor.decrypt("", ""));
        this.system = json.optBoolean(StringDecryptor.decrypt("", ""));
        this.filterMode = json.optInt(StringDecryptor.decrypt("", ""));
        this.exported = json.optBoolean(StringDecryptor.decrypt("", ""));
        this.priority = json.optInt(StringDecryptor.decrypt("", ""));
        this.name = json.optString(StringDecryptor.decrypt("", ""));
        JSONArray excluded = json.getJSONArray(StringDecryptor.decrypt("", ""));
        for(int index = 0; index < excluded.length(); ++index) {
            this.excludedComponents.add(excluded.optString(index));
        }
        JSONArray included = json.getJSONArray(StringDecryptor.decrypt("", ""));
        for(int index = 0; index < included.length(); ++index) {
            this.includedComponents.add(included.optString(index));
        }
    }

    @Override
    public void onResult(JSONObject obj) throws JSONException {
        obj.putOpt(StringDecryptor.decrypt("", ""), this.enabled);
        obj.putOpt(StringDecryptor.decrypt("", ""), this.hidden);
        obj.putOpt(StringDecryptor.decrypt("", ""), this.visible);
        obj.putOpt(StringDecryptor.decrypt("", ""), this.system);
        obj.putOpt(StringDecryptor.decrypt("", ""), this.filterMode);
        obj.putOpt(StringDecryptor.decrypt("", ""), this.exported);
        obj.putOpt(StringDecryptor.decrypt("", ""), this.priority);
        obj.putOpt(StringDecryptor.decrypt("", ""), this.name);
        obj.putOpt(StringDecryptor.decrypt("", ""), new JSONArray(this.excludedComponents));
        obj.putOpt(StringDecryptor.decrypt("", ""), new JSONArray(this.includedComponents));
    }

    public boolean matches(int flags, ComponentInfo info) {
        boolean result;
        boolean filtered = (flags & 0x2000) != 0;
        if((flags & 0x400000) != 0 || this.enabled && (!this.system || filtered)) {
            if((flags & 0x200) == 0) {
                int mode = this.filterMode;
                // Modes 2 and 3 never match; mode 4 needs flag 0x8000; modes 0 and 4 also need an enabled application
                if(mode == 2 || mode == 3 || mode == 4 && (flags & 0x8000) == 0) {
                    result = false;
                }
                else if((mode == 0 || mode == 4) && !info.applicationInfo.enabled) {
                    result = false;
                }
                else if(this.includedComponents != null && this.includedComponents.contains(info.name)) {
                    result = true;
                }
                else if(this.excludedComponents == null || !this.excludedComponents.contains(info.name)) {
                    result = info.enabled;
                }
                else {
                    result = false;
                }
                return result;
            }
            return true;
        }
        return false;
    }
}
