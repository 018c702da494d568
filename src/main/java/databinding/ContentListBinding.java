package databinding;

import android.view.View;

/**
 * Base for a list layout with a title, an icon, a RecyclerView and an included empty-state layout.
 */
public abstract class ContentListBinding extends androidx.databinding.ViewDataBinding {
  public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout;

  public final android.widget.ImageView imageView;

  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  /**
   * Null when the included view is absent from the layout.
   */
  public final IncludedLayoutBinding incContentEmpty;

  public final android.widget.TextView textView;

  public ContentListBinding(Object _bindingComponent, View _root,
      androidx.constraintlayout.widget.ConstraintLayout constraintLayout,
      android.widget.ImageView imageView, androidx.recyclerview.widget.RecyclerView recyclerView,
      IncludedLayoutBinding incContentEmpty, android.widget.TextView textView) {
    // 0 means no observable fields, so no field listeners are registered.
    super(_bindingComponent, _root, 0);
    this.constraintLayout = constraintLayout;
    this.imageView = imageView;
    this.recyclerView = recyclerView;
    this.incContentEmpty = incContentEmpty;
    this.textView = textView;
  }
}
