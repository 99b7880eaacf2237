/*
 * Shows the PC control console. The fragment inflates its data-bound layout, hands the binding a
 * fragment-scoped ConsoleViewModel, and keeps the mode radio group in step with three LiveData
 * streams. onCreateView must run before anything touches getBinding. onViewCreated then reads the
 * launch argument, reports a show event and calls initView, which wires click listeners before
 * registering observers. Mode button clicks go to the view model as change requests, and the
 * connection, current-mode and supported-mode observers decide which buttons are checked,
 * clickable and visible.
 */
package com.syteza.game.service.console;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.core.AccountIdHelper;
import app.core.PrefStore;
import app.core.tracking.AnalyticsHelper;
import app.core.tracking.EventParamBuilder;

import com.syteza.game.service.console.databinding.FragmentConsoleBinding;
import com.syteza.game.service.console.viewmodel.ConsoleViewModel;
import com.syteza.legion.base.ui.base.LeBaseFragment;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ConsoleFragment extends LeBaseFragment {
   public static final String FRG_TAG = "ConsoleFragment";
   public static final String KEY_FROM = "from";
   /**
    * Created on the first getViewModel call through this fragment's own ViewModelStore, so the
    * same ConsoleViewModel instance is returned until that store is cleared.
    */
   public final Lazy viewModelDelegate = LazyKt.lazy(new Function0<ConsoleViewModel>() {
      @Override
      public final ConsoleViewModel invoke() {
         ViewModel viewModel = new ViewModelProvider(ConsoleFragment.this.getViewModelStore(),
                 new ConsoleViewModel.ConsoleModelFactory())
                 .get(ConsoleViewModel.class);
         Intrinsics.checkExpressionValueIsNotNull(viewModel, "ViewModelProvider(this.v…del::class.java\n        )");
         return (ConsoleViewModel) viewModel;
      }
   });
   /**
    * Holds the int from the "from" argument; it is 0 when the argument is absent, and only the
    * value 1 changes view-model behaviour.
    */
   public int isIntent;
   /**
    * Set in onCreateView; reading it through getBinding before that throws.
    */
   public FragmentConsoleBinding binding;
   public static final ConsoleFragment.Companion Companion = new ConsoleFragment.Companion((DefaultConstructorMarker)null);


   private final void observeData() {
      final ConsoleViewModel viewModel = getViewModel();
      // Connection changes go to refreshConnectState first, then reset or restore the mode
      // selection, and last set clickability on all four mode buttons to match.
      viewModel.getComputerConnected().observe(getViewLifecycleOwner(), connected -> {
         FragmentActivity activity = getActivity();
         // Throws if the fragment is no longer attached to an activity when the update arrives.
         Intrinsics.checkNotNull(activity);
         Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
         Intrinsics.checkExpressionValueIsNotNull(connected, "it");
         viewModel.refreshConnectState(activity, connected);
         if (Intrinsics.areEqual(connected, false)) {
            L.v("onModeChange::computerConnected.observe::");
            // -1 means no button is checked, so clearCheck runs only when something is selected.
            if (getBinding().rgModePc.getCheckedRadioButtonId() != -1) {
               getBinding().rgModePc.clearCheck();
            }
            // Both fan texts are forced to 0 on disconnect, regardless of the last bound value.
            getBinding().tvCpuFanValueComputer.setText("0");
            getBinding().tvGpuFanValueComputer.setText("0");
            // While disconnected, tapping the mode group shows a hint instead
            getBinding().rgModePc.setOnClickListener(new View.OnClickListener() {
               public final void onClick(View view) {
                  FragmentActivity tipActivity = getActivity();
                  Intrinsics.checkNotNull(tipActivity);

                  Toast.makeText(tipActivity, R.string.console_computer_tips, Toast.LENGTH_SHORT).show();
               }
            });
         } else {
            // Removing the hint listener and re-checking the button for the last known mode
            // restores the selection that the disconnect cleared; with no mode value yet, nothing
            // is re-checked.
            getBinding().rgModePc.setOnClickListener(null);
            Integer mode = (Integer) viewModel.getGameModeComputer().getValue();
            if (mode != null) {
               int modeId = viewModel.getModeIdFromModePc(mode);
               if (getBinding().rgModePc.getCheckedRadioButtonId() != modeId) {
                  getBinding().rgModePc.check(modeId);
               }
            }
         }

         getBinding().rbNormalPc.setClickable(connected);
         getBinding().rbBalancePc.setClickable(connected);
         getBinding().rbBeastPc.setClickable(connected);
         getBinding().rbSelfDefinePc.setClickable(connected);
      });
      // Each new mode switches between the self-defined panel and the standard computer views,
      // then selects the matching button.
      viewModel.getGameModeComputer().observe(getViewLifecycleOwner(), mode -> {
         Intrinsics.checkExpressionValueIsNotNull(mode, "it");
         int modeId = viewModel.getModeIdFromModePc(mode);
         L.v("mode getModeIdFromModePc:" + mode);
         // The self-defined mode hides the computer views but keeps their layout space. The other
         // modes remove selfGroup.
         if (mode == ConsoleViewModel.PC_MODE_SELF_DEFINE) {
            getBinding().computerAllViewsGroup.setVisibility(View.INVISIBLE);
            getBinding().selfGroup.setVisibility(View.VISIBLE);
         } else {
            getBinding().computerAllViewsGroup.setVisibility(View.VISIBLE);
            getBinding().selfGroup.setVisibility(View.GONE);
         }

         // check() is skipped when the button is already selected, so RadioGroup does not fire a
         // second checked-change event.
         if (getBinding().rgModePc.getCheckedRadioButtonId() != modeId) {
            getBinding().rgModePc.check(modeId);
         }
      });
      viewModel.getPcSupportMode().observe(getViewLifecycleOwner(), supportModes -> {
         Intrinsics.checkExpressionValueIsNotNull(supportModes, "it");
         // Capacity is the incoming collection's size, or 10 when the size is not known.
         List<Integer> values = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(supportModes, 10));
         Iterator<?> iterator = supportModes.iterator();

         // Map the PC's reported modes to the local mode values
         while (iterator.hasNext()) {
            int supportMode = ((Number) iterator.next()).intValue();
            int value;
            // Example: a PC list of 1, 3 and 255 maps to 1, 2 and 255, so the normal, beast and
            // self-define buttons show and balance is hidden; 2 and any unlisted code, e.g. 7,
            // both map to 0 and show balance.
            switch (supportMode) {
               case 1:
                  value = 1;
                  break;
               case 2:
               default:
                  value = 0;
                  break;
               case 3:
                  value = 2;
                  break;
               case 255:
                  value = 255;
            }

            values.add(value);
         }

         L.v("mode values:" + values);
         RadioButton radioButton = getBinding().rbNormalPc;
         Intrinsics.checkExpressionValueIsNotNull(radioButton, "binding.rbNormalPc");
         // 0 and 8 are View.VISIBLE and View.GONE, so unsupported modes take no space in the
         // group.
         radioButton.setVisibility(values.contains(1) ? 0 : 8);
         radioButton = getBinding().rbBalancePc;
         Intrinsics.checkExpressionValueIsNotNull(radioButton, "binding.rbBalancePc");
         radioButton.setVisibility(values.contains(0) ? 0 : 8);
         radioButton = getBinding().rbBeastPc;
         Intrinsics.checkExpressionValueIsNotNull(radioButton, "binding.rbBeastPc");
         radioButton.setVisibility(values.contains(2) ? 0 : 8);
         radioButton = getBinding().rbSelfDefinePc;
         Intrinsics.checkExpressionValueIsNotNull(radioButton, "binding.rbSelfDefinePc");
         radioButton.setVisibility(values.contains(255) ? 0 : 8);
      });
   }

   private final void setUpListeners() {
      // Tapping the GPU usage view calls startaa on the view model.
      getBinding().usageGpuComputer.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
         public final void onClick(View it) {
            getViewModel().startaa();
         }
      }));
      // Each mode button passes itself to sendChangeModeRequest, so the view model works out the
      // target mode from the button rather than from an index.
      getBinding().rbNormalPc.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
         public final void onClick(View it) {
            ConsoleViewModel viewModel = getViewModel();
            RadioButton rbNormalPc = getBinding().rbNormalPc;
            Intrinsics.checkExpressionValueIsNotNull(rbNormalPc, "binding.rbNormalPc");
            viewModel.sendChangeModeRequest(rbNormalPc);
         }
      }));
      getBinding().rbBalancePc.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
         public final void onClick(View it) {
            ConsoleViewModel viewModel = getViewModel();
            RadioButton rbBalancePc = getBinding().rbBalancePc;
            Intrinsics.checkExpressionValueIsNotNull(rbBalancePc, "binding.rbBalancePc");
            viewModel.sendChangeModeRequest(rbBalancePc);
         }
      }));
      getBinding().rbBeastPc.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
         public final void onClick(View it) {
            ConsoleViewModel viewModel = getViewModel();
            RadioButton rbBeastPc = getBinding().rbBeastPc;
            Intrinsics.checkExpressionValueIsNotNull(rbBeastPc, "binding.rbBeastPc");
            viewModel.sendChangeModeRequest(rbBeastPc);
         }
      }));
      getBinding().rbSelfDefinePc.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
         public final void onClick(View it) {
            ConsoleViewModel viewModel = getViewModel();
            RadioButton rbSelfDefinePc = getBinding().rbSelfDefinePc;
            Intrinsics.checkExpressionValueIsNotNull(rbSelfDefinePc, "binding.rbSelfDefinePc");
            viewModel.sendChangeModeRequest(rbSelfDefinePc);
         }
      }));
   }

   public final ConsoleViewModel getViewModel() {
      return (ConsoleViewModel)this.viewModelDelegate.getValue();
   }

   /**
    * Throws an uninitialized-property exception if called before onCreateView has set the binding.
    */
   public final FragmentConsoleBinding getBinding() {
      FragmentConsoleBinding binding = this.binding;
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
      }

      return binding;
   }

   @Override
   public void initView() {
      // Listeners are attached before observers; both need the binding, so this must run after
      // onCreateView.
      this.setUpListeners();
      this.observeData();
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkParameterIsNotNull(inflater, "inflater");
      // Inflates with the fragment's own layout inflater rather than the one passed in; no
      // container is given, so the layout is not attached here.
      FragmentConsoleBinding binding = FragmentConsoleBinding.inflate(this.getLayoutInflater());
      Intrinsics.checkExpressionValueIsNotNull(binding, "inflate(layoutInflater)");
      this.setBinding(binding);
      // With a lifecycle owner set, LiveData used in the layout's binding expressions updates the
      // views; the getViewModel call also creates the view model on first use.
      this.getBinding().setLifecycleOwner(this);
      this.getBinding().setViewModel(this.getViewModel());
      return this.getBinding().getRoot();
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkParameterIsNotNull(view, "view");
      super.onViewCreated(view, savedInstanceState);
      Bundle arguments = this.getArguments();
      if (arguments != null) {
         // Same key as KEY_FROM; Bundle.getInt returns 0 when the key is missing.
         this.isIntent = arguments.getInt("from");
         if (this.isIntent == 1) {
            this.getViewModel().isIntent(true);
         }
      }

      // On every view creation, passes the account id and the stored pc_mode string, with an empty
      // default, to AnalyticsHelper.trackEventWithParams.
      AnalyticsHelper.trackEventWithParams("show", "pc_control_show", "log", EventParamBuilder.buildLidModeParams(AccountIdHelper.getAccountId(), PrefStore.openMain().getString("pc_mode", "")));
      this.initView();
   }

   public final void setBinding(FragmentConsoleBinding binding) {
      Intrinsics.checkParameterIsNotNull(binding, "<set-?>");
      this.binding = binding;
   }

   @Override
   public boolean onBackPressed() {
      return false;
   }

   @Override
   public void onRemove() {
   }

   /**
    * Holds no state; the marker constructor only delegates to the no-argument one.
    */
   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker constructorMarker) {
         this();
      }
   }
}
