// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by Maven Central): the members
// the app calls. It holds the data, runs the formatters and draws plain bars, labels and limit lines.
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.Typeface;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.Fill;

import java.util.List;

public interface IBarDataSet {
    String getLabel();

    int getEntryCount();

    BarEntry getEntryForIndex(int index);

    float getYMin();

    float getYMax();

    List<Fill> getFills();

    boolean isDrawValuesEnabled();

    int getValueTextColor();

    float getValueTextSize();

    Typeface getValueTypeface();

    IValueFormatter getValueFormatter();

    void calcMinMax();
}
