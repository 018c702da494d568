package databinding;

import android.view.View;

import androidx.lifecycle.ViewModel;

public abstract class DialogBinding extends androidx.databinding.ViewDataBinding {
  /** The included title bar. */
  public final IncludedLayoutBinding title;

  public final android.widget.EditText editText;

  /** The submit button. */
  public final android.widget.TextView button;

  /** The length counter. */
  public final android.widget.TextView textViewSize;

  /**
   * The bound view model (the page's BaseViewModel). It stays null until setPresenter is called.
   */
  public ViewModel mPresenter;

  public DialogBinding(Object _bindingComponent, View _root,
      android.widget.TextView button, android.widget.EditText editText,
      android.widget.TextView textViewSize, IncludedLayoutBinding title) {
    // Reserves 1 observable field slot, unlike the other bindings here, which reserve 0.
    super(_bindingComponent, _root, 1);
    this.button = button;
    this.editText = editText;
    this.textViewSize = textViewSize;
    this.title = title;
  }

  public ViewModel getPresenter() {
    return mPresenter;
  }

  /**
   * Subclasses store the view model and schedule a rebind.
   */
  public abstract void setPresenter(ViewModel presenter);
}
