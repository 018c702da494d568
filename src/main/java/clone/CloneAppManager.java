package clone;

import com.belvevia.android.network.model.AppInfo;

import java.util.List;

/**
 * The Whats Web clone users. Shell with the members WhatsAppBannedListener calls: the WhatsApp
 * pages' issue joins it with the web-clone registry.
 */
public final class CloneAppManager {
    private static final CloneAppManager instance = new CloneAppManager();

    public static CloneAppManager getInstance() {
        return instance;
    }

    /** The Whats Web clone of that user in the list, or null. */
    public AppInfo findByUserId(List<AppInfo> list, int userId) {
        for (AppInfo info : list) {
            if (info.isWhatsWeb && info.userId == userId) return info;
        }
        return null;
    }

    /** The first user id that no Whats Web clone of the home list holds. */
    public int nextUserId() {
        int id = 0;
        while (findByUserId(com.belvevia.android.VmApplication.instance.pendingList, id) != null) id++;
        return id;
    }
}
