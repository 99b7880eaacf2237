/*
 * Pairs a drawable resource id with display text for a title row.
 */
package com.syteza.legion.bean;

public class TitleItemBean {
    public int itemImageResId;

    public String itemText;

    public TitleItemBean(int itemImageResId, String itemText) {
        this.itemImageResId = itemImageResId;
        this.itemText = itemText;
    }

}
