package databinding;

import android.view.View;

public abstract class RecommendBindingBase extends androidx.databinding.ViewDataBinding {
    public final androidx.recyclerview.widget.RecyclerView rvRecommend;
    public final android.widget.TextView tvRecommend;
    public final android.widget.TextView tvSystem;

    /**
     * Views are passed as the list first, then the two titles.
     */
    public RecommendBindingBase(Object bindingComponent, View root
        , androidx.recyclerview.widget.RecyclerView rvRecommend
        , android.widget.TextView tvRecommend
        , android.widget.TextView tvSystem
    ) {
        // 0 means no observable fields are tracked.
        super(bindingComponent, root, 0);
        this.rvRecommend = rvRecommend;
        this.tvRecommend = tvRecommend;
        this.tvSystem = tvSystem;
    }
    public static final int FLAG_NONE = 0;
}
