/*
 * Shows a bar chart of per-entry game durations and a ranked list of games, both filled
 * asynchronously by RecentPlayManager. onCreate reads the intent extras, then wires the back
 * controls, the list and the chart before it requests data. So the first initBarData pass finds an
 * empty list and draws nothing. Each manager callback replaces its own list, refreshes the
 * empty-state views from both lists together, and redraws its own widget. The chart's x-axis
 * formatter indexes into dateAndDurs while drawing, so that list must stay in step with the bar
 * entries.
 */
package com.syteza.legion.ui.game

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import androidx.core.content.res.ResourcesCompat

import app.data.RecentPlayManager
import game.callback.RecentGameCallback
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
import com.lenovo.legionzone.R
import com.syteza.game.service.console.R as ConsoleR
import com.syteza.legion.StyleActivity
import com.syteza.legion.bean.DateAndDurBean
import com.syteza.legion.bean.PhoneGameBean

class GameRankMoreActivity : StyleActivity() {
    /**
     * Key handed to loadRecentPlay; null when the intent has no K_ST extra.
     */
    private var mSt: String? = null
    private var mIdStr: String? = null
    private var barChart: BarChart? = null
    private var moreRankAdapter: GameRankMoreAdapter?= null
    private var xAxis: XAxis? = null
    private var leftAxis: YAxis? = null
    private var rightAxis: YAxis? = null
    private var legend: Legend? = null
    private var limitLine: LimitLine? = null
    /**
     * Latest games from notifyThreeGames, cleared and refilled on each non-null callback.
     */
    private val rankItems = mutableListOf<PhoneGameBean>()
    /**
     * Bar fill, added once in bundleData and assigned to each newly built BarDataSet.
     */
    private val fills = mutableListOf<Fill>()
    /**
     * One bar per element, in list order; a bar's x value is its index here, which the x-axis
     * formatter uses to look up the date label.
     */
    private val dateAndDurs = mutableListOf<DateAndDurBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.game_rank_layout)
        // Must run before initView, because initView ends in initData, which passes mSt to the
        // manager.
        bundleData()
        initView()
    }

    companion object {
        const val K_ST = "k_st"
        const val K_ID_STR = "K_id_str"

        /**
         * Launch helper; it writes the two extras under the same keys that bundleData reads back.
         */
        fun startActivity(context: Context, st: String, idStr: String) {
            val intent = Intent(context, GameRankMoreActivity::class.java)
            intent.putExtra(K_ST, st)
            intent.putExtra(K_ID_STR, idStr)
            context.startActivity(intent)
        }
    }

    private fun bundleData() {
        mSt = intent.getStringExtra(K_ST)
        mIdStr = intent.getStringExtra(K_ID_STR)
        // A Fill built from two colours draws each bar as a gradient between them.
        fills.add(Fill(Color.parseColor("#3D99DD"), Color.parseColor("#90F2FF")))
    }

    private fun initView() {
        // Both the back icon and the title close the screen.
        findViewById<ImageView>(R.id.game_iv_back)!!.setOnClickListener { this.finish() }
        findViewById<TextView>(R.id.game_rank_title_text)?.setOnClickListener { this.finish() }
        moreRankAdapter = GameRankMoreAdapter(this)
        findViewById<RecyclerView>(R.id.game_rank_list)!!.layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.game_rank_list)!!.adapter = moreRankAdapter
        findViewById<RecyclerView>(R.id.game_rank_list)!!.addItemDecoration(GameItemDecoration(this))
        initBarChart()
        initData()
    }

    // region barChart
    private fun initBarChart() {
        // An empty no-data text keeps the chart blank until entries arrive, while the separate
        // no-data layout handles the message.
        barChart = findViewById(R.id.game_rank_bar_chart)
        barChart?.setNoDataText("")
        barChart?.setPinchZoom(true)
        // 禁用缩放
        barChart?.setScaleEnabled(false)
        barChart?.setDrawGridBackground(false)
        //是否绘制柱状图的背面阴影
        barChart?.setDrawBarShadow(false)
        // 突出显示条形菜单高亮-true会突出显示整个条形背面
        barChart?.setHighlightFullBarEnabled(false)
        barChart?.setDrawBorders(true)
        // Both axes animate in over 1000 ms with linear easing.
        barChart?.animateY(1000, Easing.Linear)
        barChart?.animateX(1000, Easing.Linear)
        barChart?.setDrawBorders(false) // 设置表格四周无边框
        val description = Description()
        description.isEnabled = false
        barChart?.description = description
        this.xAxis = barChart?.xAxis
        this.xAxis?.position = XAxis.XAxisPosition.BOTTOM
        // Granularity 1 keeps x labels on whole numbers, which the formatter then uses as list
        // indexes.
        this.xAxis?.granularity = 1f
        barChart?.setXAxisLineEnabled(false)
        this.leftAxis = barChart?.axisLeft
        this.rightAxis = barChart?.axisRight
        this.xAxis?.setDrawAxisLine(true)
        this.leftAxis?.setDrawAxisLine(false)
        // Passing true forces exactly five evenly spaced labels on the left axis.
        this.leftAxis?.setLabelCount(5, true)
        this.leftAxis?.gridColor = getColor(2131099941)
        // Pins the y range at zero so every bar grows from the baseline.
        this.leftAxis?.axisMinimum = 0f
        this.rightAxis?.setDrawAxisLine(false)
        this.rightAxis?.isEnabled = false
        this.xAxis?.setDrawGridLines(false)
        this.leftAxis?.setDrawZeroLine(true)
        this.xAxis!!.textColor = getColor(2131099898)
        this.xAxis?.typeface = ResourcesCompat.getFont(this, 2131296263)
        this.leftAxis!!.textColor = getColor(2131099898)
        this.leftAxis?.typeface = ResourcesCompat.getFont(this, 2131296263)
        this.legend = barChart?.legend
        this.legend?.isEnabled = false
        // Runs before any data arrives, so dateAndDurs is empty here and no chart data is built.
        this.initBarData()
    }

    /**
     * Adds a dashed line on the left axis at totalSecond / 7, in the same seconds units as the
     * bars. Long division truncates, so a total of 100 gives a line at 14. A total of zero or less
     * adds no line.
     */
    private fun addAverageLine(totalSecond: Long) {
        if (totalSecond <= 0L) {
            return
        }
        limitLine = LimitLine((totalSecond / 7).toFloat(), "")
        limitLine!!.apply {
            lineColor = Color.parseColor("#B48FF1FF")
            this.typeface = ResourcesCompat.getFont(this@GameRankMoreActivity, ConsoleR.font.hyqihei_45s)
            this.enableDashedLine(10f, 10f, 0f)
            lineWidth = 0.3f
        }
        leftAxis!!.addLimitLine(limitLine)
    }

    private fun initBarData() {
        if(dateAndDurs.size > 0) {
            val yValues = ArrayList<BarEntry>()
            for (i in dateAndDurs.indices) {
                val dateAndDur: DateAndDurBean = dateAndDurs[i]
                val barEntry = BarEntry(i.toFloat(), dateAndDur.gameSeconds.toFloat())
                yValues.add(barEntry)
            }
            addAverageLine(RecentPlayManager.totalGameSeconds)
            // Maps the bar index back to its list entry, e.g. x = 2 shows the date of
            // dateAndDurs[2].
            xAxis!!.valueFormatter = IAxisValueFormatter { value, _ -> return@IAxisValueFormatter dateAndDurs[value.toInt()].getDate() }
            // Axis values are seconds; they are multiplied by 1000 before formatting, so 3600
            // becomes 3,600,000.
            leftAxis!!.valueFormatter = IAxisValueFormatter { value, _ -> SystemUtils.formatHoursH(value.toLong() * 1000) }
            barChart?.run {
                // When the chart already holds data, only the entries of the first set are
                // swapped, so the styling from the first build is kept.
                if (this.data != null && this.data.dataSetCount > 0) {
                    val get = this.data.getDataSetByIndex(0)
                    (get as BarDataSet).values = yValues
                    this.data.notifyDataChanged()
                    barChart?.notifyDataSetChanged()
                } else {
                    val barDataSet = BarDataSet(yValues, "")
                    // A highlight alpha of 0 makes a tapped bar show no visible highlight.
                    barDataSet.highLightAlpha = 0
                    barDataSet.fills = fills
                    barDataSet.setDrawValues(true)
                    barDataSet.valueTextColor = Color.parseColor("#8FF1FF")
                    // The value text size is 4dp; the chart library converts it to pixels.
                    barDataSet.valueTextSize = 4f
                    barDataSet.valueTypeface = ResourcesCompat.getFont(this@GameRankMoreActivity, ConsoleR.font.roboto_black_italic)
                    // Bar labels use the same seconds × 1000 conversion as the axis, through the
                    // formatter that prints no unit.
                    barDataSet.valueFormatter = IValueFormatter { value, _, _, _ -> SystemUtils.formatHoursNoUnit(value.toLong() * 1000) }
                    val dataSets: ArrayList<IBarDataSet> = ArrayList()
                    dataSets.add(barDataSet)
                    val barData = BarData(dataSets)
                    // Each bar takes 0.4 of one x step; setFitBars then pads the x range so the
                    // first and last bars are not cut off.
                    barData.barWidth = 0.4f
                    barChart?.data = barData
                    barChart?.setFitBars(true)
                }
                barChart?.invalidate()
            }
        }
    }
    // endregion

    private fun initData() {
        // The callback object receives the chart list and the ranking list separately, so the two
        // can arrive in either order.
        RecentPlayManager.INIT.loadRecentPlay(this, mSt,object : RecentGameCallback() {
            override fun notifySevenTimes(recentTimes: List<DateAndDurBean>?) {
                // A null list leaves the previous contents and views untouched.
                if (recentTimes != null) {
                    dateAndDurs.clear()
                    dateAndDurs.addAll(recentTimes)
                    // The empty-state check runs before the chart redraw, so the layouts reflect
                    // both lists once this one is stored.
                    initNoData()
                    initBarData()
                }
            }

            override fun notifyThreeGames(recentThree: List<PhoneGameBean>?) {
                if (recentThree != null) {
                    rankItems.clear()
                    rankItems.addAll(recentThree)
                    initNoData()
                    initRankGame()
                }
            }

            override fun onError() {
            }

        })
    }

    /**
     * The no-data layout shows only when both lists are empty; if either has items, the tag layout
     * shows instead. Without the no-data view the toggle is skipped, but the adapter is still
     * refreshed.
     */
    private fun initNoData() {
        if (findViewById<LinearLayout>(R.id.game_seven_no_data)!= null) {
            if (dateAndDurs.size <= 0 && rankItems.size <= 0) {
                findViewById<LinearLayout>(R.id.game_seven_no_data)!!.visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.game_rank_tag_layout)!!.visibility = View.GONE
            } else {
                findViewById<LinearLayout>(R.id.game_rank_tag_layout)!!.visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.game_seven_no_data)!!.visibility  = View.GONE
            }
        }
        moreRankAdapter?.notifyDatas(rankItems)
    }

    private fun initRankGame() {
        // Pushes the ranking to the adapter only when the adapter exists and the list is
        // non-empty.
        if (moreRankAdapter != null && rankItems.size > 0) moreRankAdapter?.notifyDatas(rankItems)
    }

    /**
     * Adds a 26 dp gap, converted to pixels, under every row of the ranking list.
     */
    class GameItemDecoration(var context: Context): RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.bottom = UiUtils.dipToPx(context, 26f)
        }
    }
}
