package databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * ViewBinding without a root view.
 */
public final class NullViewBinding implements ViewBinding {
  /**
   * Callers must handle a null root view.
   */
  @Override
  public final View getRoot() {
    return null;
  }
}
