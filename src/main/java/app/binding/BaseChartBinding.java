/*
 * Abstract data-binding base for a layout with an image, a bar chart, a list, linear and
 * constraint layouts and a title; its constructor passes only the component, root and local field
 * count to ViewDataBinding and stores none of the views as fields.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;

public abstract class BaseChartBinding extends ViewDataBinding {
  public BaseChartBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back, BarChart chart, RecyclerView chartList, LinearLayout dataInfoLayout,
      ConstraintLayout contentLayout, TextView mainTitle, LinearLayout noData) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
