package databinding;

import android.view.View;

/**
 * Base for the main screen: a header, ad and banner containers, a list, a mask overlay and a
 * status-bar spacer.
 */
public abstract class MaskedLayoutBinding extends androidx.databinding.ViewDataBinding {
  public final androidx.constraintlayout.widget.ConstraintLayout clHeader;

  public final android.widget.FrameLayout adContainer;

  public final android.widget.FrameLayout bannerContainer;

  public final android.widget.ImageView icSetting;

  public final android.widget.ImageView ivClone;

  public final com.belvevia.android.view.MaskView maskView;

  public final androidx.recyclerview.widget.RecyclerView rvContent;

  /**
   * A plain View that holds space for the status bar.
   */
  public final android.view.View statusPlaceView;

  public MaskedLayoutBinding(Object _bindingComponent, View _root,
      androidx.constraintlayout.widget.ConstraintLayout clHeader,
      android.widget.FrameLayout flAdContainer,
      android.widget.FrameLayout flBannerContainer,
      android.widget.ImageView icSetting, android.widget.ImageView ivClone,
      com.belvevia.android.view.MaskView maskView,
      androidx.recyclerview.widget.RecyclerView rvContent,
      android.view.View statusPlaceView) {
    // 0 means no observable fields, so field changes never trigger a rebind.
    super(_bindingComponent, _root, 0);
    this.clHeader = clHeader;
    this.adContainer = flAdContainer;
    this.bannerContainer = flBannerContainer;
    this.icSetting = icSetting;
    this.ivClone = ivClone;
    this.maskView = maskView;
    this.rvContent = rvContent;
    this.statusPlaceView = statusPlaceView;
  }
}
