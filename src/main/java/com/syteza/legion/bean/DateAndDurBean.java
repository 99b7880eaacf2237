/*
 * Pairs a day string with the seconds played that day, and reformats the day for display.
 */
package com.syteza.legion.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateAndDurBean implements Serializable {

    @SerializedName("date")
    public String date;
    @SerializedName("gameSeconds")
    public long gameSeconds;

    /**
     * Parses date as yyyy-MM-dd and formats it as MM/dd, so the third day of the fifth month gives
     * 05/03. If parsing fails, the raw field comes back unchanged. The local date shadows the
     * field, so the final return uses the field.
     */
    public String getDate() {
        try {
            long milSecond = new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime();
            Date date = new Date(milSecond);
            SimpleDateFormat format = new SimpleDateFormat("MM/dd");
            return format.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }
}
