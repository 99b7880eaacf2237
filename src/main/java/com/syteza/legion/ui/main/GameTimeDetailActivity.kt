/*
 * Shows one game's play-time detail by taking a package name from the launching Intent, handing it
 * to GameDetailViewModel and drawing per-day play seconds as a bar chart. onCreate inflates the
 * binding, reads the extra, then runs initView, which sets up the chart, before bindData registers
 * the observers. mGame drives the tab texts, the star rating and an average limit line on the left
 * axis. mData refills dateAndDurs and redraws the bars. That list is shared with the x-axis
 * formatter, which turns each bar index back into a date on every draw.
 */
package com.syteza.legion.ui.main

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.res.ResourcesCompat
import app.binding.GameDetailBinding2
import app.hardware.SystemUtils
import app.hardware.UiUtils
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.formatter.IValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.utils.Fill
import com.syteza.game.service.console.R
import com.syteza.legion.StyleActivity
import com.syteza.legion.bean.DateAndDurBean
import com.syteza.legion.viewmodel.GameDetailViewModel

class GameTimeDetailActivity : StyleActivity() {
    /**
     * Null when the extra is absent; it is passed as-is to initTimeDetailData.
     */
    private var mPackageName: String? = null
    lateinit var binding: GameDetailBinding2
    val viewModel by viewModels<GameDetailViewModel>()
    private var barChart: BarChart? = null
    private var xAxis: XAxis? = null

    private var legend: Legend? = null
    private var limitLine: LimitLine? = null
    private var leftAxis: YAxis? = null
    private var rightAxis: YAxis? = null
    /**
     * One gradient fill is added per bindData call; it is applied only when the bar data set is
     * first built.
     */
    private val fills: MutableList<Fill> = mutableListOf()
    /**
     * The bar at x = i shows element i, so this list must match the current entries for the x
     * labels to be right.
     */
    private val dateAndDurs: MutableList<DateAndDurBean> = mutableListOf()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = GameDetailBinding2.inflate(layoutInflater)
        binding.lifecycleOwner = this
        binding.setVm(viewModel)
        setContentView(binding.root)
        intent?.let {
            mPackageName = it.getStringExtra(KEY_PACKAGE)
        }
        // initView must come first: addAverageLine dereferences leftAxis and initBarData
        // dereferences xAxis, and both are set only in initBarChart.
        initView()
        bindData()
    }

    /**
     * Adds a dashed line at the daily average over seven days, using integer division, so
     * sumSeconds 7000 puts it at 1000; zero or negative totals add nothing.
     */
    private fun addAverageLine(sumSeconds: Long) {
        if (sumSeconds > 0) {
            // The value is in seconds, the same unit as the bar heights.
            limitLine = LimitLine((sumSeconds / 7).toFloat(), "")
            limitLine!!.lineColor = Color.parseColor("#B48FF1FF")
            limitLine!!.typeface = ResourcesCompat.getFont(this, R.font.hyqihei_45s)
            limitLine!!.enableDashedLine(10f, 10f, 0f)
            limitLine!!.lineWidth = 0.3f
            leftAxis!!.addLimitLine(limitLine)
        }
    }

    private fun bindData() {
        fills.add(Fill(Color.parseColor("#3D99DD"), Color.parseColor("#90F2FF")))
        viewModel.initTimeDetailData(mPackageName)
        viewModel.mGame.observe(this) {
            // If both tabs are present, the developer and date texts are shown. If only one is
            // present, it is shown alone in tvRateNum. If neither is present, the
            // visibilities are left as they were.
            if (!TextUtils.isEmpty(it.gameTab) && !TextUtils.isEmpty(it.paymentTab)) {
                binding.developerText.visibility = View.VISIBLE
                binding.dateText.visibility = View.VISIBLE
                binding.tvRateNum.visibility = View.GONE
            } else if (!TextUtils.isEmpty(it.gameTab) || !TextUtils.isEmpty(it.paymentTab)) {
                binding.developerText.visibility = View.GONE
                binding.dateText.visibility = View.GONE
                binding.tvRateNum.visibility = View.VISIBLE
                if (!TextUtils.isEmpty(it.gameTab)) {
                    binding.tvRateNum.text = it.gameTab
                } else {
                    binding.tvRateNum.text = it.paymentTab
                }
            }
            // Runs on every mGame emission, after the tab visibilities are set.
            addAverageLine(it.sumSeconds)
            binding.ratingbar.setStar(it.averageStar)
        }
        viewModel.mData.observe(this) {
            // On null or empty data the list is not cleared, so initBarData still draws any bars
            // from an earlier emission.
            if (it == null || it.isEmpty()) {
                binding.llMore.visibility = View.VISIBLE
                binding.tvAboutTopTag.visibility = View.GONE
                binding.tvAboutTopTitle.visibility = View.GONE
            } else {
                dateAndDurs.clear()
                dateAndDurs.addAll(it)
                binding.llMore.visibility = View.GONE
                binding.tvAboutTopTag.visibility = View.VISIBLE
                binding.tvAboutTopTitle.visibility = View.VISIBLE
            }
            // Redraws in both branches; with an empty list this does nothing.
            initBarData()
        }
    }

    private fun initBarChart() {
        barChart = binding.chCount
        // An empty text leaves the chart blank instead of showing a message while data loads.
        barChart?.setNoDataText("")
        barChart?.setPinchZoom(true)
        barChart?.setScaleEnabled(false)
        barChart?.setDrawGridBackground(false)
        barChart?.setDrawBarShadow(false)
        barChart?.setHighlightFullBarEnabled(false)
        barChart?.setDrawBorders(true)
        barChart?.animateY(1000, Easing.Linear)
        barChart?.animateX(1000, Easing.Linear)
        // This later call overrides the earlier true, so no border is drawn.
        barChart?.setDrawBorders(false)

        val description = Description()
        description.isEnabled = false

        barChart?.description = description
        xAxis = barChart?.xAxis
        xAxis?.position = XAxis.XAxisPosition.BOTTOM
        // A granularity of 1 keeps x labels on whole indexes, which the formatter truncates to
        // list positions.
        xAxis?.granularity = 1f
        barChart?.setXAxisLineEnabled(false)


        leftAxis = barChart?.axisLeft
        rightAxis = barChart?.axisRight

        xAxis?.setDrawAxisLine(true)
        leftAxis?.setDrawAxisLine(false)
        // Forces exactly five evenly spaced labels from the zero minimum up to the axis maximum.
        leftAxis?.setLabelCount(5, true)
        leftAxis?.gridColor = getColor(R.color.outline1)
        leftAxis?.axisMinimum = 0f

        rightAxis?.setDrawAxisLine(false)
        rightAxis?.isEnabled = false

        xAxis?.setDrawGridLines(false)
        leftAxis?.setDrawZeroLine(true)
        xAxis!!.textColor = getColor(R.color.onSurface)
        xAxis?.typeface = ResourcesCompat.getFont(this, R.font.hyqihei_55j)

        leftAxis!!.textColor = getColor(R.color.onSurface)
        leftAxis?.typeface = ResourcesCompat.getFont(this, R.font.hyqihei_55j)

        legend = barChart?.legend
        legend?.isEnabled = false
        // At creation the list is still empty, so this call leaves the chart unchanged until mData
        // emits.
        initBarData()
    }

    private fun initBarData() {
        // An empty list leaves the chart, formatters and data untouched.
        if (dateAndDurs.size > 0) {
            val entries: MutableList<BarEntry> = ArrayList()
            val size: Int = dateAndDurs.size
            if (size > 0) {
                var i: Int = 0;
                // Builds one entry per day. For example, seconds [3600, 0, 1800] become (0, 3600),
                // (1, 0) and (2, 1800).
                do {
                    val v = dateAndDurs.get(i).gameSeconds.toFloat()
                    entries.add(BarEntry(i.toFloat(), v))
                } while (++i < size)
            }
            // Maps an x value back to its day by truncating it to an index into the current list.
            xAxis!!.valueFormatter =
                IAxisValueFormatter { value, axis ->
                    dateAndDurs.get(value.toInt()).getDate()
                }
            // Axis values are seconds, so they are scaled to milliseconds before formatting; 3600
            // becomes 3 600 000.
            leftAxis!!.valueFormatter =
                IAxisValueFormatter { value, axis ->
                    SystemUtils.formatMinutes(
                        value.toLong() * 1000
                    )
                }

            val chart = barChart
            if (chart != null) {
                val data: BarData? = chart.getData()
                // On later updates the existing set keeps its styling and fills. Only its values
                // are swapped, and both the data and the chart are notified so that they recompute
                // their bounds.
                if (data != null && data.getDataSetCount() > 0) {
                    val dataSet =
                        data.getDataSetByIndex(0) as BarDataSet
                    dataSet.setValues(entries)
                    data.notifyDataChanged()
                    chart.notifyDataSetChanged()
                } else {
                    // The first time, a styled set is built with gradient fills and value labels
                    // above the bars.
                    val dataSet: BarDataSet? =
                        BarDataSet(entries, "")
                    dataSet?.setHighLightAlpha(0)
                    dataSet?.fills = fills
                    dataSet?.setDrawValues(true)
                    dataSet?.setValueTextColor(Color.parseColor("#8FF1FF"))
                    // The label size is 4dp converted to pixels for this device.
                    dataSet?.setValueTextSize(UiUtils.dipToPx(this, 4f).toFloat())
                    dataSet?.setValueTypeface(ResourcesCompat.getFont(this, R.font.roboto_black_italic))
                    // Days with zero seconds get no label. Other values are converted from seconds
                    // to milliseconds and shown as plain minutes.
                    dataSet?.setValueFormatter(IValueFormatter { value, entry, dataSetIndex, viewPortHandler ->
                        if (value == 0f) {
                            ""
                        } else {
                            SystemUtils.formatMinutesPlain(value.toLong() * 1000)
                        }
                    })

                    val valueSets: MutableList<IBarDataSet?> =
                        ArrayList()
                    valueSets.add(dataSet)

                    val barData: BarData? = BarData(valueSets)
                    // Each bar takes 0.4 of one day slot. setFitBars pads the x range so the first
                    // and last bars are not cut at the edges.
                    barData?.setBarWidth(0.4f)
                    chart.setData(barData)
                    chart.setFitBars(true)
                }

                // Redraws after either the update path or the first build.
                chart.invalidate()
            }
        }
    }

    private fun initView() {
        // Both of these views close the screen.
        binding.ivScreenshoot.setOnClickListener { finish() }
        binding.tvAboutRatingValues.setOnClickListener { finish() }
        initBarChart()
    }

    /**
     * Forwards the install result to the view model unchanged.
     */
    override fun onInstallReceive(packageName: String, installedSuccess: Boolean) {
        viewModel.onInstallReceive(packageName, installedSuccess)
    }

    companion object {
        /**
         * The extra name is shared by startActivity and onCreate.
         */
        const val KEY_PACKAGE = "packageName"
        /**
         * Builds an explicit Intent for this screen carrying the package name and starts it from
         * the given context.
         */
        fun startActivity(packageName: String, context: Context) {
            val intent = Intent(context, GameTimeDetailActivity::class.java)
            intent.putExtra(KEY_PACKAGE, packageName)
            context.startActivity(intent)
        }
    }
}
