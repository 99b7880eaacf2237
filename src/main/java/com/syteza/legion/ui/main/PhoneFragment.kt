/*
 * Shows a device status screen with two meters, battery level, RAM and ROM usage rings and a
 * battery-mode switch, all fed by PowerUtils readings. onViewCreated wires the listeners, resets
 * the four SVGA players and starts initData. initData reads values on a TaskManager thread into
 * the fragment's fields, then posts bindView to the main looper. bindView fills the texts,
 * schedules the first meter animations and starts pauseCount, whose ticks call notifyData to
 * re-read values and post UI refreshes. After the reset, the SVGA players move only through
 * smoothSVGAProgressTo, which takes a 0–1 fraction, and memory clearing and the external storage
 * cleaner feed back into the same fields through updateMeminfoStorage.
 */
package com.syteza.legion.ui.main

import android.animation.ValueAnimator
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import app.legion.ServerConfig
import app.core.tracking.AnalyticsHelper
import app.core.tracking.EventParamBuilder
import app.thread.Priority
import app.thread.TaskManager
import app.common.core.thread.TickTimer
import app.hardware.Logger
import app.hardware.PowerUtils
import app.hardware.StorageInfo
import app.hardware.UiUtils

import com.lenovo.legionzone.R
import com.opensource.svgaplayer.SVGAImageView
import com.syteza.legion.base.ui.base.LeBaseFragment
import com.syteza.legion.ui.dialog.ProgressDialog
import com.syteza.legion.ui.view.HomeSwitch
import com.syteza.legion.ui.view.ProgressButton

import java.util.HashMap

import kotlin.coroutines.CoroutineContext
import kotlin.math.roundToInt

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class PhoneFragment : LeBaseFragment(), CoroutineScope {

    companion object {
        const val FRG_TAG = "PhoneFragment"
    }

    /**
     * maxCpu and maxGpu are read only in initData and serve as denominators for the left and right
     * meter fractions; later refreshes only change the current values.
     */
    private var maxCpu = 0//CPU频率
    private var curCpu = 0//当前CPU频率
    /**
     * maxGpu comes from PowerUtils.getBatteryTemperature and curGpu from
     * PowerUtils.getBatteryLevel, so the right meter shows their ratio.
     */
    private var maxGpu = 0//GPU频率
    private var curGpu = 0//当前GPU频率
    /**
     * Filled from PowerUtils.getCpuCount and getCoreCount in initData and written into the
     * temperature texts only by bindView.
     */
    private var cpuTemp = 0//CPU温度
    private var gpuTemp = 0//GPU温度
    private var battery = 0//当前电池电量
    /**
     * totalMeminfo is loaded from getAvailableMemory and usedMeminfo from getTotalMemory in
     * updateMeminfoStorage; notifyMeminfo passes both to PowerUtils.getPercentage.
     */
    private var totalMeminfo = 0L//当前内存信息
    private var usedMeminfo = 0L//已用内存信息
    /**
     * notifyStorage reads the "used" and "total" keys; a null or empty map skips the ROM refresh.
     */
    private var storageMaps: HashMap<String, Long>? = null//存储信息
    /**
     * Epoch milliseconds of the last accepted clear, zero until the first one, so the first tap
     * passes the cooldown.
     */
    private var clearMeminfo = 0L//上次清理内存的时间
    /**
     * True from an accepted clear until its delayed result runs, so taps in between are ignored
     * without a message.
     */
    private var isClearMeminfo = false
    /**
     * Set when the cleaner activity is launched and reset by the next onResume after it refreshes
     * storage.
     */
    private var isIntentStorage = false

    /**
     * Written on the TaskManager thread by initData and by the battery listener; it decides
     * whether tapping the battery-mode switch shows a toast.
     */
    private var isBatteryCharging = false

    private var mJob: Job = Job()

    /**
     * Each tick calls notifyData; started only at the end of bindView and cancelled in
     * onDestroyView, so refreshes stop with the view.
     */
    private val pauseCount =
        object : TickTimer(Integer.MAX_VALUE, 30 * 1000L, true) {
            override fun onTick(millisUntilFinished: Int) {
                notifyData()
            }

            override fun onFinish() {

            }
        }

    /**
     * Coroutines in this scope run on the main dispatcher under mJob.
     */
    override val coroutineContext: CoroutineContext
        get() = mJob + Dispatchers.Main

    /**
     * 初始化View
     */
    override fun initView() {
        // Tapping a meter re-reads its current value and replays the animation from zero.
        view?.findViewById<ImageView>(R.id.left_meter_bg)?.setOnClickListener {
            notifyCpu()
        }
        view?.findViewById<ImageView>(R.id.right_meter_bg)?.setOnClickListener {
            notifyGpu()
        }
        view?.findViewById<AppCompatTextView>(R.id.battery_rank)?.setOnClickListener {
            AnalyticsHelper.trackEvent2(
                "sp_control",
                "powerConsumerRank_click",
                "log"
            )
            PowerUtils.enablePowerSave(activity)
        }

        // The setting is read once here; notifyBatteryMode re-syncs the switch on resume, on focus
        // change and on each data refresh.
        val isBatteryModeOn = PowerUtils.isSettingEnabled(activity?.contentResolver)
        requireView().findViewById<HomeSwitch>(R.id.switch_battery_mode_btn)
            .setChecked(isBatteryModeOn)
        // initView runs before initData, so this uses the field's value at that moment; the
        // battery listener registered in onViewCreated updates it later.
        requireView().findViewById<HomeSwitch>(R.id.switch_battery_mode_btn)
            .setClick(isBatteryCharging)
        requireView().findViewById<HomeSwitch>(R.id.switch_battery_mode_btn)
            .setOnClickListener {
                // While charging, tapping the switch shows a short toast from a string resource.
                if (isBatteryCharging) {
                    Toast.makeText(context, 2131886941, Toast.LENGTH_SHORT)
                        .show()
                }
            }
        // Each check change is logged with "1" for on and "2" for off, then the new state goes to
        // PowerUtils.setChargeLimit.
        view?.findViewById<HomeSwitch>(R.id.switch_battery_mode_btn)
            ?.setOnCheckedChangeListener { buttonView, isChecked ->
                AnalyticsHelper.trackEventWithParams(
                    "sp_control", "powerSave_click", "log",
                    EventParamBuilder.buildClickTypeParams(if (isChecked) "1" else "2")
                )
                PowerUtils.setChargeLimit(activity, isChecked)
            }

        view?.findViewById<AppCompatTextView>(R.id.home_left_btn)?.setOnClickListener {
            AnalyticsHelper.trackEvent2(
                "sp_control",
                "ramAcc_click",
                "log"
            )
            doMeminfoFree()
        }

        view?.findViewById<AppCompatTextView>(R.id.home_right_btn)?.setOnClickListener {
            AnalyticsHelper.trackEvent2(
                "sp_control",
                "spaceRelease_click",
                "log"
            )
            doCleanStorage()
        }

        // The battery progress is set from battery as a percentage, so the scale tops out at 100.
        requireView().findViewById<ProgressButton>(R.id.home_battery_progress_bg).setMaxProgress(100)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated through DataBindingUtil, but only the root is used; every view is later looked
        // up by id.
        val binding: ViewDataBinding =
            DataBindingUtil.inflate(inflater, 2131558498, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Refreshes battery state through PowerUtils, then cancels pauseCount so no tick runs
        // notifyData against a destroyed view.
        PowerUtils.refreshBattery(activity)
        pauseCount.cancel()
    }

    override fun onResume() {
        super.onResume()
        // Only after returning from the storage cleaner: the fields reload at once, but the ROM
        // ring waits 2 s before reading them.
        if (isIntentStorage) {
            updateMeminfoStorage()
            Handler(Looper.getMainLooper()).postDelayed({
                notifyStorage()
            }, 2000)
            isIntentStorage = false
        }
        notifyBatteryMode()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: initView attaches listeners, initSVGAPlayers parks the players on frame
        // 0, and initData's posted bindView is the first to animate them.
        initView()
        initSVGAPlayers()
        initData()
        // Each charging change updates the field and, while the switch is still in the view, its
        // click state.
        PowerUtils.registerBatteryListener(activity) {
            isBatteryCharging = it

            if (this@PhoneFragment.view?.findViewById<HomeSwitch>(R.id.switch_battery_mode_btn) != null) {
                this@PhoneFragment.view?.findViewById<HomeSwitch>(R.id.switch_battery_mode_btn)
                    ?.setClick(isBatteryCharging)
            }
            Logger.logInfo("----onViewCreated isBatteryCharging:$isBatteryCharging")
        }
    }

    /**
     * Not a Fragment override; whoever calls it gets the switch re-synced with the setting.
     */
    fun onWindowFocusChanged(hasFocus: Boolean) {
        notifyBatteryMode()
    }

    /**
     * Returning false leaves the back press unconsumed.
     */
    override fun onBackPressed(): Boolean {
        return false
    }

    override fun onRemove() {

    }

    /**
     * 【清理内存】
     */
    private fun doMeminfoFree() {
        // A clear still in progress makes extra taps do nothing.
        if (isClearMeminfo)
            return
        val activity = activity
        val now = System.currentTimeMillis()
        // Cooldown of 60 s: with the last clear at 0 s, a tap at 45 s gives 45000 < 60000 and
        // shows a long toast; a tap at 61 s proceeds.
        if (now - clearMeminfo < 60L * 1000L) {
            Toast.makeText(activity, getString(2131886951), Toast.LENGTH_LONG).show()
            return
        }
        isClearMeminfo = true
        clearMeminfo = System.currentTimeMillis()
        val msg = getString(R.string.phone_memory_free_dialog)
        val progressDialog = ProgressDialog(context, msg)
        progressDialog.show()

        // PowerUtils.getTotalMemory is read before clearMemory and again 5 s later; the difference
        // is what the toast reports.
        val lastUsedMeminfo = PowerUtils.getTotalMemory(activity)
        PowerUtils.clearMemory(activity)

        Handler(Looper.getMainLooper()).postDelayed({
            progressDialog.dismiss()
            // If the fragment was detached during the wait, only the busy flag is reset so a later
            // clear can still run.
            if (!isAdded) {
                isClearMeminfo = false
                return@postDelayed
            }
            val curUsedMemory = PowerUtils.getTotalMemory(activity)
            Logger.logInfo("----curUsedMemory:$curUsedMemory----usedMeminfoLong:$lastUsedMeminfo  usedMeminfoLong - curUsedMemory:${lastUsedMeminfo - curUsedMemory}")
            // The freed amount never goes below zero; 3.2 GB before and 2.9 GB after reports
            // 0.3 GB.
            val freeMeminfo = (lastUsedMeminfo - curUsedMemory).coerceAtLeast(0L)
            val freeSize = PowerUtils.formatSize(freeMeminfo)
            val toast = String.format(getString(R.string.phone_memory_freed), freeSize)
            Toast.makeText(activity, toast, Toast.LENGTH_LONG).show()
            // Fields are reloaded before notifyMeminfo redraws, so the ring shows post-clear
            // values.
            updateMeminfoStorage()
            notifyMeminfo()
            isClearMeminfo = false
        }, 5000)
    }

    /**
     * 【清理存储】
     */
    private fun doCleanStorage() {
        // Opens another package's cleaner activity by explicit component, in a new task with
        // clear-top.
        val i = Intent(Intent.ACTION_MAIN)
        val mComponentName2 = ComponentName(
            "com.syteza.safecenter",
            "com.lenovo.fmsafe.cleanmanager.activity.FmCleanMainActivity"
        )
        i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        i.component = mComponentName2
        startActivity(i)
        // Makes the next onResume reload memory and storage and redraw the ROM ring.
        isIntentStorage = true
    }

    /**
     * Each of the four players gets loops 0, is stopped and parked on frame 0; tag 0.0 is a
     * starting value that smoothSVGAProgressTo replaces with its last target.
     */
    private fun initSVGAPlayers() {
        requireView().findViewById<SVGAImageView>(R.id.left_svga_progress).loops = 0
        requireView().findViewById<SVGAImageView>(R.id.left_svga_progress).stopAnimation()
        requireView().findViewById<SVGAImageView>(R.id.left_svga_progress).stepToFrame(0, false)
        requireView().findViewById<SVGAImageView>(R.id.left_svga_progress).tag = 0.0

        requireView().findViewById<SVGAImageView>(R.id.right_svga_progress).loops = 0
        requireView().findViewById<SVGAImageView>(R.id.right_svga_progress).stopAnimation()
        requireView().findViewById<SVGAImageView>(R.id.right_svga_progress).stepToFrame(0, false)
        requireView().findViewById<SVGAImageView>(R.id.right_svga_progress).tag = 0.0

        requireView().findViewById<SVGAImageView>(R.id.left_meter_progress).loops = 0
        requireView().findViewById<SVGAImageView>(R.id.left_meter_progress).stopAnimation()
        requireView().findViewById<SVGAImageView>(R.id.left_meter_progress).stepToFrame(0, false)
        requireView().findViewById<SVGAImageView>(R.id.left_meter_progress).tag = 0.0

        requireView().findViewById<SVGAImageView>(R.id.right_meter_progress).loops = 0
        requireView().findViewById<SVGAImageView>(R.id.right_meter_progress).stopAnimation()
        requireView().findViewById<SVGAImageView>(R.id.right_meter_progress).stepToFrame(0, false)
        requireView().findViewById<SVGAImageView>(R.id.right_meter_progress).tag = 0.0
    }

    private fun bindView() {
        val mDevice = ServerConfig.getDeviceInfo()
        // A detached fragment skips all binding and never starts pauseCount.
        val context = activity ?: return
        // The meters animate 1 s after binding, with notifyCpu and notifyGpu reading fresh current
        // values.
        Handler(Looper.getMainLooper()).postDelayed({
            notifyCpu()
            notifyGpu()
        }, 1000)
        view?.findViewById<AppCompatTextView>(R.id.cpu_temperature)?.text = "CPU  " + cpuTemp + "°C " + ""
        view?.findViewById<AppCompatTextView>(R.id.gpu_temperature)?.text = "GPU  " + gpuTemp + "°C " + ""

        view?.findViewById<AppCompatTextView>(R.id.cpu_frequency)?.text = "" + curCpu
        view?.findViewById<AppCompatTextView>(R.id.gpu_frequency)?.text = "" + curGpu

        view?.findViewById<ProgressButton>(R.id.home_battery_progress_bg)?.setProgress(battery)
        view?.findViewById<AppCompatTextView>(R.id.home_battery_num)?.text = battery.toString() + "% "

        view?.findViewById<AppCompatTextView>(R.id.display_info)?.text = mDevice.refresh

        view?.findViewById<AppCompatTextView>(R.id.cpu_name)?.text = mDevice.cpuName
        val cpuName = mDevice.cpuName
        // When the CPU name contains "®", UiUtils.highlightText restyles that mark using 8 dp
        // converted to px and -6; otherwise the plain name set above stays.
        if (cpuName.contains("®")) {
            view?.findViewById<AppCompatTextView>(R.id.cpu_name)?.text = UiUtils.highlightText(
                UiUtils.dipToPx(
                    context,
                    8f
                ),
                "®",
                mDevice.cpuName,
                -6
            )
        }
        // Periodic refresh starts only after this first full bind.
        pauseCount.start()
    }

    private fun initData() {
        // The reads run off the main thread; bindView reads the resulting fields on the main
        // thread.
        TaskManager.getInstance().execute(Priority.HIGH) {
            val context = activity ?: return@execute
            maxCpu = PowerUtils.getCpuMaxFreq(7)
            curCpu = PowerUtils.getCpuMinFreq(7)

            maxGpu = PowerUtils.getBatteryTemperature(context)
            curGpu = PowerUtils.getBatteryLevel(context)

            cpuTemp = PowerUtils.getCpuCount()
            gpuTemp = PowerUtils.getCoreCount()

            battery = PowerUtils.getBatteryPercent(context)

            isBatteryCharging = PowerUtils.isCharging(context)
            Logger.logInfo("----initData isBatteryCharging:$isBatteryCharging")

            updateMeminfoStorage()

            // bindView touches views, so it is posted to the main looper only after every field is
            // set.
            Handler(Looper.getMainLooper()).post {
                bindView()
            }
        }
    }

    /**
     * Restarts an SVGA player and drives it to targetPercent, a 0–1 fraction, with a
     * ValueAnimator. Duration scales with the target: 0.45 with a factor of 2000 gives 900 ms, and
     * a target of 0 gives 0 ms. Each animated value is posted to the main looper and applied
     * through stepToPercentage; the target is kept in the player's tag.
     */
    private fun smoothSVGAProgressTo(
        imagePlayer: SVGAImageView,
        targetPercent: Double,
        durationFactor: Double
    ) {
        if (imagePlayer.isAnimating) {
            imagePlayer.stopAnimation()
        }
        // Resetting to frame 0 makes each call animate up from empty rather than from the previous
        // position.
        imagePlayer.stepToFrame(0, false)

        // 创建值动画（从0到目标百分比）
        val animator = ValueAnimator.ofFloat(0f, targetPercent.toFloat())
        animator.duration = (durationFactor * targetPercent).toLong()
        animator.addUpdateListener { anim ->
            Handler(Looper.getMainLooper()).post {
                val currentPercent = anim.animatedValue as Float
                imagePlayer.stepToPercentage(currentPercent.toDouble(), false)
            }
        }
        animator.start()
        imagePlayer.tag = targetPercent
    }

    /**
     * Runs on the TaskManager thread from initData and on the main thread elsewhere; when detached
     * it returns and the previous values stay.
     */
    private fun updateMeminfoStorage() {

        val context = activity ?: return

        totalMeminfo = PowerUtils.getAvailableMemory(context)
        usedMeminfo = PowerUtils.getTotalMemory(context)
        storageMaps = PowerUtils.getAppUsageMap(context)
    }

    /**
     * Reads on the tick's thread, then posts all view changes to the main looper. The local
     * cpuTemp and gpuTemp shadow the fields and are only logged.
     */
    private fun notifyData() {
        val context = activity ?: return

        battery = PowerUtils.getBatteryPercent(context)
        val nCurCpu = PowerUtils.getCpuMinFreq(7)
        val nCurGpu = PowerUtils.getBatteryLevel(context)
        val cpuTemp = PowerUtils.getCpuCount()
        val gpuTemp = PowerUtils.getCoreCount()
        updateMeminfoStorage()
        Logger.logInfo("----maxCpu:$maxCpu----nCurCpu:$nCurCpu")
        Logger.logInfo("----maxGpu:$maxGpu----nCurGpu:$nCurGpu")
        Logger.logInfo("----cpuTemp:$cpuTemp----gpuTemp:$gpuTemp")

        Handler(Looper.getMainLooper()).post {
            // A meter animates only when its value changed; maxCpu 3000000 and nCurCpu 1500000
            // give 0.5 and a 1000 ms animation. curCpu is updated only when the view exists, so a
            // missing view leaves the change for the next tick.
            if (curCpu != nCurCpu) {
                if (view?.findViewById<View>(R.id.left_meter_progress) != null) {
                    val finalFactor = nCurCpu.toDouble() / maxCpu
                    smoothSVGAProgressTo(
                        requireView().findViewById<SVGAImageView>(R.id.left_meter_progress),
                        finalFactor,
                        2000.0
                    )

                    curCpu = nCurCpu
                    view?.findViewById<AppCompatTextView>(R.id.cpu_frequency)?.text = "" + curCpu
                }
            }
            if (curGpu != nCurGpu) {
                if (view?.findViewById<View>(R.id.right_meter_progress) != null) {
                    val finalFactor = nCurGpu.toDouble() / maxGpu
                    smoothSVGAProgressTo(
                        requireView().findViewById<SVGAImageView>(R.id.right_meter_progress),
                        finalFactor,
                        2000.0
                    )

                    curGpu = nCurGpu
                    view?.findViewById<AppCompatTextView>(R.id.gpu_frequency)?.text = "" + curGpu
                }
            }
            // These redraw from the battery and memory fields refreshed just above on the reading
            // thread.
            notifyBattery()
            notifyStorage()
            notifyMeminfo()
            Logger.logInfo("----initData notifyData notifyBatteryMode")
            notifyBatteryMode()
        }
    }

    /**
     * Unlike notifyData, this redraws even when the value is unchanged.
     */
    private fun notifyCpu() {
        if (view?.findViewById<View>(R.id.left_meter_progress) != null) {
            curCpu = PowerUtils.getCpuMinFreq(7)
            val finalFactor = curCpu.toDouble() / maxCpu
            smoothSVGAProgressTo(
                requireView().findViewById<SVGAImageView>(R.id.left_meter_progress),
                finalFactor,
                2000.0
            )
            view?.findViewById<AppCompatTextView>(R.id.cpu_frequency)?.text = "" + curCpu
        }
    }

    /**
     * Works like notifyCpu for the right meter, using PowerUtils.getBatteryLevel over maxGpu, and
     * needs an attached activity.
     */
    private fun notifyGpu() {
        val context = activity ?: return
        if (view?.findViewById<View>(R.id.right_meter_progress) != null) {
            curGpu = PowerUtils.getBatteryLevel(context)
            val finalFactor = curGpu.toDouble() / maxGpu
            smoothSVGAProgressTo(
                requireView().findViewById<SVGAImageView>(R.id.right_meter_progress),
                finalFactor,
                2000.0
            )
            view?.findViewById<AppCompatTextView>(R.id.gpu_frequency)?.text = "" + curGpu
        }
    }

    /**
     * Shows the cached battery field and reads nothing itself.
     */
    private fun notifyBattery() {
        if (view?.findViewById<View>(R.id.home_battery_progress_bg) != null) {
            view?.findViewById<ProgressButton>(R.id.home_battery_progress_bg)?.setProgress(battery)
            view?.findViewById<AppCompatTextView>(R.id.home_battery_num)?.text =
                battery.toString() + "% "
        }
    }

    private fun notifyStorage() {
        if (storageMaps.isNullOrEmpty()) {
            return
        }
        if (view?.findViewById<View>(R.id.rom_usage_info) == null) {
            return
        }
        // getStorageTotals fills both "used" and "total" or neither; an empty map returned above.
        val usedStorage = storageMaps!!["used"]!!
        val totalStorage = storageMaps!!["total"]!!
        // 64 GB used of 128 GB gives 50.0, rounded to 50, text "50% " and a 0.5 target over 1500
        // ms; the ring uses the rounded value, so 33.4% drives 0.33.
        val usagePercentage =
            (usedStorage.toFloat() / totalStorage.toFloat()) * 100
        val intSize = usagePercentage.roundToInt()
        Logger.logErrorWithThrowable("-------intSize:$intSize  usedStorage:$usedStorage   totalStorage:$totalStorage")
        view?.findViewById<AppCompatTextView>(R.id.rom_usage_rate)?.text =
            intSize.toString() + "% "
        view?.findViewById<AppCompatTextView>(R.id.rom_usage_info)?.text =
            "ROM:" + StorageInfo.formatSize(usedStorage.toFloat()) + "/" + StorageInfo.formatSizeWithUnit(
                totalStorage.toFloat()
            ) + " "
        val finalFactor = intSize.toDouble() / 100
        smoothSVGAProgressTo(
            requireView().findViewById<SVGAImageView>(R.id.right_svga_progress),
            finalFactor,
            3000.0
        )
    }

    private fun notifyMeminfo() {
        val context = activity ?: return
        if (view?.findViewById<View>(R.id.ram_usage_rate) == null) {
            return
        }
        // The value is shown with "%" and divided by 100 for the left ring's fraction, animated
        // over up to 3000 ms.
        val usagePercentage = PowerUtils.getPercentage(usedMeminfo, totalMeminfo)
        view?.findViewById<AppCompatTextView>(R.id.ram_usage_rate)?.text =
            usagePercentage.toString() + "% "

        val memoryInfo = PowerUtils.getMemoryInfo(context)
        val batteryInfo = PowerUtils.getBatteryInfo(context)
        // The RAM text pairs PowerUtils.getMemoryInfo and getBatteryInfo as "RAM:first/second".
        view?.findViewById<AppCompatTextView>(R.id.ram_usage_info)?.text =
            "RAM:$memoryInfo/$batteryInfo "

        val finalFactor = usagePercentage.toDouble() / 100
        smoothSVGAProgressTo(
            requireView().findViewById<SVGAImageView>(R.id.left_svga_progress),
            finalFactor,
            3000.0
        )
    }

    /**
     * Called from onResume, onWindowFocusChanged and each posted notifyData refresh; skips when
     * detached or when the switch is gone.
     */
    private fun notifyBatteryMode() {
        val context = activity ?: return
        if (view?.findViewById<View>(R.id.switch_battery_mode_btn) != null) {
            val isBatteryModeOn = PowerUtils.isSettingEnabled(context.contentResolver)
            Logger.logInfo("----initData notifyBatteryMode:$isBatteryModeOn")
            view?.findViewById<HomeSwitch>(R.id.switch_battery_mode_btn)
                ?.setChecked(isBatteryModeOn)
        }
    }

}
