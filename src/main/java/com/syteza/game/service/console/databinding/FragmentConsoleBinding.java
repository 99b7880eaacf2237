/*
 * Data-binding base for the console fragment layout, holding one final reference per view. The
 * concrete binding finds the views and passes them all to the constructor. The static inflate and
 * bind forms resolve R.layout.fragment_console through ViewDataBinding. The single-argument and
 * three-argument forms fill in DataBindingUtil's default binding component. The view model lives
 * in mViewModel: the subclass's setViewModel writes it and getViewModel reads it back.
 */
package com.syteza.game.service.console.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syteza.game.service.console.R;
import com.syteza.game.service.console.view.DramUsageView;
import com.syteza.game.service.console.view.XpuUsageViewComputer;
import com.syteza.game.service.console.viewmodel.ConsoleViewModel;

public abstract class FragmentConsoleBinding extends ViewDataBinding {

  /**
   * Null until the concrete binding's setViewModel stores a model; getViewModel returns whatever
   * is here, including null.
   */
  public ConsoleViewModel mViewModel;

  public final Group computerAllViewsGroup;
  
  public final AppCompatTextView computerTextCpu;
  
  public final AppCompatTextView computerTextGpu;
  
  public final AppCompatTextView computerTextNoise;
  
  public final AppCompatTextView computerTextRadiating;
  
  public final AppCompatTextView computerTextSaving;
  
  public final AppCompatTextView dramLabel;
  
  public final AppCompatTextView dramUsageP;
  
  public final DramUsageView dramUsageView;
  
  public final AppCompatTextView dramValue;
  
  public final AppCompatImageView ivComputerConnect;
  
  public final AppCompatImageView ivQualityComputer;
  
  public final RadioButton rbBalancePc;
  
  public final RadioButton rbBeastPc;
  
  public final RadioButton rbNormalPc;
  
  public final RadioButton rbSelfDefinePc;
  
  public final RadioGroup rgModePc;
  
  public final ConstraintLayout rootConstraintlayout;
  
  public final View selfBg;
  
  public final Group selfGroup;
  
  public final TextView selfText;
  
  public final View titleBar;
  
  public final AppCompatTextView tvComputerConnect;
  
  public final AppCompatTextView tvCpuFanUnitComputer;
  
  public final AppCompatTextView tvCpuFanValueComputer;
  
  public final AppCompatTextView tvGpuFanUnitComputer;
  
  public final AppCompatTextView tvGpuFanValueComputer;
  
  public final AppCompatTextView tvTempComputerCpu;
  
  public final AppCompatTextView tvTempComputerGpu;
  
  public final XpuUsageViewComputer usageCpuComputer;
  
  public final XpuUsageViewComputer usageGpuComputer;

  /**
   * Every view argument is assigned as given, with no null check, so a missing view surfaces later
   * as a null field. bindingComponent, root and localFieldCount go straight to the ViewDataBinding
   * constructor.
   */
  public FragmentConsoleBinding(Object bindingComponent, View root, int localFieldCount, Group computerAllViewsGroup, AppCompatTextView computerTextCpu, AppCompatTextView computerTextGpu, AppCompatTextView computerTextNoise, AppCompatTextView computerTextRadiating, AppCompatTextView computerTextSaving, AppCompatTextView dramLabel, AppCompatTextView dramUsageP, DramUsageView dramUsageView, AppCompatTextView dramValue, AppCompatImageView ivComputerConnect, AppCompatImageView ivQualityComputer, RadioButton rbBalancePc, RadioButton rbBeastPc, RadioButton rbNormalPc, RadioButton rbSelfDefinePc, RadioGroup rgModePc, ConstraintLayout rootConstraintlayout, View selfBg, Group selfGroup, TextView selfText, View titleBar, AppCompatTextView tvComputerConnect, AppCompatTextView tvCpuFanUnitComputer, AppCompatTextView tvCpuFanValueComputer, AppCompatTextView tvGpuFanUnitComputer, AppCompatTextView tvGpuFanValueComputer, AppCompatTextView tvTempComputerCpu, AppCompatTextView tvTempComputerGpu, XpuUsageViewComputer usageCpuComputer, XpuUsageViewComputer usageGpuComputer) {
    super(bindingComponent, root, localFieldCount);
    this.computerAllViewsGroup = computerAllViewsGroup;
    this.computerTextCpu = computerTextCpu;
    this.computerTextGpu = computerTextGpu;
    this.computerTextNoise = computerTextNoise;
    this.computerTextRadiating = computerTextRadiating;
    this.computerTextSaving = computerTextSaving;
    this.dramLabel = dramLabel;
    this.dramUsageP = dramUsageP;
    this.dramUsageView = dramUsageView;
    this.dramValue = dramValue;
    this.ivComputerConnect = ivComputerConnect;
    this.ivQualityComputer = ivQualityComputer;
    this.rbBalancePc = rbBalancePc;
    this.rbBeastPc = rbBeastPc;
    this.rbNormalPc = rbNormalPc;
    this.rbSelfDefinePc = rbSelfDefinePc;
    this.rgModePc = rgModePc;
    this.rootConstraintlayout = rootConstraintlayout;
    this.selfBg = selfBg;
    this.selfGroup = selfGroup;
    this.selfText = selfText;
    this.titleBar = titleBar;
    this.tvComputerConnect = tvComputerConnect;
    this.tvCpuFanUnitComputer = tvCpuFanUnitComputer;
    this.tvCpuFanValueComputer = tvCpuFanValueComputer;
    this.tvGpuFanUnitComputer = tvGpuFanUnitComputer;
    this.tvGpuFanValueComputer = tvGpuFanValueComputer;
    this.tvTempComputerCpu = tvTempComputerCpu;
    this.tvTempComputerGpu = tvTempComputerGpu;
    this.usageCpuComputer = usageCpuComputer;
    this.usageGpuComputer = usageGpuComputer;
  }

  /**
   * Same as the two-argument deprecated form, with the default component of DataBindingUtil. It
   * uses no parent and does not attach.
   */
  public static FragmentConsoleBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the four-argument form, with the default component of DataBindingUtil.
   */
  public static FragmentConsoleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates fragment_console under the given parent with the caller's attach flag, then casts the
   * binding that inflateInternal returns. The cast holds only while that layout maps to a subclass
   * of this type.
   */
  @Deprecated
  public static FragmentConsoleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    return (FragmentConsoleBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_console, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates with a null parent and attach set to false. The root therefore gets no layout params
   * from a parent, and the caller must add it to a hierarchy.
   */
  @Deprecated
  public static FragmentConsoleBinding inflate(LayoutInflater inflater, Object bindingComponent) {
    return (FragmentConsoleBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_console, null, false, bindingComponent);
  }

  /**
   * For a view already inflated from fragment_console; it delegates with the default binding
   * component.
   */
  public static FragmentConsoleBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentConsoleBinding bind(View view, Object bindingComponent) {
    // Calls ViewDataBinding's static bind with the fragment_console layout id and casts the result
    // to this type.
    return (FragmentConsoleBinding)bind(bindingComponent, view, R.layout.fragment_console);
  }

  /**
   * Plain read of mViewModel; it sets up no binding and raises no change notification.
   */
  public ConsoleViewModel getViewModel() {
    return this.mViewModel;
  }

  /**
   * The concrete binding decides how the model is stored and which views refresh. getViewModel
   * only reflects what that implementation writes to mViewModel.
   */
  public abstract void setViewModel(ConsoleViewModel viewModel);
}
