package databinding;

import android.view.View;

import com.belvevia.android.base.AppInfoRegistry;

public abstract class DialogBinding extends androidx.databinding.ViewDataBinding {
  public final IncludedLayoutBinding dialogChoose;

  public final android.widget.EditText dialogInput;

  public final android.widget.TextView dialogTitle;

  public final android.widget.TextView dialogLabel;

  /**
   * The bound registry. It stays null until setGlobalRegistry is called.
   */
  public AppInfoRegistry mGlobalRegistry;

  public DialogBinding(Object _bindingComponent, View _root,
      android.widget.TextView dialogTitle, android.widget.EditText dialogInput,
      android.widget.TextView dialogLabel, IncludedLayoutBinding dialogChoose) {
    // Reserves 1 observable field slot, unlike the other bindings here, which reserve 0.
    super(_bindingComponent, _root, 1);
    this.dialogTitle = dialogTitle;
    this.dialogInput = dialogInput;
    this.dialogLabel = dialogLabel;
    this.dialogChoose = dialogChoose;
  }

  /**
   * Subclasses store the registry and schedule a rebind.
   */
  public abstract void setGlobalRegistry(AppInfoRegistry GlobalRegistry);
}
