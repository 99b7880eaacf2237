/*
 * Drives a console screen that shows a connected computer's hardware status and lets the user
 * switch its performance mode. JSON messages from LoeTool's callback are routed by their action
 * field to handlers that update LiveData for connection, CPU, GPU, fans, memory and mode. UI
 * listeners read that state and send mode changes back through LoeTool. Modes use two numberings:
 * the computer's (1, 2, 3, 255) and a local one (1, 0, 2, 255, with -1 for none), converted on
 * receive and on send. The tool is bound in init and unbound in onCleared, and the isDC flag from
 * the latest status limits which modes the user may pick.
 */
package com.syteza.game.service.console.viewmodel

import android.content.Context
import android.graphics.Typeface
import android.util.Log
import android.view.View
import android.widget.CompoundButton
import android.widget.RadioGroup
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.core.AppContext
import app.core.PrefStore
import app.core.tracking.AnalyticsHelper
import app.core.tracking.EventParamBuilder
import com.google.gson.Gson
import com.syteza.game.service.console.L
import com.syteza.game.service.console.R
import com.syteza.game.service.console.entity.Action
import com.syteza.game.service.console.entity.ComputerModeChangeResponse
import com.syteza.game.service.console.entity.ConnectResponse
import com.syteza.game.service.console.entity.DeviceStatusResponse
import com.syteza.game.service.console.loe.LoeTool
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds all connection and mode state for the screen; the class-wide unchecked-cast suppression
 * covers the factory's generic cast.
 */
@Suppress("UNCHECKED_CAST")
class ConsoleViewModel() : ViewModel() {
    /**
     * Ignores modelClass and always builds a ConsoleViewModel, cast to whatever T the provider
     * asked for.
     */
    class ConsoleModelFactory() : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return ConsoleViewModel() as T
        }
    }

    /**
     * Set from the PowerStatus of each device_status message that carries SmartMode; true only
     * when that status is exactly DC.
     */
    private var isDC = false
    /**
     * Id of the last mode button the RadioGroup was allowed to keep; onModeChange restores it when
     * a DC-blocked mode is checked.
     */
    private var lastCheckId: Int = 0
    /**
     * Last mode reported by the computer, in local numbering, so repeated identical reports do not
     * re-post gameModeComputer.
     */
    private var curReceivedMode: Int = PC_MODE_NONE
    /**
     * Last mode requested from the computer, in local numbering; a tap on the mode already
     * requested sends nothing.
     */
    private var curRequestMode: Int = PC_MODE_NONE

    companion object {
        const val DC = "DC"
        const val AC = "AC"

        const val PC_MODE_NONE = -1
        const val PC_MODE_SELF_DEFINE = 255
    }


    /**
     * Every LoE message is parsed on the main dispatcher. Unknown actions are ignored, and
     * malformed JSON is swallowed by the catch so one bad message cannot stop the callback.
     */
    private val loeTool: LoeTool = LoeTool {
        if (it != null) {
            viewModelScope.launch(Dispatchers.Main) {
                try {
                    // Action is parsed only to read the action field; each handler then parses the
                    // same JSON again into its own response type.
                    when (Gson().fromJson(it, Action::class.java).action) {
                        "get_connect_status" -> {//连接状态响应
                            handleConnectStatus(it)
                        }
                        "device_status" -> {//状态更新
                            handleDeviceStatusResponse(it)
                        }
                        "mode_changed" -> {//LoE侧控制模式更变 更新模式
                            handleModeChangedResponse(it)
                        }
                    }
                } catch (e: Exception) {
                }
            }
        }
    }

    private fun changeModeRequest(mode: Int) {
        loeTool.changeModeRequest(mode)
    }

    /**
     * Turns a radio button id into the local mode number, and any other id into PC_MODE_NONE.
     * Example: rbBeastPc gives 2, which sendChangeModeRequest later turns into computer mode 3.
     */
    private fun getModeByCheckId(checkId: Int): Int {
        return when (checkId) {
            R.id.rbNormalPc -> {
                L.v("LN MODE_POWER_SAVING pc")
                1
            }

            R.id.rbBalancePc -> {
                L.v("LN MODE_GAME pc")
                0
            }

            R.id.rbBeastPc -> {
                L.v("LN MODE_RAMPAGE pc")
                2
            }

            R.id.rbSelfDefinePc -> {
                L.v("LN PC_MODE_SELF_DEFINE")
                PC_MODE_SELF_DEFINE
            }

            else -> {
                PC_MODE_NONE
            }
        }
    }

    /**
     * ############################ 设备连接变化 ############################
     */

    val pcSupportMode = MutableLiveData(
        arrayOf(
            1, 2,
            3, PC_MODE_SELF_DEFINE
        ).toList()
    )

    /**
     * Marks the computer connected only when extra.state is exactly "connected", and disconnected
     * only for "disconnected"; any other state changes nothing. A non-empty device name is saved
     * under pc_name so refreshConnectState can restore it. Hardware info reception starts only on
     * the false-to-true change, so repeated connected messages do not start it again. Uses
     * setValue, so it must run on the main thread, which both callers arrange.
     */
    fun handleConnectStatus(json: String) {
        Gson().fromJson(json, ConnectResponse::class.java)?.run {
            val connected = this.extra.state == "connected"
            if (connected) {
                this.extra.d_name.also {
                    deviceName = it?:""
                        if (deviceName.isNotEmpty()){
                            PrefStore.openMain().putString("pc_name", deviceName)
                        }
                }
                if (_computerConnected.value != true) {
                    _computerConnected.value = true
                    L.v("LN LoeTool::handleConnectStatus")
                    Log.v("Console", loeTool.startReceiveComputerHardInfo()!!)
                }
            } else if (this.extra.state == "disconnected") {
                deviceName = ""
                _computerConnected.value = false
            }
        }
    }
    private val _gameModeComputer = MutableLiveData(-1)
    val gameModeComputer: LiveData<Int> = _gameModeComputer

    private val _computerConnected = MutableLiveData(false)
    val computerConnected: LiveData<Boolean> = _computerConnected
    val computerConnectedDrawable = MutableLiveData(R.drawable.ic_computer_connected)
    val computerConnectedDes = MutableLiveData("")
    var deviceName = ""
    /**
     * Drawable and description use postValue and may be set from any thread, but the resets on
     * disconnect use setValue and so need the main thread. If deviceName is empty, it falls back
     * to the name saved under pc_name before formatting the connected text.
     */
    fun refreshConnectState(context: Context, isConnected: Boolean) {
        L.v("connected:$isConnected")
        computerConnectedDrawable.postValue(if (isConnected) R.drawable.ic_computer_connected else R.drawable.ic_computer_not_connected)
        computerConnectedDes.postValue(
            if (isConnected) {//设备名
                if (deviceName.isNullOrEmpty())
                    deviceName = PrefStore.openMain().getString("pc_name", "")
                String.format(context.resources.getString(R.string.console_computer_connected), deviceName)
            } else context.resources.getString(R.string.console_computer_disconnect)
        )
        if (!isConnected) {
            _dram.value = 0
            _gpuTempComputer.value = 0F
            _cpuTempComputer.value = 0F
        }
    }


    private val _cpu = MutableLiveData(0)
    val cpu: LiveData<Int> = _cpu

    private val _cpuComputer = MutableLiveData(0)
    /**
     * Public and mutable, and written straight from CPUInfo.LoadPercent; it has no separate
     * read-only view.
     */
    val _cpuComputerPercent = MutableLiveData(0)

    val _gpuComputerPercent = MutableLiveData(0)
    val cpuComputer: LiveData<Int> = _cpuComputer

    /**
     * 2424 and the fan maxima below are only starting values, shown until a status message
     * supplies MaxFreq or MaxFanSpeed.
     */
    private val _maxCpuComputer = MutableLiveData(2424)
    val maxCpuComputer: LiveData<Int> = _maxCpuComputer


    private val _maxGpuComputer = MutableLiveData(2424)
    val maxGpuComputer: LiveData<Int> = _maxGpuComputer

    private val _gpuComputer = MutableLiveData(0)
    val gpuComputer: LiveData<Int> = _gpuComputer

    private val _cpuTempComputer = MutableLiveData(0f)
    val cpuTempComputer: LiveData<Float> = _cpuTempComputer

    private val _gpuTempComputer = MutableLiveData(0f)
    val gpuTempComputer: LiveData<Float> = _gpuTempComputer

    private val _fanSpeedCpu = MutableLiveData(0)
    val fanSpeedCpu: LiveData<Int> = _fanSpeedCpu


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
     * Kotlin runs property initializers in declaration order, so this bind happens after every
     * LiveData above exists.
     */
    init {
        loeTool.bindService(AppContext.INSTANCE.application)
    }

    /**
     * 处理设备信息更新
     */
    fun handleDeviceStatusResponse(json: String) {
        // Any status message marks the computer connected, even without a prior connect response.
        // Each section (CPU, GPU, SmartMode, memory) is applied only when present, so a partial
        // message leaves the other fields untouched. Uses setValue and must run on the main
        // thread.
        Gson().fromJson(json, DeviceStatusResponse::class.java)?.run {
            Log.v("Console", this.toString())
            if (_computerConnected.value != true) {
                _computerConnected.value = true
            }
            this.extra?.run {
                this.CPUInfo?.run {
                    // CurFreq is truncated to Int, and temperatures are widened to Float to match
                    // their LiveData types.
                    _cpuComputer.value = CurFreq.toInt()
                    _cpuComputerPercent.value = LoadPercent
                    _maxCpuComputer.value = MaxFreq
                    _fanSpeedCpu.value = CurFanSpeed
                    _maxFanSpeedCpu.value = MaxFanSpeed
                    _cpuTempComputer.value = Temperature.toFloat()
                }
                this.GPUInfo?.run {
                    _gpuComputer.value = CurFreq
                    _gpuComputerPercent.value = LoadPercent
                    _maxGpuComputer.value = MaxFreq
                    this.run {
                        _fanSpeedGpu.value = CurFanSpeed
                        _maxFanSpeedGpu.value = MaxFanSpeed
                    }
                    _gpuTempComputer.value = Temperature.toFloat()
                }
                val smartMode = this.SmartMode
                if (smartMode != null) {
                    L.v("LN it.CurMode::${smartMode.CurMode}  extra.PowerStatus::${this.PowerStatus}")
                    handleModeChangedByCurMode(this.PowerStatus, smartMode.CurMode)
                    // 处理可支持的模式
                    val dataList = smartMode.SupportedMode?.let { it }?.takeIf { it.isNotEmpty() && it.size <= 4 }
                    dataList?.let {
                        pcSupportMode.value?.let { oldList ->
                            if (oldList.size != it.size) {
                                pcSupportMode.value = it
                            } else if (!isListSame(oldList, it)) {
                                pcSupportMode.value = it
                            }
                        }
                    }
                }
                this.MEMInfo?.run {
                    _dram.value = CurFreq
                    _dramPercentage.value = LoadPercent
                }
            }
        }
    }

    // 将电脑端当前模式转换为本地模式，并记录电源状态
    private fun handleModeChangedByCurMode(powerStatus: String?, curMode: Int) {
        // Records the power source first, so later checks in onModeChange and
        // sendChangeModeRequest use the latest status.
        if (powerStatus == DC) {
            isDC = true
        } else {
            isDC = false
        }
        // Maps computer numbering to local numbering. Example: computer mode 3 on AC becomes local
        // 2 (beast), but on DC becomes 0 (balance); computer 2 becomes 0, and any unknown value
        // becomes 0.
        val newMode = when (curMode) {
            1 -> {
                1
            }

            3 -> {//DC模式不支持野兽模式，回退均衡模式
                if (powerStatus == DC) {
                    0
                } else {
                    2
                }
            }
           2 -> {
                0
            }
            PC_MODE_SELF_DEFINE -> {//DC模式不支持自定义，回退均衡模式
                if (powerStatus == DC) {
                    0
                } else {
                    PC_MODE_SELF_DEFINE
                }
            }

            else -> {
                0
            }
        }
            // gameModeComputer starts at PC_MODE_NONE, so the first status seeds both the received
            // and requested modes; after that, only a change from the last received mode is
            // posted.
            if (_gameModeComputer.value == PC_MODE_NONE) {//初次连接初始化数据
                curReceivedMode = newMode
                curRequestMode = newMode
                _gameModeComputer.value = newMode
            } else if (curReceivedMode != newMode) {
                _gameModeComputer.value = newMode
                curReceivedMode = newMode
            }
    }

    /**
     * Only logs the reported smart_mode; the mode itself is applied from device_status messages.
     */
    fun handleModeChangedResponse(json: String) {
        Gson().fromJson(json, ComputerModeChangeResponse::class.java)?.run {
            L.v("LN smart_mode::${this.extra.smart_mode}")
        }
    }

    /**
     * Compares by position, so the same values in another order count as different.
     */
    private fun isListSame(list1: List<Int>, list2: List<Int>): Boolean {
        list1.forEachIndexed { index, i ->
            if (i != list2.get(index)) {
                return false
            }
        }
        return true
    }

    /**
     * Takes the local numbering held by gameModeComputer and returns the matching button id, or
     * PC_MODE_NONE for other values.
     */
    fun getModeIdFromModePc(mode: Int): Int {
        return when (mode) {
            1 -> R.id.rbNormalPc
            0 -> R.id.rbBalancePc
            2 -> R.id.rbBeastPc
            PC_MODE_SELF_DEFINE -> R.id.rbSelfDefinePc

            else -> PC_MODE_NONE
        }
    }

    /**
     * checkId is not used; the answer comes only from the latest power status.
     */
    open fun isDc(checkId: Int): Boolean {
        return isDC
    }

    fun isIntent(isIntent: Boolean) {
        loeTool.isIntent(isIntent)
    }

    open fun lastCheckId(): Int {
        return lastCheckId
    }

    /**
     * Bolds the checked button. The stored strings follow the computer numbering (1, 2, 3), not
     * the local one, and self-define leaves the string empty.
     */
    fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        buttonView.setTypeface(
            if (isChecked) Typeface.DEFAULT_BOLD
            else Typeface.DEFAULT
        )
        var mode = ""
        if (isChecked) {
            when (buttonView.id) {
                R.id.rbNormalPc -> {
                    L.v("MODE_POWER_SAVING pc")
                    mode = "1"
                }

                R.id.rbBalancePc -> {
                    L.v("MODE_GAME pc")
                    mode = "2"
                }

                R.id.rbBeastPc -> {
                    L.v("MODE_RAMPAGE pc")
                    mode = "3"
                }

                R.id.rbSelfDefinePc -> {
                    L.v("PC_MODE_SELF_DEFINE")
                }

                else -> {}
            }
        }
        // Runs on every call, including unchecking, so an unchecked button also saves and reports
        // an empty mode.
        PrefStore.openMain().putString("pc_mode", mode)
        AnalyticsHelper.trackEventWithParams("pc_control", "model_change", "log", EventParamBuilder.buildModeParams(mode))
    }



    /**
     * Hides the device list before unbinding the service bound in init.
     */
    override fun onCleared() {
        super.onCleared()
        loeTool.hideDeviceList()
        loeTool.unbindService(AppContext.INSTANCE.application)
    }

    /**
     * Shows the device list off the main thread; the analytics event is sent at once, without
     * waiting for that coroutine.
     */
    fun onConnectClick(view: View) {
        viewModelScope.launch(Dispatchers.Default) {
            loeTool.showDeviceList(view.context)
        }
        AnalyticsHelper.trackEvent2("pc_control", "linkPc_click", "log")
    }

    /**
     * Ignores which button was checked and re-reads the connection status from LoeTool on a
     * background dispatcher, then handles it on the main thread because handleConnectStatus uses
     * setValue.
     */
    fun onDeviceChange(group: RadioGroup, checkedId: Int) {
        viewModelScope.launch(Dispatchers.Default) {
            loeTool.connectStatus.also {
                if (it != null) {
                    Log.v("Console", it)
                    withContext(Dispatchers.Main) {
                        handleConnectStatus(it)
                    }
                }
            }
        }
    }

    /**
     * Only the rgModePc group is handled. On DC, checking beast or self-define puts the group back
     * on lastCheckId and returns before lastCheckId changes.
     */
    fun onModeChange(group: RadioGroup, checkedId: Int) {
        if (group.id == R.id.rgModePc) {
            if (isDC) {
                if (checkedId == R.id.rbBeastPc) {
                    group.check(lastCheckId)
                    return
                } else if (checkedId == R.id.rbSelfDefinePc) {
                    group.check(lastCheckId)
                    return
                }
            }
            lastCheckId = checkedId
        }
    }

    /**
     * On DC, a beast or self-define tap only shows a toast naming that mode. Nothing is sent
     * unless the computer is connected and the mode differs from curRequestMode.
     */
    open fun sendChangeModeRequest( view: View) {
        if (isDC) {
            if (view.id == R.id.rbBeastPc) {
                Toast.makeText(
                    view.context,
                    String.format(
                        view.context.getString(R.string.console_computer_dc_tips),
                        view.context.getString(R.string.mode_beast)
                    ),
                    Toast.LENGTH_SHORT
                ).show()
                return
            } else if (view.id == R.id.rbSelfDefinePc) {
                Toast.makeText(
                    view.context,
                    String.format(
                        view.context.getString(R.string.console_computer_dc_tips),
                        view.context.getString(R.string.mode_self_define)
                    ),
                    Toast.LENGTH_SHORT
                ).show()
                return
            }
        }
        val mode = getModeByCheckId(view.id)
        if (_computerConnected.value==true) {
            if (mode != curRequestMode) {
                curRequestMode = mode
                // Posts the requested mode at once, before the computer confirms it; a later
                // status with another mode will overwrite it.
                _gameModeComputer.postValue(mode)
                L.v("LN sendChangeModeRequest curRequestMode $curRequestMode")
                // Converts local numbering back to the computer's, the reverse of
                // handleModeChangedByCurMode. Example: local 0 (balance) sends 2, and an unmapped
                // value also sends 2.
                viewModelScope.launch(Dispatchers.Default) {
                    // 本地模式转换为电脑端模式
                    val targetMode = when (mode) {
                        1 -> 1
                        0 -> 2
                        2 -> 3
                        PC_MODE_SELF_DEFINE -> PC_MODE_SELF_DEFINE
                        else -> 2
                    }
                    changeModeRequest(targetMode)
                }
            }
        }
    }

    /**
     * Starts hardware info reception on a background dispatcher and discards the returned value.
     */
    fun startaa() {
        viewModelScope.launch(Dispatchers.Default) {
            L.v("LN LoeTool::refreshConnectState")
            loeTool.startReceiveComputerHardInfo()
        }
    }


}
