package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * activity_launcher: the agreement page (description, agreement text with its links, Agree) and the
 * splash (logo, progress bar).
 */
public abstract class ActivityLauncherBinding extends ViewDataBinding {
    public final ConstraintLayout rootLayout;
    public final ImageView ivLogo;
    public final ProgressBar progressBar;
    public final TextView tvAgree;
    public final TextView tvAgreementText;
    /** The agreement page's description, hidden once the splash starts. */
    public final TextView tvDesc;

    public ActivityLauncherBinding(Object bindingComponent, View root, ConstraintLayout rootLayout, ImageView ivLogo,
                                   ProgressBar splashLoading, TextView tvAgree, TextView tvCheck, TextView tvDesc) {
        super(bindingComponent, root, 0);
        this.rootLayout = rootLayout;
        this.ivLogo = ivLogo;
        this.progressBar = splashLoading;
        this.tvAgree = tvAgree;
        this.tvAgreementText = tvCheck;
        this.tvDesc = tvDesc;
    }
}
