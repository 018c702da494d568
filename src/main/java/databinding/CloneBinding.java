/*
 * Binds the clone progress dialog. The constructor looks up the ring, the loading image and the
 * progress text by id, and inflate builds the binding through DataBindingUtil.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.belvevia.android.R;
import com.belvevia.android.view.RingProgressBar;

/** dialog_clone: the ring, the turning loading image and the progress text. */
public class CloneBinding extends NoVariableBinding {
    public final RingProgressBar arcView;
    public final ImageView loadingView;
    public final TextView tvProgress;

    public CloneBinding(View root, DataBindingComponent bindingComponent) {
        super(bindingComponent, root);
        // The ring comes from the id vBg, so that view in the layout must be a RingProgressBar or
        // the cast below throws ClassCastException.
        Object[] b = views(root, R.id.vBg, R.id.ivLoading, R.id.tvProgress);
        arcView = (RingProgressBar) b[1];
        loadingView = (ImageView) b[2];
        tvProgress = (TextView) b[3];
        bindRoot(root);
    }

    /** The progress text, under the name CloneDialog uses. */
    public TextView getProgressText() {
        return tvProgress;
    }

    public static CloneBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil.inflate returns the layout's generated binding, and the declared return
        // type relies on that being this class.
        return DataBindingUtil.inflate(inflater, R.layout.dialog_clone, root, attachToRoot);
    }
}
