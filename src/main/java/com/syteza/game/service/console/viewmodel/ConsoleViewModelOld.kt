/*
 * Keeps the state behind a console screen that shows a connected computer's hardware readings and
 * performance mode, and sends mode changes back to that computer. JSON messages from the LoeTool
 * callback are parsed, sorted by their action field, and passed to handlers that fill the LiveData
 * fields read by the view. The screen works with its own mode numbers (0 balance, 1 power saving,
 * 2 rampage, 255 self defined), while the computer uses 1, 2, 3 and 255. Each crossing between the
 * two sides is translated in one direction or the other. The fields notRequestModeValue and
 * receivedModeOld keep mode updates coming from the computer from being sent straight back as new
 * requests or being applied over and over.
 */
package com.syteza.game.service.console.viewmodel

import android.content.Context
import android.graphics.Typeface
import android.util.Log
import android.view.View
import android.widget.CompoundButton
import android.widget.RadioGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.core.AppContext
import com.google.gson.Gson
import com.syteza.game.service.console.L
import com.syteza.game.service.console.R
import com.syteza.game.service.console.entity.Action
import com.syteza.game.service.console.entity.ComputerModeChangeResponse
import com.syteza.game.service.console.entity.ConnectResponse
import com.syteza.game.service.console.entity.DeviceStatusResponse
import com.syteza.game.service.console.loe.LoeTool
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Binds the LoeTool service in init and unbinds it in onCleared, so the binding lasts exactly as
 * long as the ViewModel.
 */
class ConsoleViewModelOld : ViewModel() {
    companion object {
        /**
         * Marks a screen mode that has not been set or known yet; the computer's mode LiveData
         * starts with this value.
         */
        const val PC_MODE_NONE = -1
        /**
         * The value 255 is the same in screen numbering and computer numbering, so every
         * translation passes it through unchanged.
         */
        const val PC_MODE_SELF_DEFINE = 255 //自定义 pc
    }
    private var readMobileDataJob: Job? = null
    /**
     * Holds the last screen mode that was requested or reported by the computer. A radio button
     * that gets checked for this same mode sends no request, which stops a mode received from the
     * computer from being sent back to it.
     */
    private var notRequestModeValue = PC_MODE_NONE
    /**
     * Holds the screen mode decoded from the previous device_status message, so that repeats of
     * the same report do not overwrite a mode the user has selected locally.
     */
    private var receivedModeOld = PC_MODE_NONE

    /**
     * Default list of supported modes, used until a device_status report supplies a list that is
     * valid and different.
     */
    val pcSupportMode = MutableLiveData<List<Int>>(listOf(1, 2, 3, PC_MODE_SELF_DEFINE))

    private val _gameModeComputer = MutableLiveData(PC_MODE_NONE)
    val gameModeComputer: LiveData<Int> = _gameModeComputer
    private val _gameModeMobile = MutableLiveData(0)

    private val _computerConnected = MutableLiveData(false)
    val computerConnected: LiveData<Boolean> = _computerConnected

    val computerConnectedDrawable = MutableLiveData(R.drawable.ic_computer_connected)
    val computerConnectedDes = MutableLiveData("")

    /**
     * Set from a connect status message and shown in the connected text built by
     * refreshConnectState.
     */
    var deviceName = ""

    private val _qualityDrawableMobile = MutableLiveData(R.drawable.quality_balance_mobile)
    val qualityDrawableMobile: LiveData<Int> = _qualityDrawableMobile
    private val _qualityDrawableComputer = MutableLiveData(R.drawable.quality_balance_mobile)
    val qualityDrawableComputer: LiveData<Int> = _qualityDrawableComputer

    private val _fanDrawableComputer = MutableLiveData(R.drawable.ic_console_fan_not_connected)
    val fanDrawableComputer: LiveData<Int> = _fanDrawableComputer

    private val _tempDrawableMobile = MutableLiveData(R.drawable.ic_console_temp_blance)
    val tempDrawableMobile: LiveData<Int> = _tempDrawableMobile
    private val _tempDrawableComputer = MutableLiveData(R.drawable.ic_console_temp_not_connected)
    val tempDrawableComputer: LiveData<Int> = _tempDrawableComputer

    private val _cpu = MutableLiveData(0)
    val cpu: LiveData<Int> = _cpu
    private val _cpuComputer = MutableLiveData(0)

    val _cpuComputerPercent = MutableLiveData(0)
    val _gpuComputerPercent = MutableLiveData(0)
    val cpuComputer: LiveData<Int> = _cpuComputer

    /**
     * Default maximum CPU frequency, shown until a device_status report supplies the real maximum;
     * the GPU field below works the same way.
     */
    private val _maxCpuComputer = MutableLiveData(2424)
    val maxCpuComputer: LiveData<Int> = _maxCpuComputer

    private val _maxGpuComputer = MutableLiveData(2424)
    val maxGpuComputer: LiveData<Int> = _maxGpuComputer

    private val _gpuComputer = MutableLiveData(0)
    val gpuComputer: LiveData<Int> = _gpuComputer
    private val _gpu = MutableLiveData(0)
    val gpu: LiveData<Int> = _gpu

    private val _cpuTempComputer = MutableLiveData(0f)
    val cpuTempComputer: LiveData<Float> = _cpuTempComputer
    private val _gpuTempComputer = MutableLiveData(0f)
    val gpuTempComputer: LiveData<Float> = _gpuTempComputer

    private val _cpuTemp = MutableLiveData(0f)
    val cpuTemp: LiveData<Float> = _cpuTemp
    private val _gpuTemp = MutableLiveData(0f)
    val gpuTemp: LiveData<Float> = _gpuTemp

    private val _fanSpeedCpu = MutableLiveData(0)
    val fanSpeedCpu: LiveData<Int> = _fanSpeedCpu
    /**
     * Default maximum fan speeds, replaced by the values in each device_status report.
     */
    private val _maxFanSpeedCpu = MutableLiveData(5000)
    val maxFanSpeedCpu: LiveData<Int> = _maxFanSpeedCpu

    private val _fanSpeedGpu = MutableLiveData(0)
    val fanSpeedGpu: LiveData<Int> = _fanSpeedGpu
    private val _maxFanSpeedGpu = MutableLiveData(4000)
    val maxFanSpeedGpu: LiveData<Int> = _maxFanSpeedGpu

    private val _dram = MutableLiveData(0)
    val dram: LiveData<Int> = _dram
    private val _dramPercentage = MutableLiveData(0)
    val dramPercentage: LiveData<Int> = _dramPercentage

    /**
     * Each message is decoded on the Default dispatcher. Connect and status handlers switch to
     * Main because they assign LiveData values directly. mode_changed stays on Default because its
     * handler updates only through postValue. A message that fails to parse, or whose action is
     * not one of the three, is dropped with no other effect.
     */
    private val loeTool = LoeTool() { message ->
        message?.let {
            viewModelScope.launch(Dispatchers.Default) {
                try {
                    val action = Gson().fromJson(it, Action::class.java)
                    L.v("LN action: $action")
                    L.v("LN message: $it")
                    when (action.action) {
                        "get_connect_status" -> withContext(Dispatchers.Main) { handleConnectStatus(it) }
                        "device_status" -> withContext(Dispatchers.Main) { handleDeviceStatusResponse(it) }
                        "mode_changed" -> handleModeChangedResponse(it)
                    }
                } catch (e: Exception) {
                }

            }
        }
    }

    init {
        // Uses the application context rather than a view context, so the binding does not keep an
        // Activity alive.
        loeTool.bindService(AppContext.get())
    }

    /**
     * Asks LoeTool to start streaming hardware info off the main thread; the readings arrive later
     * as device_status messages.
     */
    fun startaa(){
        viewModelScope.launch(Dispatchers.Default) {
            L.v("LN LoeTool::refreshConnectState")
            loeTool.startReceiveComputerHardInfo()
        }
    }

    // PC modes: 0 balance, 1 power saving, 2 rampage, 255 self defined
    fun getModeIdFromModePc(mode: Int): Int {
        // Translates a screen mode into the radio button id that shows it, for example 2 gives
        // rbBeastPc. Any mode it does not know, including PC_MODE_NONE, gives -1.
        var modeId = -1
        modeId = when(mode){
                      0 -> R.id.rbBalancePc
                      1 -> R.id.rbNormalPc
                      2 -> R.id.rbBeastPc
                      PC_MODE_SELF_DEFINE -> R.id.rbSelfDefinePc
                      else -> {
                          -1
                      }
                  }
        return modeId
    }

    /**
     * Called when a mode radio button is toggled. The checked button is shown in bold and the
     * unchecked one in the normal typeface. Only a newly checked button can lead to a request.
     */
    fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        buttonView.typeface = if (isChecked) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        if (isChecked)
            when (buttonView.id) {
                R.id.rbNormalPc -> {
                                L.v("MODE_POWER_SAVING pc")
                                val pcMode = 1
                                L.v("onCheckedChanged notRequestModeValue："+notRequestModeValue+" ")
                                // Skips the request when the mode is already the last one
                                // requested or reported. After sending, the new mode is remembered
                                // so that checking the same button again does nothing.
                                if (pcMode != notRequestModeValue){
                                    sendChangeModeRequest(pcMode)
                                    notRequestModeValue = pcMode
                                }
                               }
                R.id.rbBalancePc ->  {
                                L.v("MODE_GAME pc")
                                val pcMode = 0
                                L.v("onCheckedChanged notRequestModeValue："+notRequestModeValue+" ")
                                if (pcMode != notRequestModeValue){
                                    sendChangeModeRequest(pcMode)
                                    notRequestModeValue = pcMode
                                }
                               }
                R.id.rbBeastPc ->   {
                                L.v("MODE_RAMPAGE pc")
                                val pcMode = 2
                                L.v("onCheckedChanged notRequestModeValue："+notRequestModeValue+" ")
                                if (pcMode != notRequestModeValue){
                                    sendChangeModeRequest(pcMode)
                                    notRequestModeValue = pcMode
                                }
                               }
                R.id.rbSelfDefinePc ->   {
                                L.v("PC_MODE_SELF_DEFINE")
                                val pcMode = PC_MODE_SELF_DEFINE
                                L.v("onCheckedChanged notRequestModeValue："+notRequestModeValue+" ")
                                if (pcMode != notRequestModeValue){
                                    sendChangeModeRequest(pcMode)
                                    notRequestModeValue = pcMode
                                }
                               }
                else -> {}
            }
    }
    private fun changeModeRequest(mode: Int) {
        loeTool.changeModeRequest(mode)
    }

    /**
     * Does nothing while no computer is connected. Otherwise it translates the screen mode into
     * computer numbering and sends it off the main thread: 0 becomes 2, 1 stays 1, 2 becomes 3,
     * 255 stays 255, and any other value is sent as 2.
     */
    fun sendChangeModeRequest(pcMode: Int) {
        if (_computerConnected.value == true) {
            viewModelScope.launch(Dispatchers.Default) {
                changeModeRequest(
                    when (pcMode) {
                        1 -> 1
                        0 -> 2
                        2 -> 3
                        PC_MODE_SELF_DEFINE -> PC_MODE_SELF_DEFINE
                        else -> 2//默认平衡模式
                    }
                )
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Hides the device list before unbinding, so LoeTool still has its service connection when
        // the list is closed.
        loeTool.hideDeviceList()
        loeTool.unbindService(AppContext.get())
    }

    /**
     * Opens LoeTool's device picker using the clicked view's context.
     */
    fun onConnectClick(view: View) {
        viewModelScope.launch(Dispatchers.Default) {
            loeTool.showDeviceList(view.context)
        }
    }

    /**
     * Ignores which device was chosen. It asks LoeTool for the current connect status and runs
     * that reply through the same handler as pushed get_connect_status messages, on the main
     * thread.
     */
    fun onDeviceChange(group: RadioGroup?, checkedId: Int) {
        viewModelScope.launch(Dispatchers.Default) {
            val info = loeTool.getConnectStatus()
            info?.let {
                Log.v("Console", it)
                withContext(Dispatchers.Main) { handleConnectStatus(it) }
            }
        }
    }
    /**
     * Turns the checked button of the computer mode group into a screen mode, with an unknown id
     * giving PC_MODE_NONE. It posts that mode only when it differs from the current one; other
     * groups are ignored.
     */
    fun onModeChange(radioGroup: RadioGroup, checkedId: Int) {
        when (radioGroup.id) {
            R.id.rgModePc -> {
                L.v("LN pc mode change")
                var mode = PC_MODE_NONE
                mode = when (checkedId) {
                    R.id.rbNormalPc -> {
                        L.v("MODE_POWER_SAVING")
                        1
                    }
                    R.id.rbBalancePc -> {
                        L.v("MODE_GAME")
                        0
                    }
                    R.id.rbBeastPc -> {
                        L.v("MODE_RAMPAGE")
                        2
                    }
                    R.id.rbSelfDefinePc -> {
                        L.v("PC_MODE_SELF_DEFINE")
                        PC_MODE_SELF_DEFINE
                    }
                    else -> {L.v("PC_MODE_NONE")
                                        PC_MODE_NONE
                    }
                }

                if (_gameModeComputer.value == null || _gameModeComputer.value != mode) {
                    _gameModeComputer.postValue(mode)

                    if (_computerConnected.value == true) {
                    }
                }
            }
        }
    }
    /**
     * Must run on the main thread because it assigns LiveData values directly. Only the states
     * "connected" and "disconnected" are acted on, and any other state leaves everything
     * unchanged.
     */
    private fun handleConnectStatus(connectStatusResponse: String) {
        val connectResponse = Gson().fromJson(connectStatusResponse, ConnectResponse::class.java)
        connectResponse?.let {
            if (it.extra.state == "connected") {
                deviceName = it.extra.d_name ?: ""
                // Starts the hardware info stream only when the state changes from not connected
                // to connected, so repeated connected messages do not start it again.
                if (_computerConnected.value != true) {
                    _computerConnected.value = true
                    L.v("LN LoeTool::handleConnectStatus")
                    Log.v("Console", loeTool.startReceiveComputerHardInfo()!!)
                }
            } else if (it.extra.state == "disconnected") {
                deviceName = ""
                _computerConnected.value = false;
            }
        }
    }
    /**
     * Translates the computer's smart_mode into a screen mode: 1 becomes 1, 2 becomes 0, 3 becomes
     * 2, 255 stays 255, and anything else becomes 0. For example, smart_mode 3 gives 2 (rampage).
     */
    private fun handleModeChangedResponse(deviceStatusResponse: String) {
        val changedResponse =
            Gson().fromJson(deviceStatusResponse, ComputerModeChangeResponse::class.java)
        changedResponse?.let {
            L.v("LN smart_mode::${it.extra.smart_mode}")
            val mode = when (it.extra.smart_mode) {
                1 -> 1
                2 -> 0
                3 -> 2
                255 -> PC_MODE_SELF_DEFINE
                else -> 0
            }
            // When the mode differs from the one shown, it is recorded in notRequestModeValue
            // before the drawables change. A radio button checked because of this change then
            // sends no request back. The mode LiveData itself is left as it is here.
            if (gameModeComputer.value == null || gameModeComputer.value != mode) {
                notRequestModeValue = mode
                L.v("LN 123::notRequestModeValue::$notRequestModeValue   it::$mode")
                updateDrawablesComputer(mode)
            }
        }
    }


    /**
     * Must run on the main thread because it assigns values directly. Any status report counts as
     * proof of a connection. Each hardware section (CPU, GPU, smart mode, memory) is applied only
     * when it is present in the report.
     */
    internal fun handleDeviceStatusResponse(deviceStatusResponse: String) {
        val deviceStatus = Gson().fromJson(deviceStatusResponse, DeviceStatusResponse::class.java)
        deviceStatus?.let {
            Log.v("Console", it.toString())
            if(_computerConnected.value!=true){
                _computerConnected.value = true
            }
            it.extra?.let { extra ->
                extra.getCPUInfo()?.let {
                    _cpuComputer.value = it!!.getCurFreq().toInt()
                    _cpuComputerPercent.value = it!!.loadPercent
                    _maxCpuComputer.value = it!!.getMaxFreq()
                    _fanSpeedCpu.value = it!!.getCurFanSpeed()
                    _maxFanSpeedCpu.value = it!!.getMaxFanSpeed()
                    _cpuTempComputer.value = it!!.getTemperature()
                }
                extra.getGPUInfo()?.let {
                    _gpuComputer.value = it.getCurFreq().toInt()
                    _gpuComputerPercent.value = it!!.loadPercent
                    _maxGpuComputer.value = it.getMaxFreq()
                    _fanSpeedGpu.value = it.getCurFanSpeed()
                    _maxFanSpeedGpu.value = it.getMaxFanSpeed()
                    _gpuTempComputer.value = it.getTemperature()
                }

                extra.getSmartMode()?.let {
                    L.v("LN LoeTool::333:$it")
                    val curMode = it.getCurMode()
                    // Uses the same computer-to-screen translation as handleModeChangedResponse.
                    val mode = when(curMode){
                        1 -> 1
                        2 -> 0
                        3 -> 2
                        255 -> PC_MODE_SELF_DEFINE
                        else -> 0
                    }
                    // Applies the reported mode only when no mode is known yet, or when the report
                    // differs from the previous report. For example, if two reports both say 3
                    // (screen 2), the second one is skipped even if the user has picked another
                    // mode since the first.
                    if(_gameModeComputer.value == -1 || receivedModeOld != mode){
                        if(_gameModeComputer.value==null || _gameModeComputer.value != mode){
                            L.v("LN 999::notRequestModeValue::$notRequestModeValue")
                            _gameModeComputer.value = mode
                        }
                    }
                    receivedModeOld = mode

                    L.v("LN LoeTool::SupportedMode::"+it.getSupportedMode())
                    // A supported-mode list that is null, empty or longer than four entries is
                    // thrown away, and the current list is kept.
                    val supportedMode = if (it.getSupportedMode()==null || it.getSupportedMode().isEmpty() || it.getSupportedMode().size>4) {null}
                             else{ it!!.getSupportedMode() }
                    // Replaces the list only when its length or one of its entries differs, so
                    // observers are not notified for an identical list.
                    supportedMode?.let {
                        pcSupportMode.value?.let {
                            if(it.size != supportedMode.size){
                                pcSupportMode.value = supportedMode
                            }else{
                                if(!isListSame(it, supportedMode)) {
                                    pcSupportMode.value = supportedMode
                                }
                            }
                        }

                    }

                }

                extra.getMEMInfo()?.let {
                    _dram.value = it.getCurFreq()
                    _dramPercentage.value = it.loadPercent
                }
            }
        }
    }
    /**
     * Compares entries at the same positions. It is called only after the lengths are known to
     * match, so every index used is within both lists.
     */
    private fun isListSame(list: List<Int>, other: List<Int>): Boolean {
        val otherList = other.toMutableList()
        list.toMutableList().forEachIndexed { i, x ->
            if (x != otherList[i]) {
                return false
            }
        }
        return true
    }
    /**
     * Chooses the quality, fan and temperature icons for a screen mode. When no computer is
     * connected, each of the three uses its disconnected icon. The self-defined mode 255 also
     * falls back to the disconnected icons.
     */
    private fun updateDrawablesComputer(mode: Int) {
        updateQualityDrawableComputer(
            when {
                computerConnected.value != true -> R.drawable.quality_disconnected_pc
                else -> when (mode) {
                    1 -> R.drawable.quality_quiet_pc
                    0 -> R.drawable.quality_balance_pc
                    2 -> R.drawable.quality_beast_pc
                    else -> R.drawable.quality_disconnected_pc
                }
            }
        )
        updateFanDrawableComputer(
            when (mode) {
                1 -> R.drawable.ic_console_fan_quiet
                0 -> R.drawable.ic_console_fan_blance
                2 -> R.drawable.ic_console_fan_beast
                else -> R.drawable.ic_console_fan_not_connected
            }
        )
        updateTempDrawableComputer(
            when (mode) {
                1 -> R.drawable.ic_console_temp_quiet
                0 -> R.drawable.ic_console_temp_blance
                2 -> R.drawable.ic_console_temp_beast
                else -> R.drawable.ic_console_temp_not_connected
            }
        )
    }

    private fun updateFanDrawableComputer(mode: Int) {
        // The connection check is done here as well, so any caller gets the not-connected fan icon
        // while disconnected, whatever icon it passes in.
        _fanDrawableComputer.postValue(if (computerConnected.value != true) R.drawable.ic_console_fan_not_connected else mode)
    }

    private fun updateQualityDrawableComputer(mode: Int) {
        _qualityDrawableComputer.postValue(mode)
    }

    private fun updateQualityDrawableMobile(mode: Int) {
        _qualityDrawableMobile.postValue(mode)
    }

    private fun updateTempDrawableComputer(mode: Int) {
        _tempDrawableComputer.postValue(if (computerConnected.value != true) R.drawable.ic_console_temp_not_connected else mode)
    }

    private fun updateTempDrawableMobile(mode: Int) {
        _tempDrawableMobile.postValue(mode)
    }

    /**
     * Posts the connection icon and text. The connected text formats deviceName into a string
     * resource, so it shows whatever name the last connect status message stored.
     */
    fun refreshConnectState(context: Context, isConnected: Boolean) {
        L.v("connected:${isConnected}")
        computerConnectedDrawable.postValue(if (isConnected) R.drawable.ic_computer_connected else R.drawable.ic_computer_not_connected)
        computerConnectedDes.postValue(
            if (isConnected) String.format(context.resources.getString(R.string.console_computer_connected), deviceName)
            else context.resources.getString(R.string.console_computer_disconnect)
        )
        // Clears the memory and temperature readings on disconnect by assigning them directly,
        // which requires the caller to be on the main thread.
        if (!isConnected) {
            _dram.value = 0
            _gpuTempComputer.value = 0f
            _cpuTempComputer.value = 0f
        }
    }

    /**
     * Ignores the requested class and always builds a ConsoleViewModelOld. Asking this factory for
     * any other ViewModel type fails at the cast when the result is used.
     */
    class ConsoleModelFactory : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {

            return ConsoleViewModelOld() as T
        }
    }
}
