/*
 * Abstract ViewDataBinding base for settings layouts. Its constructor takes eleven views of fixed
 * types in the order SettingsBinding passes them, beside the component, root and local field
 * count.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SettingsBaseBinding extends ViewDataBinding {
    public SettingsBaseBinding(Object bindingComponent, View root, int localFieldCount, View view2, AppCompatTextView appCompatTextView, LinearLayout linearLayout, ConstraintLayout constraintLayout, RecyclerView recyclerView, TextView textView, TextView textView2, TextView textView3, TextView textView4, RecyclerView recyclerView2, TextView textView5) {
        super(bindingComponent, root, localFieldCount);
    }
}
