/*
 * Data binding for layout_setting_drawer: the constructor looks up the four rows by id through
 * views, reads slots 1 to 4 in that id order, and then registers itself on the root through
 * bindRoot.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.belvevia.android.R;

/** layout_setting_drawer: the four rows of the settings popup. */
public class SettingsBinding extends NoVariableBinding {
    public final View vFeedback;
    public final View vTelegram;
    public final View vPrivacyPolicy;
    public final View vTerms;

    public SettingsBinding(View root, DataBindingComponent bindingComponent) {
        super(bindingComponent, root);
        Object[] b = views(root, R.id.vFeedback, R.id.vTelegram, R.id.vPrivacyPolicy, R.id.vTerms);
        vFeedback = (View) b[1];
        vTelegram = (View) b[2];
        vPrivacyPolicy = (View) b[3];
        vTerms = (View) b[4];
        bindRoot(root);
    }
}
