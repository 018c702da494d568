package app.android.webscan.web;

import android.app.Activity;
import android.content.Intent;

/**
 * The Whats Web page of a web clone user. Shell with the starter WhatsAppBannedListener calls: the
 * WhatsApp pages' issue fills it.
 */
public class BaseScanWebActivity extends Activity {
    public static void start(Activity activity, int userId, String from, String name) {
        activity.startActivity(new Intent(activity, BaseScanWebActivity.class)
                .putExtra("userId", userId).putExtra("from", from).putExtra("name", name));
    }
}
