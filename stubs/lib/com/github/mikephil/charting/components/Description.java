// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by Maven Central): the members
// the app calls. It holds the data, runs the formatters and draws plain bars, labels and limit lines.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
    private String text = "Description Label";

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
