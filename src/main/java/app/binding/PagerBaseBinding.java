/*
 * Abstract ViewDataBinding base that holds the pager, the page label, the two side labels and the
 * GameCenterViewModel that GamePagerBinding reads in executeBindings. The constructor stores the
 * views it is given, so a subclass can clear their tags and bind them right after super returns.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.syteza.legion.viewmodel.GameCenterViewModel;

public abstract class PagerBaseBinding extends ViewDataBinding {
    public final ViewPager2 pager;
    public final AppCompatTextView pageLabel;
    public final AppCompatTextView leftLabel;
    public final AppCompatTextView rightLabel;

    /**
     * Set by GamePagerBinding.setViewModel and read once at the start of each binding pass; null
     * makes every derived value fall back to its default.
     */
    public GameCenterViewModel viewModel;

    public PagerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               ViewPager2 pager, AppCompatTextView pageLabel, RecyclerView listView,
                               AppCompatTextView leftLabel, AppCompatTextView rightLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pager = pager;
        this.pageLabel = pageLabel;
        this.leftLabel = leftLabel;
        this.rightLabel = rightLabel;
    }
}
