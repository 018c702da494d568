/*
 * Data binding for activity_web: the constructor finds four views by id, in slot order title,
 * progress bar, web view and error image, and then registers itself on the root.
 */
package databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;

import com.belvevia.android.R;

/** activity_web: title bar, load progress, the web view and the error image. */
public class WebActivityBinding extends NoVariableBinding {
    public final IncludedLayoutBinding title;
    public final ProgressBar progressBar;
    public final WebView webView;
    public final ImageView ivError;

    public WebActivityBinding(View root, DataBindingComponent bindingComponent) {
        super(bindingComponent, root);
        Object[] b = views(root, R.id.title, R.id.progressBar, R.id.web_view, R.id.ivError);
        // The view found under R.id.title gets its own IncludedLayoutBinding instead of being kept
        // as a plain view.
        title = IncludedLayoutBinding.bind((View) b[1]);
        progressBar = (ProgressBar) b[2];
        webView = (WebView) b[3];
        ivError = (ImageView) b[4];
        bindRoot(root);
    }
}
