package androidx.viewbinding;

import android.view.View;

/**
 * Stand-in for androidx.databinding:viewbinding (an AAR that Maven Central does not serve).
 * Same name and signature as the real interface.
 */
public interface ViewBinding {
    View getRoot();
}
