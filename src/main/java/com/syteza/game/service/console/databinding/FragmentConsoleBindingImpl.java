/*
 * Binds a ConsoleViewModel's LiveData values to the console screen's views and routes the screen's
 * clicks and mode selections back to that view model. The constructor finds every view once by its
 * slot index. After that, each observed LiveData, the view-model variable and a full invalidation
 * each own one bit of mDirtyFlags. Change callbacks only set bits and ask for a rebind.
 * executeBindings later takes and clears those bits, re-reads only the values whose bit (or a
 * covering bit) is set, and pushes them into views through ConsoleBindingAdapter and the androidx
 * binding adapters. Three small listener classes hold the current view model, so the same listener
 * objects are reused across rebinds.
 */
package com.syteza.game.service.console.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.RadioGroupBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.syteza.game.service.console.BR;
import com.syteza.game.service.console.ConsoleBindingAdapter;
import com.syteza.game.service.console.R;
import com.syteza.game.service.console.view.DramUsageView;
import com.syteza.game.service.console.view.XpuUsageViewComputer;
import com.syteza.game.service.console.viewmodel.ConsoleViewModel;

/**
 * Bit layout of mDirtyFlags: bits 0 to 17 (0x1 to 0x20000) belong to the LiveData fields with the
 * same local field id used in onFieldChange. Bit 18 (0x40000) marks a new view model and bit 19
 * (0x80000) marks invalidateAll. Each value mask in executeBindings is 0xc0000 plus one field bit,
 * so a new view model or a full invalidation re-reads every value.
 */
public class FragmentConsoleBindingImpl extends FragmentConsoleBinding  {

    /**
     * Null because this layout binds no included sub-layouts.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view resource ids to slots 17 to 30 of the bindings array for views that get no bound
     * value; slots 0 to 16 hold the views that receive values or listeners.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each slot number here must match the cast position in the three-argument constructor;
        // for example, slot 29 is cast to Group and passed as the first view argument.
        sViewsWithIds.put(R.id.titleBar, 17);
        sViewsWithIds.put(R.id.computerTextCpu, 18);
        sViewsWithIds.put(R.id.computerTextGpu, 19);
        sViewsWithIds.put(R.id.computerTextRadiating, 20);
        sViewsWithIds.put(R.id.computerTextSaving, 21);
        sViewsWithIds.put(R.id.computerTextNoise, 22);
        sViewsWithIds.put(R.id.dramUsageP, 23);
        sViewsWithIds.put(R.id.dramLabel, 24);
        sViewsWithIds.put(R.id.tvGpuFanUnitComputer, 25);
        sViewsWithIds.put(R.id.tvCpuFanUnitComputer, 26);
        sViewsWithIds.put(R.id.self_bg, 27);
        sViewsWithIds.put(R.id.self_text, 28);
        sViewsWithIds.put(R.id.computerAllViewsGroup, 29);
        sViewsWithIds.put(R.id.self_group, 30);
    }
    /**
     * Listener holders are created lazily in executeBindings and then reused; setValue swaps in
     * whichever view model is current, so a rebind does not allocate new listeners.
     */
    public OnCheckedChangeListenerImpl1 mViewModelOnCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener;
    public OnClickListenerImpl mViewModelOnConnectClickAndroidViewViewOnClickListener;
    public OnCheckedChangeListenerImpl mViewModelOnModeChangeAndroidWidgetRadioGroupOnCheckedChangeListener;
    /**
     * Starting at -1L (all bits set) makes hasPendingBindings report true even before the
     * constructor's invalidateAll replaces the value with 0x80000.
     */
    public long mDirtyFlags = -1L;

    public FragmentConsoleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fills a 31-slot array (indices 0 to 30) with the views under root, using sViewsWithIds
        // for the id-based slots, and hands it to the array constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    public FragmentConsoleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 18 is the number of observed local fields, matching ids 0 to 17 used by
        // updateLiveDataRegistration and onFieldChange. Each slot is cast to the type the
        // superclass field expects, so moving a view in the layout means updating both the index
        // here and the one in sViewsWithIds.
        super(bindingComponent, root, 18
            , (Group) bindings[29]
            , (AppCompatTextView) bindings[18]
            , (AppCompatTextView) bindings[19]
            , (AppCompatTextView) bindings[22]
            , (AppCompatTextView) bindings[20]
            , (AppCompatTextView) bindings[21]
            , (AppCompatTextView) bindings[24]
            , (AppCompatTextView) bindings[23]
            , (DramUsageView) bindings[9]
            , (AppCompatTextView) bindings[10]
            , (AppCompatImageView) bindings[6]
            , (AppCompatImageView) bindings[8]
            , (RadioButton) bindings[3]
            , (RadioButton) bindings[4]
            , (RadioButton) bindings[2]
            , (RadioButton) bindings[5]
            , (RadioGroup) bindings[1]
            , (ConstraintLayout) bindings[0]
            , (View) bindings[27]
            , (Group) bindings[30]
            , (TextView) bindings[28]
            , (View) bindings[17]
            , (AppCompatTextView) bindings[7]
            , (AppCompatTextView) bindings[26]
            , (AppCompatTextView) bindings[16]
            , (AppCompatTextView) bindings[25]
            , (AppCompatTextView) bindings[13]
            , (AppCompatTextView) bindings[15]
            , (AppCompatTextView) bindings[12]
            , (XpuUsageViewComputer) bindings[14]
            , (XpuUsageViewComputer) bindings[11]
            );
        // Slots 0 to 16 are the views that take bound values or listeners; their tags are reset to
        // null, and setRootTag then ties root to this binding.
        this.dramUsageView.setTag(null);
        this.dramValue.setTag(null);
        this.ivComputerConnect.setTag(null);
        this.ivQualityComputer.setTag(null);
        this.rbBalancePc.setTag(null);
        this.rbBeastPc.setTag(null);
        this.rbNormalPc.setTag(null);
        this.rbSelfDefinePc.setTag(null);
        this.rgModePc.setTag(null);
        this.rootConstraintlayout.setTag(null);
        this.tvComputerConnect.setTag(null);
        this.tvCpuFanValueComputer.setTag(null);
        this.tvGpuFanValueComputer.setTag(null);
        this.tvTempComputerCpu.setTag(null);
        this.tvTempComputerGpu.setTag(null);
        this.usageCpuComputer.setTag(null);
        this.usageGpuComputer.setTag(null);
        setRootTag(root);
        // Schedules the first full bind; until executeBindings runs, the views show whatever the
        // layout itself set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs. 0x80000 alone is enough because every mask in executeBindings
        // contains bit 19, so all values are re-read and the constant setType calls, masked by
        // 0x80000 only, also run.
        synchronized(this) {
                mDirtyFlags = 0x80000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any dirty bit is set, from a change callback, setViewModel or invalidateAll,
        // until executeBindings clears the bits; the read uses the same lock as the writers.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.viewModel is accepted. Any other id returns false and changes nothing, and a
        // non-null value that is not a ConsoleViewModel throws ClassCastException at the cast.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((ConsoleViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ConsoleViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 18 forces every value block and the listener block to run on the next bind, so
            // registrations move to the LiveData of the new view model. With null, values fall
            // back to 0, 0f, false or null, and all listeners are set to null.
            mDirtyFlags |= 0x40000L;
        }
        // Tells observers of this binding that the variable changed; the following requestRebind
        // schedules executeBindings.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id passed to updateLiveDataRegistration, and each case sets bit 1 <<
        // id. For example, a change to the connected-state LiveData, registered as 8, sets 0x100,
        // which wakes the blocks masked 0xc0100. Ids outside 0 to 17 return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMaxFanSpeedCpu((LiveData<Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelGameModeComputer((LiveData<Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelMaxGpuComputer((LiveData<Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelGpuComputer((LiveData<Integer>) object, fieldId);
            case 4 :
                return onChangeViewModelCpuComputer((LiveData<Integer>) object, fieldId);
            case 5 :
                return onChangeViewModelFanSpeedCpu((LiveData<Integer>) object, fieldId);
            case 6 :
                return onChangeViewModelMaxCpuComputer((LiveData<Integer>) object, fieldId);
            case 7 :
                return onChangeViewModelDramPercentage((LiveData<Integer>) object, fieldId);
            case 8 :
                return onChangeViewModelComputerConnected((LiveData<Boolean>) object, fieldId);
            case 9 :
                return onChangeViewModelCpuComputerPercent((MutableLiveData<Integer>) object, fieldId);
            case 10 :
                return onChangeViewModelCpuTempComputer((LiveData<Float>) object, fieldId);
            case 11 :
                return onChangeViewModelGpuComputerPercent((MutableLiveData<Integer>) object, fieldId);
            case 12 :
                return onChangeViewModelDram((LiveData<Integer>) object, fieldId);
            case 13 :
                return onChangeViewModelGpuTempComputer((LiveData<Float>) object, fieldId);
            case 14 :
                return onChangeViewModelComputerConnectedDes((MutableLiveData<String>) object, fieldId);
            case 15 :
                return onChangeViewModelMaxFanSpeedGpu((LiveData<Integer>) object, fieldId);
            case 16 :
                return onChangeViewModelComputerConnectedDrawable((MutableLiveData<Integer>) object, fieldId);
            case 17 :
                return onChangeViewModelFanSpeedGpu((LiveData<Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Every handler follows one rule: only a BR._all notification marks the field dirty and
     * returns true; any other fieldId returns false and leaves the flags alone. Here id 0 sets
     * 0x1.
     */
    private boolean onChangeViewModelMaxFanSpeedCpu(LiveData<Integer> ViewModelMaxFanSpeedCpu, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 1 sets 0x2; the game mode it guards is fanned out to eight views in executeBindings.
     */
    private boolean onChangeViewModelGameModeComputer(LiveData<Integer> ViewModelGameModeComputer, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMaxGpuComputer(LiveData<Integer> ViewModelMaxGpuComputer, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGpuComputer(LiveData<Integer> ViewModelGpuComputer, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCpuComputer(LiveData<Integer> ViewModelCpuComputer, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFanSpeedCpu(LiveData<Integer> ViewModelFanSpeedCpu, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMaxCpuComputer(LiveData<Integer> ViewModelMaxCpuComputer, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDramPercentage(LiveData<Integer> ViewModelDramPercentage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 8 sets 0x100; that one bit refreshes the connected state on the DRAM view and both usage
     * views.
     */
    private boolean onChangeViewModelComputerConnected(LiveData<Boolean> ViewModelComputerConnected, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 9 sets 0x200; the argument type is MutableLiveData because the view model exposes this
     * field through get_cpuComputerPercent.
     */
    private boolean onChangeViewModelCpuComputerPercent(MutableLiveData<Integer> ViewModelCpuComputerPercent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCpuTempComputer(LiveData<Float> ViewModelCpuTempComputer, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGpuComputerPercent(MutableLiveData<Integer> ViewModelGpuComputerPercent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDram(LiveData<Integer> ViewModelDram, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGpuTempComputer(LiveData<Float> ViewModelGpuTempComputer, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 14 sets 0x4000 for the connection text, the only String value in this binding.
     */
    private boolean onChangeViewModelComputerConnectedDes(MutableLiveData<String> ViewModelComputerConnectedDes, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMaxFanSpeedGpu(LiveData<Integer> ViewModelMaxFanSpeedGpu, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 16 sets 0x10000, which the 0xd0000 masks (bits 19, 18 and 16) pick up.
     */
    private boolean onChangeViewModelComputerConnectedDrawable(MutableLiveData<Integer> ViewModelComputerConnectedDrawable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 17 sets 0x20000, the highest field bit, covered by the 0xe0000 masks.
     */
    private boolean onChangeViewModelFanSpeedGpu(LiveData<Integer> ViewModelFanSpeedGpu, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Takes a snapshot of the flags and clears them under the lock. A change that arrives
        // while views are being updated then sets a fresh bit and causes another pass instead of
        // being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals start at 0, 0f, false or null. Each value is written to views only under the same
        // mask that computed it, so a default from a skipped block is never pushed.
        int viewModelLiveGetValueMaxFanSpeedCpuInt0 = 0;
        int viewModelLiveGetValueGameModeComputerInt0 = 0;
        int viewModelLiveGetValueMaxGpuComputerInt0 = 0;
        int viewModelLiveGetValueGpuComputerInt0 = 0;
        int viewModelLiveGetValueCpuComputerInt0 = 0;
        int viewModelLiveGetValueFanSpeedCpuInt0 = 0;
        int viewModelLiveGetValueMaxCpuComputerInt0 = 0;
        int viewModelLiveGetValueDramPercentageInt0 = 0;
        boolean viewModelLiveGetValueComputerConnectedBoolean0 = false;
        OnCheckedChangeListenerImpl viewModelOnModeChangeAndroidWidgetRadioGroupOnCheckedChangeListener = null;
        OnClickListenerImpl viewModelOnConnectClickAndroidViewViewOnClickListener = null;
        OnCheckedChangeListenerImpl1 viewModelOnCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener = null;
        int viewModelCpuComputerPercentGetValueInt0 = 0;
        float viewModelCpuTempComputerLiveGetValueFloat0 = 0f;
        int viewModelGpuComputerPercentGetValueInt0 = 0;
        int viewModelLiveGetValueDramInt0 = 0;
        float viewModelGpuTempComputerLiveGetValueFloat0 = 0f;
        String viewModelComputerConnectedDesGetValue = null;
        int viewModelLiveGetValueMaxFanSpeedGpuInt0 = 0;
        int viewModelComputerConnectedDrawableGetValueInt0 = 0;
        int viewModelLiveGetValueFanSpeedGpuInt0 = 0;
        LiveData<Integer> viewModelMaxFanSpeedCpu = null;
        Integer viewModelMaxFanSpeedCpuLiveGetValue = null;
        LiveData<Integer> viewModelGameModeComputer = null;
        Integer viewModelGameModeComputerLiveGetValue = null;
        LiveData<Integer> viewModelMaxGpuComputer = null;
        Integer viewModelMaxGpuComputerLiveGetValue = null;
        LiveData<Integer> viewModelGpuComputer = null;
        Integer viewModelGpuComputerLiveGetValue = null;
        LiveData<Integer> viewModelCpuComputer = null;
        Integer viewModelCpuComputerLiveGetValue = null;
        LiveData<Integer> viewModelFanSpeedCpu = null;
        Integer viewModelFanSpeedCpuLiveGetValue = null;
        LiveData<Integer> viewModelMaxCpuComputer = null;
        Integer viewModelMaxCpuComputerLiveGetValue = null;
        LiveData<Integer> viewModelDramPercentage = null;
        Integer viewModelDramPercentageLiveGetValue = null;
        LiveData<Boolean> viewModelComputerConnected = null;
        Boolean viewModelComputerConnectedLiveGetValue = null;
        LiveData<Integer> viewModelCpuComputerPercent = null;
        Integer viewModelCpuComputerPercentGetValue = null;
        LiveData<Float> viewModelCpuTempComputer = null;
        Float viewModelCpuTempComputerLiveGetValue = null;
        LiveData<Integer> viewModelGpuComputerPercent = null;
        Integer viewModelGpuComputerPercentGetValue = null;
        LiveData<Integer> viewModelDram = null;
        Integer viewModelDramLiveGetValue = null;
        LiveData<Float> viewModelGpuTempComputer = null;
        Float viewModelGpuTempComputerLiveGetValue = null;
        LiveData<String> viewModelComputerConnectedDes = null;
        LiveData<Integer> viewModelMaxFanSpeedGpu = null;
        Integer viewModelMaxFanSpeedGpuLiveGetValue = null;
        LiveData<Integer> viewModelComputerConnectedDrawable = null;
        Integer viewModelComputerConnectedDrawableGetValue = null;
        LiveData<Integer> viewModelFanSpeedGpu = null;
        Integer viewModelFanSpeedGpuLiveGetValue = null;
        // Reads mViewModel once so that every read and listener in this pass uses the same view
        // model, even if setViewModel runs meanwhile.
        ConsoleViewModel viewModel = mViewModel;

        // 0xfffff covers all twenty bits; when none is set, no LiveData is read or re-registered.
        if ((dirtyFlags & 0xfffffL) != 0) {


            // Shared pattern: fetch the LiveData from the view model (null if there is none),
            // register it as local field 0, read its value, then unbox it. safeUnbox turns a null
            // Integer into 0. Example: dirtyFlags 0x1 gives 0x1 & 0xc0001 != 0, so the block runs.
            if ((dirtyFlags & 0xc0001L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.maxFanSpeedCpu
                        viewModelMaxFanSpeedCpu = viewModel.getMaxFanSpeedCpu();
                    }
                    // Registering on every pass makes the observation follow whatever LiveData
                    // instance the current view model returns, including after setViewModel.
                    updateLiveDataRegistration(0, viewModelMaxFanSpeedCpu);


                    if (viewModelMaxFanSpeedCpu != null) {
                        // read viewModel.maxFanSpeedCpu.getValue()
                        viewModelMaxFanSpeedCpuLiveGetValue = viewModelMaxFanSpeedCpu.getValue();
                    }


                    // read safeUnbox(viewModel.maxFanSpeedCpu.getValue())
                    viewModelLiveGetValueMaxFanSpeedCpuInt0 = ViewDataBinding.safeUnbox(viewModelMaxFanSpeedCpuLiveGetValue);
            }
            // The game-mode int computed here feeds eight adapter calls; a null value becomes mode
            // 0.
            if ((dirtyFlags & 0xc0002L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.gameModeComputer
                        viewModelGameModeComputer = viewModel.getGameModeComputer();
                    }
                    updateLiveDataRegistration(1, viewModelGameModeComputer);


                    if (viewModelGameModeComputer != null) {
                        // read viewModel.gameModeComputer.getValue()
                        viewModelGameModeComputerLiveGetValue = viewModelGameModeComputer.getValue();
                    }


                    // read safeUnbox(viewModel.gameModeComputer.getValue())
                    viewModelLiveGetValueGameModeComputerInt0 = ViewDataBinding.safeUnbox(viewModelGameModeComputerLiveGetValue);
            }
            if ((dirtyFlags & 0xc0004L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.maxGpuComputer
                        viewModelMaxGpuComputer = viewModel.getMaxGpuComputer();
                    }
                    updateLiveDataRegistration(2, viewModelMaxGpuComputer);


                    if (viewModelMaxGpuComputer != null) {
                        // read viewModel.maxGpuComputer.getValue()
                        viewModelMaxGpuComputerLiveGetValue = viewModelMaxGpuComputer.getValue();
                    }


                    // read safeUnbox(viewModel.maxGpuComputer.getValue())
                    viewModelLiveGetValueMaxGpuComputerInt0 = ViewDataBinding.safeUnbox(viewModelMaxGpuComputerLiveGetValue);
            }
            if ((dirtyFlags & 0xc0008L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.gpuComputer
                        viewModelGpuComputer = viewModel.getGpuComputer();
                    }
                    updateLiveDataRegistration(3, viewModelGpuComputer);


                    if (viewModelGpuComputer != null) {
                        // read viewModel.gpuComputer.getValue()
                        viewModelGpuComputerLiveGetValue = viewModelGpuComputer.getValue();
                    }


                    // read safeUnbox(viewModel.gpuComputer.getValue())
                    viewModelLiveGetValueGpuComputerInt0 = ViewDataBinding.safeUnbox(viewModelGpuComputerLiveGetValue);
            }
            if ((dirtyFlags & 0xc0010L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.cpuComputer
                        viewModelCpuComputer = viewModel.getCpuComputer();
                    }
                    updateLiveDataRegistration(4, viewModelCpuComputer);


                    if (viewModelCpuComputer != null) {
                        // read viewModel.cpuComputer.getValue()
                        viewModelCpuComputerLiveGetValue = viewModelCpuComputer.getValue();
                    }


                    // read safeUnbox(viewModel.cpuComputer.getValue())
                    viewModelLiveGetValueCpuComputerInt0 = ViewDataBinding.safeUnbox(viewModelCpuComputerLiveGetValue);
            }
            if ((dirtyFlags & 0xc0020L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.fanSpeedCpu
                        viewModelFanSpeedCpu = viewModel.getFanSpeedCpu();
                    }
                    updateLiveDataRegistration(5, viewModelFanSpeedCpu);


                    if (viewModelFanSpeedCpu != null) {
                        // read viewModel.fanSpeedCpu.getValue()
                        viewModelFanSpeedCpuLiveGetValue = viewModelFanSpeedCpu.getValue();
                    }


                    // read safeUnbox(viewModel.fanSpeedCpu.getValue())
                    viewModelLiveGetValueFanSpeedCpuInt0 = ViewDataBinding.safeUnbox(viewModelFanSpeedCpuLiveGetValue);
            }
            if ((dirtyFlags & 0xc0040L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.maxCpuComputer
                        viewModelMaxCpuComputer = viewModel.getMaxCpuComputer();
                    }
                    updateLiveDataRegistration(6, viewModelMaxCpuComputer);


                    if (viewModelMaxCpuComputer != null) {
                        // read viewModel.maxCpuComputer.getValue()
                        viewModelMaxCpuComputerLiveGetValue = viewModelMaxCpuComputer.getValue();
                    }


                    // read safeUnbox(viewModel.maxCpuComputer.getValue())
                    viewModelLiveGetValueMaxCpuComputerInt0 = ViewDataBinding.safeUnbox(viewModelMaxCpuComputerLiveGetValue);
            }
            if ((dirtyFlags & 0xc0080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.dramPercentage
                        viewModelDramPercentage = viewModel.getDramPercentage();
                    }
                    updateLiveDataRegistration(7, viewModelDramPercentage);


                    if (viewModelDramPercentage != null) {
                        // read viewModel.dramPercentage.getValue()
                        viewModelDramPercentageLiveGetValue = viewModelDramPercentage.getValue();
                    }


                    // read safeUnbox(viewModel.dramPercentage.getValue())
                    viewModelLiveGetValueDramPercentageInt0 = ViewDataBinding.safeUnbox(viewModelDramPercentageLiveGetValue);
            }
            // A null or missing connected value unboxes to false, so the views are bound as
            // disconnected.
            if ((dirtyFlags & 0xc0100L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.computerConnected
                        viewModelComputerConnected = viewModel.getComputerConnected();
                    }
                    updateLiveDataRegistration(8, viewModelComputerConnected);


                    if (viewModelComputerConnected != null) {
                        // read viewModel.computerConnected.getValue()
                        viewModelComputerConnectedLiveGetValue = viewModelComputerConnected.getValue();
                    }


                    // read safeUnbox(viewModel.computerConnected.getValue())
                    viewModelLiveGetValueComputerConnectedBoolean0 = ViewDataBinding.safeUnbox(viewModelComputerConnectedLiveGetValue);
            }
            // Runs only with a non-null view model. Otherwise the three listener locals stay null,
            // and the listener block below clears the listeners on the views. Each holder is
            // created once and reused, and setValue returns it ready to attach.
            if ((dirtyFlags & 0xc0000L) != 0 && viewModel != null) {

                    // read viewModel::onModeChange
                    viewModelOnModeChangeAndroidWidgetRadioGroupOnCheckedChangeListener = (((mViewModelOnModeChangeAndroidWidgetRadioGroupOnCheckedChangeListener) == (null)) ? (mViewModelOnModeChangeAndroidWidgetRadioGroupOnCheckedChangeListener = new OnCheckedChangeListenerImpl()) : (mViewModelOnModeChangeAndroidWidgetRadioGroupOnCheckedChangeListener)).setValue(viewModel);
                    // read viewModel::onConnectClick
                    viewModelOnConnectClickAndroidViewViewOnClickListener = (((mViewModelOnConnectClickAndroidViewViewOnClickListener) == (null)) ? (mViewModelOnConnectClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : (mViewModelOnConnectClickAndroidViewViewOnClickListener)).setValue(viewModel);
                    // read viewModel::onCheckedChanged
                    viewModelOnCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener = (((mViewModelOnCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener) == (null)) ? (mViewModelOnCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener = new OnCheckedChangeListenerImpl1()) : (mViewModelOnCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener)).setValue(viewModel);
            }
            // Same pattern through get_cpuComputerPercent, registered as local field 9.
            if ((dirtyFlags & 0xc0200L) != 0) {

                    if (viewModel != null) {
                        // read viewModel._cpuComputerPercent
                        viewModelCpuComputerPercent = viewModel.get_cpuComputerPercent();
                    }
                    updateLiveDataRegistration(9, viewModelCpuComputerPercent);


                    if (viewModelCpuComputerPercent != null) {
                        // read viewModel._cpuComputerPercent.getValue()
                        viewModelCpuComputerPercentGetValue = viewModelCpuComputerPercent.getValue();
                    }


                    // read safeUnbox(viewModel._cpuComputerPercent.getValue())
                    viewModelCpuComputerPercentGetValueInt0 = ViewDataBinding.safeUnbox(viewModelCpuComputerPercentGetValue);
            }
            // A float value: a null temperature unboxes to 0f before reaching the views.
            if ((dirtyFlags & 0xc0400L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.cpuTempComputer
                        viewModelCpuTempComputer = viewModel.getCpuTempComputer();
                    }
                    updateLiveDataRegistration(10, viewModelCpuTempComputer);


                    if (viewModelCpuTempComputer != null) {
                        // read viewModel.cpuTempComputer.getValue()
                        viewModelCpuTempComputerLiveGetValue = viewModelCpuTempComputer.getValue();
                    }


                    // read safeUnbox(viewModel.cpuTempComputer.getValue())
                    viewModelCpuTempComputerLiveGetValueFloat0 = ViewDataBinding.safeUnbox(viewModelCpuTempComputerLiveGetValue);
            }
            if ((dirtyFlags & 0xc0800L) != 0) {

                    if (viewModel != null) {
                        // read viewModel._gpuComputerPercent
                        viewModelGpuComputerPercent = viewModel.get_gpuComputerPercent();
                    }
                    updateLiveDataRegistration(11, viewModelGpuComputerPercent);


                    if (viewModelGpuComputerPercent != null) {
                        // read viewModel._gpuComputerPercent.getValue()
                        viewModelGpuComputerPercentGetValue = viewModelGpuComputerPercent.getValue();
                    }


                    // read safeUnbox(viewModel._gpuComputerPercent.getValue())
                    viewModelGpuComputerPercentGetValueInt0 = ViewDataBinding.safeUnbox(viewModelGpuComputerPercentGetValue);
            }
            if ((dirtyFlags & 0xc1000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.dram
                        viewModelDram = viewModel.getDram();
                    }
                    updateLiveDataRegistration(12, viewModelDram);


                    if (viewModelDram != null) {
                        // read viewModel.dram.getValue()
                        viewModelDramLiveGetValue = viewModelDram.getValue();
                    }


                    // read safeUnbox(viewModel.dram.getValue())
                    viewModelLiveGetValueDramInt0 = ViewDataBinding.safeUnbox(viewModelDramLiveGetValue);
            }
            if ((dirtyFlags & 0xc2000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.gpuTempComputer
                        viewModelGpuTempComputer = viewModel.getGpuTempComputer();
                    }
                    updateLiveDataRegistration(13, viewModelGpuTempComputer);


                    if (viewModelGpuTempComputer != null) {
                        // read viewModel.gpuTempComputer.getValue()
                        viewModelGpuTempComputerLiveGetValue = viewModelGpuTempComputer.getValue();
                    }


                    // read safeUnbox(viewModel.gpuTempComputer.getValue())
                    viewModelGpuTempComputerLiveGetValueFloat0 = ViewDataBinding.safeUnbox(viewModelGpuTempComputerLiveGetValue);
            }
            // Not unboxed: a null String stays null and is passed as is to setText.
            if ((dirtyFlags & 0xc4000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.computerConnectedDes
                        viewModelComputerConnectedDes = viewModel.getComputerConnectedDes();
                    }
                    updateLiveDataRegistration(14, viewModelComputerConnectedDes);


                    if (viewModelComputerConnectedDes != null) {
                        // read viewModel.computerConnectedDes.getValue()
                        viewModelComputerConnectedDesGetValue = viewModelComputerConnectedDes.getValue();
                    }
            }
            if ((dirtyFlags & 0xc8000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.maxFanSpeedGpu
                        viewModelMaxFanSpeedGpu = viewModel.getMaxFanSpeedGpu();
                    }
                    updateLiveDataRegistration(15, viewModelMaxFanSpeedGpu);


                    if (viewModelMaxFanSpeedGpu != null) {
                        // read viewModel.maxFanSpeedGpu.getValue()
                        viewModelMaxFanSpeedGpuLiveGetValue = viewModelMaxFanSpeedGpu.getValue();
                    }


                    // read safeUnbox(viewModel.maxFanSpeedGpu.getValue())
                    viewModelLiveGetValueMaxFanSpeedGpuInt0 = ViewDataBinding.safeUnbox(viewModelMaxFanSpeedGpuLiveGetValue);
            }
            // 0xd0000 covers bits 19, 18 and 16, so the drawable is re-read on a full bind, a new
            // view model, or its own change.
            if ((dirtyFlags & 0xd0000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.computerConnectedDrawable
                        viewModelComputerConnectedDrawable = viewModel.getComputerConnectedDrawable();
                    }
                    updateLiveDataRegistration(16, viewModelComputerConnectedDrawable);


                    if (viewModelComputerConnectedDrawable != null) {
                        // read viewModel.computerConnectedDrawable.getValue()
                        viewModelComputerConnectedDrawableGetValue = viewModelComputerConnectedDrawable.getValue();
                    }


                    // read safeUnbox(viewModel.computerConnectedDrawable.getValue())
                    viewModelComputerConnectedDrawableGetValueInt0 = ViewDataBinding.safeUnbox(viewModelComputerConnectedDrawableGetValue);
            }
            // 0xe0000 covers bits 19, 18 and 17 for the GPU fan speed.
            if ((dirtyFlags & 0xe0000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.fanSpeedGpu
                        viewModelFanSpeedGpu = viewModel.getFanSpeedGpu();
                    }
                    updateLiveDataRegistration(17, viewModelFanSpeedGpu);


                    if (viewModelFanSpeedGpu != null) {
                        // read viewModel.fanSpeedGpu.getValue()
                        viewModelFanSpeedGpuLiveGetValue = viewModelFanSpeedGpu.getValue();
                    }


                    // read safeUnbox(viewModel.fanSpeedGpu.getValue())
                    viewModelLiveGetValueFanSpeedGpuInt0 = ViewDataBinding.safeUnbox(viewModelFanSpeedGpuLiveGetValue);
            }
        }
        // Each write block uses the same mask as its read block, so only values computed in this
        // pass reach the views.
        if ((dirtyFlags & 0xc0100L) != 0) {

            ConsoleBindingAdapter.setComputerConnectedStatus(this.dramUsageView, viewModelLiveGetValueComputerConnectedBoolean0);
            ConsoleBindingAdapter.setComputerConnected(this.usageCpuComputer, viewModelLiveGetValueComputerConnectedBoolean0);
            ConsoleBindingAdapter.setComputerConnected(this.usageGpuComputer, viewModelLiveGetValueComputerConnectedBoolean0);
        }
        if ((dirtyFlags & 0xc0080L) != 0) {

            ConsoleBindingAdapter.setDramPercentage(this.dramUsageView, viewModelLiveGetValueDramPercentageInt0);
        }
        // One game-mode change updates the DRAM view, the quality image, both fan texts, both
        // temperature texts and both usage views.
        if ((dirtyFlags & 0xc0002L) != 0) {

            ConsoleBindingAdapter.setGameMode(this.dramUsageView, viewModelLiveGetValueGameModeComputerInt0);
            ConsoleBindingAdapter.setGameMode(this.ivQualityComputer, viewModelLiveGetValueGameModeComputerInt0);
            ConsoleBindingAdapter.setGameMode(this.tvCpuFanValueComputer, viewModelLiveGetValueGameModeComputerInt0);
            ConsoleBindingAdapter.setGameMode(this.tvGpuFanValueComputer, viewModelLiveGetValueGameModeComputerInt0);
            ConsoleBindingAdapter.setGameMode(this.tvTempComputerCpu, viewModelLiveGetValueGameModeComputerInt0);
            ConsoleBindingAdapter.setGameMode(this.tvTempComputerGpu, viewModelLiveGetValueGameModeComputerInt0);
            // Which ConsoleBindingAdapter overload runs is chosen by the argument's static type:
            // int here, float in the temperature blocks further down.
            ConsoleBindingAdapter.setTemperatureValue(this.usageCpuComputer, viewModelLiveGetValueGameModeComputerInt0);
            ConsoleBindingAdapter.setTemperatureValue(this.usageGpuComputer, viewModelLiveGetValueGameModeComputerInt0);
        }
        if ((dirtyFlags & 0xc1000L) != 0) {

            ConsoleBindingAdapter.setDramValue(this.dramValue, viewModelLiveGetValueDramInt0);
        }
        if ((dirtyFlags & 0xd0000L) != 0) {

            // A missing drawable value reaches the adapter as 0.
            ConsoleBindingAdapter.setImageDrawable(this.ivComputerConnect, viewModelComputerConnectedDrawableGetValueInt0);
        }
        // Runs on a full bind or a new view model. The connect icon and connect text share one
        // click listener, the four radio buttons share one compound-button listener, and the group
        // has its own. The null third argument attaches no inverse (two-way) listener.
        if ((dirtyFlags & 0xc0000L) != 0) {

            this.ivComputerConnect.setOnClickListener(viewModelOnConnectClickAndroidViewViewOnClickListener);
            CompoundButtonBindingAdapter.setListeners(this.rbBalancePc, viewModelOnCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener, null);
            CompoundButtonBindingAdapter.setListeners(this.rbBeastPc, viewModelOnCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener, null);
            CompoundButtonBindingAdapter.setListeners(this.rbNormalPc, viewModelOnCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener, null);
            CompoundButtonBindingAdapter.setListeners(this.rbSelfDefinePc, viewModelOnCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener, null);
            RadioGroupBindingAdapter.setListeners(this.rgModePc, viewModelOnModeChangeAndroidWidgetRadioGroupOnCheckedChangeListener, null);
            this.tvComputerConnect.setOnClickListener(viewModelOnConnectClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xc4000L) != 0) {

            // Sets the connection description; a null String from the view model is passed
            // through.
            TextViewBindingAdapter.setText(this.tvComputerConnect, viewModelComputerConnectedDesGetValue);
        }
        if ((dirtyFlags & 0xc0020L) != 0) {

            // CPU fan speed goes both to the fan text and, through setComputerFanSeedValue, to the
            // CPU usage view.
            ConsoleBindingAdapter.setFanSeedValue(this.tvCpuFanValueComputer, viewModelLiveGetValueFanSpeedCpuInt0);
            ConsoleBindingAdapter.setComputerFanSeedValue(this.usageCpuComputer, viewModelLiveGetValueFanSpeedCpuInt0);
        }
        if ((dirtyFlags & 0xe0000L) != 0) {

            // Same as for the CPU, using the GPU fan-speed LiveData and the GPU views.
            ConsoleBindingAdapter.setFanSeedValue(this.tvGpuFanValueComputer, viewModelLiveGetValueFanSpeedGpuInt0);
            ConsoleBindingAdapter.setComputerFanSeedValue(this.usageGpuComputer, viewModelLiveGetValueFanSpeedGpuInt0);
        }
        if ((dirtyFlags & 0xc0400L) != 0) {

            // CPU temperature goes to the text view and to the CPU usage view as a float.
            ConsoleBindingAdapter.setTempValue(this.tvTempComputerCpu, viewModelCpuTempComputerLiveGetValueFloat0);
            ConsoleBindingAdapter.setTemperatureValue(this.usageCpuComputer, viewModelCpuTempComputerLiveGetValueFloat0);
        }
        if ((dirtyFlags & 0xc2000L) != 0) {

            // GPU temperature goes to the GPU text view and the GPU usage view.
            ConsoleBindingAdapter.setTempValue(this.tvTempComputerGpu, viewModelGpuTempComputerLiveGetValueFloat0);
            ConsoleBindingAdapter.setTemperatureValue(this.usageGpuComputer, viewModelGpuTempComputerLiveGetValueFloat0);
        }
        if ((dirtyFlags & 0xc0001L) != 0) {

            // The maximum CPU fan speed goes to the CPU usage view through setFanSeedValue; on a
            // full bind this runs after the current-speed call above.
            ConsoleBindingAdapter.setFanSeedValue(this.usageCpuComputer, viewModelLiveGetValueMaxFanSpeedCpuInt0);
        }
        if ((dirtyFlags & 0xc0040L) != 0) {

            ConsoleBindingAdapter.setMaxXpuValue(this.usageCpuComputer, viewModelLiveGetValueMaxCpuComputerInt0);
        }
        if ((dirtyFlags & 0xc0200L) != 0) {

            // Percent from get_cpuComputerPercent, 0 when the value is null.
            ConsoleBindingAdapter.setPercentValue(this.usageCpuComputer, viewModelCpuComputerPercentGetValueInt0);
        }
        if ((dirtyFlags & 0x80000L) != 0) {

            // Masked by 0x80000 only, so these constants (0 for the CPU view, 1 for the GPU view)
            // are set on invalidateAll and not on setViewModel.
            ConsoleBindingAdapter.setType(this.usageCpuComputer, 0);
            ConsoleBindingAdapter.setType(this.usageGpuComputer, 1);
        }
        if ((dirtyFlags & 0xc0010L) != 0) {

            // Current CPU value for the CPU usage view, 0 when null.
            ConsoleBindingAdapter.setXpuValue(this.usageCpuComputer, viewModelLiveGetValueCpuComputerInt0);
        }
        if ((dirtyFlags & 0xc8000L) != 0) {

            // The maximum GPU fan speed goes to the GPU usage view, mirroring the CPU case.
            ConsoleBindingAdapter.setFanSeedValue(this.usageGpuComputer, viewModelLiveGetValueMaxFanSpeedGpuInt0);
        }
        if ((dirtyFlags & 0xc0004L) != 0) {

            // Maximum GPU value for the GPU usage view.
            ConsoleBindingAdapter.setMaxXpuValue(this.usageGpuComputer, viewModelLiveGetValueMaxGpuComputerInt0);
        }
        if ((dirtyFlags & 0xc0800L) != 0) {

            // Percent from get_gpuComputerPercent, 0 when the value is null.
            ConsoleBindingAdapter.setPercentValue(this.usageGpuComputer, viewModelGpuComputerPercentGetValueInt0);
        }
        if ((dirtyFlags & 0xc0008L) != 0) {

            // Current GPU value for the GPU usage view; on a full bind this is the last write in
            // the pass.
            ConsoleBindingAdapter.setXpuValue(this.usageGpuComputer, viewModelLiveGetValueGpuComputerInt0);
        }
    }
    // Listener Stub Implementations
    public static class OnCheckedChangeListenerImpl implements RadioGroup.OnCheckedChangeListener{
        public ConsoleViewModel value;
        /**
         * Stores the view model and returns null when given null, so the caller attaches no
         * listener; otherwise it returns this for use as the listener.
         */
        public OnCheckedChangeListenerImpl setValue(ConsoleViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Forwards the group and the checked id to the view model's onModeChange.
            this.value.onModeChange(group, checkedId);
        }
    }
    public static class OnClickListenerImpl implements View.OnClickListener{
        public ConsoleViewModel value;
        /**
         * Same contract as the radio-group holder: null in gives null out, otherwise this.
         */
        public OnClickListenerImpl setValue(ConsoleViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View view) {
            // Forwards the clicked view, the connect icon or connect text, to onConnectClick.
            this.value.onConnectClick(view);
        }
    }
    public static class OnCheckedChangeListenerImpl1 implements CompoundButton.OnCheckedChangeListener{
        public ConsoleViewModel value;
        /**
         * Same contract: null in gives null out, otherwise this.
         */
        public OnCheckedChangeListenerImpl1 setValue(ConsoleViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            // Forwards the button and its checked state to the view model; this one listener is
            // shared by all four mode radio buttons.
            this.value.onCheckedChanged(button, isChecked);
        }
    }
}
