package databinding;

import android.view.View;

/**
 * Base for a list layout with a title bar (included), an empty-state icon, a RecyclerView and a button.
 */
public abstract class ContentListBinding extends androidx.databinding.ViewDataBinding {
  public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout;

  public final android.widget.ImageView icCloneEmpty;

  public final androidx.recyclerview.widget.RecyclerView rvSystem;

  /**
   * The included title bar. Null when the included view is absent from the layout.
   */
  public final IncludedLayoutBinding title;

  public final android.widget.TextView tvClone;

  public ContentListBinding(Object _bindingComponent, View _root,
      androidx.constraintlayout.widget.ConstraintLayout constraintLayout,
      android.widget.ImageView imageView, androidx.recyclerview.widget.RecyclerView recyclerView,
      IncludedLayoutBinding title, android.widget.TextView textView) {
    // 0 means no observable fields, so no field listeners are registered.
    super(_bindingComponent, _root, 0);
    this.constraintLayout = constraintLayout;
    this.icCloneEmpty = imageView;
    this.rvSystem = recyclerView;
    this.title = title;
    this.tvClone = textView;
  }
}
