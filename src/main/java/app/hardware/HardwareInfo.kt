/*
 * Collects hardware readings: CPU core and GPU frequencies, RAM figures from ActivityManager, and
 * CPU and GPU temperatures from kernel thermal zones. The sysfs frequency reads go through
 * readIntFromFile, which parses one integer from a file and yields 0 when the file cannot be
 * opened. GPU frequencies try a content provider first and fall back to sysfs when that gives 0.
 * Temperatures are averaged over a fixed list of zone type names by sumThermalTemps, which returns
 * 0 on any failure.
 */
package app.hardware

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.database.Cursor
import android.net.Uri
import okio.buffer
import okio.source
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.InputStreamReader
import java.nio.charset.Charset

object HardwareInfo {
    /**
     * 8个cpu线程名称
     */
    private val cpuCoreNames = arrayOf(
        "cpu-0-0","cpu-0-1","cpu-0-2","cpu-0-3",
        "cpu-1-0","cpu-1-2","cpu-1-4","cpu-1-6"
    )

    /**
     * gpu线程名称
     */
    private val gpuCoreNames = arrayOf(
        "gpuss-0"
    )

    /**
     * cpu线程当前频率
     */
    fun readCurrentCpuFreq(id: Int) : Double {
        // cpufreq reports kHz, so dividing by 1e6 gives GHz: 1804800 becomes about 1.80. A missing
        // file gives 0.0.
        val cpuCurFile = File("/sys/devices/system/cpu/cpu$id/cpufreq/scaling_cur_freq")
        val cpuCurFreq = readIntFromFile(cpuCurFile) / 1e6
        return cpuCurFreq
    }

    /**
     * cpu线程最大频率
     */
    fun readMaxCpuFreq(id: Int) : Double  {
        val cpuMaxFile = File("/sys/devices/system/cpu/cpu$id/cpufreq/cpuinfo_max_freq")
        val cpuMaxFreq = readIntFromFile(cpuMaxFile) / 1e6
        return cpuMaxFreq
    }

    /**
     * 计算出已使用的RAM（返回单位：B）
     */
    fun getUsedMemory(context: Context): Long {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memoryInfo)
        // Example: totalMem 8,000,000,000 and availMem 3,000,000,000 give 5,000,000,000 bytes in
        // use.
        return memoryInfo.totalMem - memoryInfo.availMem
    }

    fun getUsedMemoryText(context: Context): String {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memoryInfo)
        return StorageInfo.formatSize((memoryInfo.totalMem - memoryInfo.availMem).toFloat())
    }

    /**
     * GPU当前频率
     */
    fun getGpuCurFreq(context: Context): Int {
        var gpu_cur = 0
        var cursor: Cursor? = context.contentResolver?.query(
            Uri.parse("content://com.syteza.game.service.hardwareinfo/gpu_cur"),
            null,
            null,
            null,
            null)
        // Every row is read, and the last one with a value column wins. The double is truncated,
        // so 585.9 becomes 585. No cursor, no rows, or no value column leave gpu_cur at 0.
        cursor?.use { c ->
            while (c.moveToNext()){
                var valueColumnIndex = c.getColumnIndex("value")
                if (valueColumnIndex >= 0){
                    val freq = c.getDouble(valueColumnIndex)
                    gpu_cur = freq.toInt()
                }

            }
        }
        if (gpu_cur == 0) {
            // This fallback runs when the provider gives 0. The kgsl value is divided by 1e6 and
            // truncated, so 585000000 becomes 585.
            gpu_cur = (readIntFromFile(File("/sys/class/kgsl/kgsl-3d0/devfreq/cur_freq")) / 1e6).toInt()
        }
        return gpu_cur
    }

    /**
     * GPU 最大频率
     */
    fun getGpuMaxFreq(context: Context): Int {
        var gpu_max = 0
        var cursor: Cursor? = context.contentResolver?.query(
            Uri.parse("content://com.syteza.game.service.hardwareinfo/gpu_max"),
            null,
            null,
            null,
            null)
        // Uses the same row handling as getGpuCurFreq, against the gpu_max path.
        cursor?.use { c ->
            while (c.moveToNext()){
                var valueColumnIndex = c.getColumnIndex("value")
                if (valueColumnIndex >= 0){
                    val freq = c.getDouble(valueColumnIndex)
                    gpu_max = freq.toInt()
                }

            }
        }
        if (gpu_max == 0) {
            gpu_max = (readIntFromFile(File("/sys/class/kgsl/kgsl-3d0/devfreq/max_freq")) / 1e6).toInt()
        }
        return gpu_max
    }

    /**
     * 获取RAM总量，单位B
     */
    fun getTotalMemory(context: Context): Long {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memoryInfo)
        return memoryInfo.totalMem
    }

    fun getTotalMemoryText(context: Context): String {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memoryInfo)
        // Uses formatSizeWithUnit, whereas the used-memory text uses formatSize.
        return StorageInfo.formatSizeWithUnit(memoryInfo.totalMem.toFloat())
    }

    /**
     * 读取CPU温度
     */
    fun readCpuTemperature(): Int {
        return sumThermalTemps(cpuCoreNames,"cpu-")
    }

    /**
     * 读取GPU温度
     */
    fun readGpuTemperature(): Int {
        // Only one type name is listed, so the result is that zone's reading divided by 1000, in
        // whole degrees.
        return sumThermalTemps(gpuCoreNames,"gpuss-")
    }

    @SuppressLint("NewApi")
    fun sumThermalTemps(coreNames: Array<String>, startWith:String) : Int {
        try {
            val sysThermalPath = File("/sys/devices/virtual/thermal")
            if (sysThermalPath.exists()) {
                val thermals = sysThermalPath.listFiles()
                var sum = 0
                for (thermal in thermals) {
                    // Only entries named thermal_zone* are read. Other entries in the directory
                    // are skipped.
                    if (!thermal.toPath().fileName.toString().startsWith("thermal_zone")) { continue }
                    val typeNode = File(thermal.absolutePath + "/type")
                    if (!typeNode.exists()) { continue }
                    val stream = FileInputStream(typeNode)
                    val reader = BufferedReader(InputStreamReader(stream))
                    try {
                    var line = reader.readLine()
                    while (line != null) {
                        // A zone counts only when a line of its type file starts with the prefix
                        // and also equals one of the listed names exactly.
                        if (line.startsWith(startWith) && coreNames.contains(line)) {
                            val node = File(thermal.absolutePath + "/temp")
                            if (node.exists()) {
                                val nodeStream = FileInputStream(node)
                                val r = BufferedReader(InputStreamReader(nodeStream))
                                try {
                                var l = r.readLine()
                                while (l != null) {
                                    // Every line of the temp file is added. A non-numeric line
                                    // throws, and the outer catch then makes the whole result 0.
                                    val t = l.toInt()
                                    sum += t
                                    l = r.readLine()
                                }
                                } finally {
                                nodeStream.close()
                                r.close()
                                }
                            }
                        }
                        line = reader.readLine()
                    }
                    } finally {
                    stream.close()
                    reader.close()
                    }
                }
                // Integer math: eight zones at 45000 sum to 360000, divided by 8 is 45000, and
                // divided by 1000 is 45. Fractions are dropped at each step.
                return (sum / coreNames.size) / 1000
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Also reached when the thermal directory does not exist.
        return 0
    }

    fun readIntFromFile(file: File): Int {
        try {
            // Reads the whole file as ASCII, strips trailing newlines and parses the rest. Only
            // FileNotFoundException is caught, so unparseable content throws to the caller.
            return file.source().buffer().use { it.readString(asciiCharset).trimEnd('\n').toInt() }
        } catch (e: FileNotFoundException) {
            // The file may not be readable
            Logger.logWarnWithThrowable("read xpu file error" , e)
            return 0
        }
    }

    private val asciiCharset = Charset.forName("ASCII")
}
