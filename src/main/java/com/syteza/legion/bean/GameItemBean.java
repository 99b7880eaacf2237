/*
 * Pairs a drawable resource id with an app name for one list item.
 */
package com.syteza.legion.bean;

public class GameItemBean {

    public int itemImageResId;
    public String appName;

    public GameItemBean(int itemImageResId, String itemText) {
        this.itemImageResId = itemImageResId;
        this.appName = itemText;
    }

}
