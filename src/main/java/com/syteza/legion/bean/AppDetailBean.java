/*
 * Holds one app's store detail record as Gson maps it from JSON, with each field bound to its JSON
 * key through @SerializedName. A few helpers derive display values: firstImage picks the first
 * screenshot path, getIconUrl moves icon addresses on one image host to HTTPS, and equality and
 * hashing go by packageName alone. StoreAppDetailResult wraps one instance under data.appInfo.
 * PhoneGameBean's AppDetailBean constructor reads these helpers and fields to build its own view
 * of the app.
 */
package com.syteza.legion.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

/**
 * Fields absent from the JSON keep Java defaults: null for strings, lists and objects, 0 for
 * numbers.
 */
public class AppDetailBean {

    @SerializedName("name")
    public String name;
    @SerializedName("shortDesc")
    public String shortDesc;
    @SerializedName("definition")
    public String definition;
    @SerializedName("hasAd")
    public int hasAd;
    @SerializedName("downloadCount")
    public String downloadCount;
    @SerializedName("oState")
    public String oState;
    @SerializedName("price")
    public String price;
    /**
     * Declared as Object, so Gson fills it with whatever the JSON holds: null, a String, a Double
     * for any number, a List or a map. Readers must check the runtime type before using it.
     */
    @SerializedName("overflowPrice")
    public Object overflowPrice;
    @SerializedName("discount")
    public String discount;
    @SerializedName("bg")
    public BgBean bg;
    /**
     * Typed as Object like overflowPrice, so its runtime type follows the JSON value.
     */
    @SerializedName("vState")
    public Object vState;
    @SerializedName("appTypeCode")
    public String appTypeCode;
    @SerializedName("hState")
    public String hState;
    /**
     * Typed as Object, so it may hold a String, a Double, a List, a map or null.
     */
    @SerializedName("fState")
    public Object fState;
    @SerializedName("buttonCaption")
    public String buttonCaption;
    @SerializedName("lState")
    public String lState;
    /**
     * Typed as Object, so its runtime type depends on the JSON value sent.
     */
    @SerializedName("lStateText")
    public Object lStateText;
    @SerializedName("btnColor")
    public String btnColor;
    @SerializedName("vid")
    public String vid;
    @SerializedName("vImg")
    public String vImg;
    @SerializedName("typeName")
    public String typeName;
    /**
     * Typed as Object like the other loosely typed fields, so callers must check its runtime type.
     */
    @SerializedName("superShortDesc")
    public Object superShortDesc;
    @SerializedName("commentsNum")
    public int commentsNum;
    @SerializedName("averageStar")
    public double averageStar;
    @SerializedName("bigCategory")
    public int bigCategory;
    @SerializedName("points")
    public int points;
    @SerializedName("iconAddr")
    public String iconAddr;
    @SerializedName("tipTitle")
    public String tipTitle;
    @SerializedName("tipContent")
    public String tipContent;
    @SerializedName("gradeCount")
    public int gradeCount;
    @SerializedName("ispay")
    public String ispay;
    @SerializedName("chinesize")
    public int chinesize;
    @SerializedName("publishDate")
    public long publishDate;
    @SerializedName("sharepoints")
    public String sharepoints;
    @SerializedName("updateDesc")
    public String updateDesc;
    @SerializedName("developerName")
    public String developerName;
    @SerializedName("lcaid")
    public int lcaid;
    @SerializedName("outUrl")
    public String outUrl;
    @SerializedName("smsSupport")
    public String smsSupport;
    @SerializedName("targetUrl")
    public String targetUrl;
    @SerializedName("version")
    public String version;
    @SerializedName("safeCertification")
    public int safeCertification;
    @SerializedName("unDownloadable")
    public int unDownloadable;
    @SerializedName("typeBoneId")
    public int typeBoneId;
    @SerializedName("dangerousDesc")
    public String dangerousDesc;
    @SerializedName("operatorDesc")
    public String operatorDesc;
    @SerializedName("paymentDesc")
    public String paymentDesc;
    @SerializedName("authorProNum")
    public int authorProNum;
    @SerializedName("compatibleDesc")
    public String compatibleDesc;
    @SerializedName("credibleFlag")
    public int credibleFlag;
    @SerializedName("dangerous")
    public int dangerous;
    @SerializedName("highQualityTag")
    public int highQualityTag;
    @SerializedName("privacyProtocolUrl")
    public String privacyProtocolUrl;
    @SerializedName("newShelf")
    public NewShelfBean newShelf;
    @SerializedName("realDownCount")
    public int realDownCount;
    @SerializedName("hasInnerPay")
    public int hasInnerPay;
    @SerializedName("actualDownCount")
    public int actualDownCount;
    @SerializedName("commonDesc")
    public String commonDesc;
    @SerializedName("compatible")
    public String compatible;
    @SerializedName("isPrivilege")
    public int isPrivilege;
    @SerializedName("vcNum")
    public int vcNum;
    @SerializedName("appPerversion")
    public String appPerversion;
    @SerializedName("commonTitle")
    public String commonTitle;
    /**
     * Sole key for equals and hashCode, and the package that PhoneGameBean checks for
     * installation.
     */
    @SerializedName("packageName")
    public String packageName;
    @SerializedName("versioncode")
    public String versioncode;
    /**
     * Binds the snake_case JSON key privilege_url to a camelCase field; networkIdentity at
     * network_identity works the same way.
     */
    @SerializedName("privilege_url")
    public String privilegeUrl;
    @SerializedName("apkmd5")
    public String apkmd5;
    /**
     * PhoneGameBean copies size, not apkSize, into its own size field.
     */
    @SerializedName("apkSize")
    public int apkSize;
    @SerializedName("minSdk")
    public String minSdk;
    @SerializedName("hasSubscribe")
    public int hasSubscribe;
    @SerializedName("hasGameCard")
    public int hasGameCard;
    @SerializedName("hasGameGift")
    public int hasGameGift;
    @SerializedName("hasStrategy")
    public int hasStrategy;
    @SerializedName("description")
    public String description;
    @SerializedName("advertiseDesc")
    public String advertiseDesc;
    @SerializedName("appDownloadAdr")
    public String appDownloadAdr;
    @SerializedName("develperId")
    public String develperId;
    @SerializedName("hasActivity")
    public int hasActivity;
    @SerializedName("network_identity")
    public String networkIdentity;

    @SerializedName("size")
    public int size;

    @SerializedName("noAd")
    public int noAd;
    /**
     * Screenshot entries; firstImage and PhoneGameBean's imageList read only this list, never
     * snapList.
     */
    @SerializedName("fSnapList")
    public List<FSnapListBean> fSnapList;
    @SerializedName("snapList")
    public List<SnapListBean> snapList;
    @SerializedName("audited")
    public int audited;
    @SerializedName("risky")
    public int risky;
    @SerializedName("crack")
    public int crack;


    /**
     * Empty, so Gson skips every key inside the bg object. The field only shows whether an object
     * was present, and it is null when the key is absent or JSON null.
     */
    public static class BgBean {
    }

    /**
     * Empty like BgBean, so only the presence of the newShelf object is kept.
     */
    public static class NewShelfBean {
    }

    /**
     * FSnapListBean and SnapListBean share the same two keys but stay separate types, one per JSON
     * list.
     */
    public static class FSnapListBean {
        @SerializedName("APPIMG_PATH")
        public String appimgPath;
        /**
         * Typed as Object, so the resolution keeps whatever JSON shape it arrives in.
         */
        @SerializedName("DEVICE_RESOLUTION")
        public Object deviceResolution;
    }

    public static class SnapListBean {
        @SerializedName("APPIMG_PATH")
        public String appimgPath;
        @SerializedName("DEVICE_RESOLUTION")
        public Object deviceResolution;
    }

    /**
     * Returns the first screenshot path, or an empty string when the list is missing or empty. The
     * path may still be null if that entry lacked APPIMG_PATH.
     */
    public String firstImage() {
        if (fSnapList != null && fSnapList.size() > 0) {
            return fSnapList.get(0).appimgPath;
        }
        return "";
    }

    /**
     * Rewrites iconAddr in place, not only the returned value, so after one call the field itself
     * holds the https form. Only addresses on that one image host change, and replaceFirst swaps
     * just the leading scheme. A null or empty address comes back as it is.
     */
    public String getIconUrl() {
        if (!TextUtils.isEmpty(iconAddr) && iconAddr.startsWith("http://img.appstore.example")) {
            iconAddr = iconAddr.replaceFirst("http://", "https://");
        }
        return iconAddr;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Uses an exact class match rather than instanceof, so a subclass instance never equals an
        // AppDetailBean.
        if (obj == null || AppDetailBean.class != obj.getClass()) return false;
        AppDetailBean other = (AppDetailBean) obj;
        // Two records with the same packageName are equal whatever their other fields hold.
        return this.packageName.equals(other.packageName);
    }

    @Override
    public int hashCode() {
        // Hashes packageName alone to stay consistent with equals; Objects.hash accepts a null
        // name.
        return Objects.hash(packageName);
    }
}
