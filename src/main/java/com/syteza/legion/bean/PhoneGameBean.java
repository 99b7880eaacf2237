/*
 * Gathers one app's identity, play time, store details and install state into a single view built
 * from several response types. Each constructor copies from one source: a game list entry, a local
 * record, a package and duration pair, or a store detail record. build later merges usage
 * aggregates from another instance. Identity is the package name, used by equals and hashCode, and
 * natural order puts the most recently started app first.
 */
package com.syteza.legion.bean;

import android.text.TextUtils;

import app.hardware.SystemUtils;

import com.syteza.legion.App;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PhoneGameBean implements Comparable<PhoneGameBean> {

    public long id;
    public String packageName;
    public String appName;

    public long gameSeconds;
    public int status;
    public String loginDate;
    public long lastStartTime;

    public long avgSeconds;
    public long maxSeconds;
    public long sumSeconds;
    public long usedDayTime;
    public List<DateAndDurBean> sevenDayData;

    public String imageUrl;

    /**
     * totalTime mirrors gameSeconds or usedDayTime, depending on which constructor ran.
     */
    public long totalTime;

    public String downLoadUrl;
    public String versionCode;

    public String landPosterUrl;
    public int size;

    public Long firstInstallTime;
    public int bigCategory;
    public String iconUrl;
    public String desc;
    public String downloadCount;
    public String gameTab;
    public String paymentTab;
    public List<String> imageList;
    public float averageStar;

    /**
     * Set only in the AppDetailBean constructor, where it is true when the package is not
     * installed on this device.
     */
    public boolean unInstall;

    public PhoneGameBean() {
    }

    /**
     * Copies the four usage aggregates from ret. sevenDayData becomes the same list object, so
     * changes through either bean show in both.
     */
    public void build(PhoneGameBean ret) {
        avgSeconds = ret.avgSeconds;
        maxSeconds = ret.maxSeconds;
        sumSeconds = ret.sumSeconds;
        sevenDayData = ret.sevenDayData;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || PhoneGameBean.class != obj.getClass()) return false;
        PhoneGameBean other = (PhoneGameBean) obj;
        // Objects.equals makes two beans with null package names equal.
        return Objects.equals(this.packageName, other.packageName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(packageName);
    }

    public boolean isGame() {
        // bigCategory is filled from the store record in the AppDetailBean constructor.
        return bigCategory == 1;
    }

    public boolean needRecovery() {
        // True when status is 1 and the package was not found missing. unInstall stays false for
        // beans not built from a store record, so for those only status counts.
        return status == 1 && !unInstall;
    }

    public PhoneGameBean(GameListItemBean item) {
        this.id = item.id;
        this.packageName = item.packageName;
        // totalTime and gameSeconds start equal.
        this.totalTime = this.gameSeconds = item.gameSeconds;
        this.loginDate = item.loginDate;
        this.status = item.status;
        this.lastStartTime = item.lastStartTime;
        // Falls back to loginDate only when no positive start time came in and the string does not
        // begin with 1970. On a parse failure, lastStartTime keeps the incoming value.
        if (this.lastStartTime <= 0 && !TextUtils.isEmpty(loginDate) && !item.loginDate.startsWith("1970")) {
            try {
                this.lastStartTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(item.loginDate).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int compareTo(PhoneGameBean otherPhoneGameBean) {
        if (this.lastStartTime < otherPhoneGameBean.lastStartTime) {
            return 1;
        } else if (this.lastStartTime > otherPhoneGameBean.lastStartTime) {
            return -1;
        }
        return 0;
    }

    public PhoneGameBean(LocalGameBean item) {
        try {
            this.id = Long.parseLong(item.appId);
        } catch (Exception e) {
            // id stays 0 when the app id is not a number.
        }
        // packageName comes from app_name, and appName comes from app_label.
        this.packageName = item.appName;
        this.appName = item.appLabel;
        // usedDayTime also fills totalTime; gameSeconds stays 0 here.
        this.totalTime = this.usedDayTime = item.usedDayTime;
        // Non-positive start times are dropped, leaving the default 0, which sorts after any
        // positive time under compareTo.
        if (item.lastStartTime > 0) this.lastStartTime = item.lastStartTime;
    }

    public PhoneGameBean(PackAndDurBean item) {
        this.packageName = item.packageName;
        // Only the package and duration are known; every other field keeps its default.
        this.totalTime = this.gameSeconds = item.gameSeconds;
    }

    public PhoneGameBean(AppDetailBean item) {
        // A null item leaves every field at its default.
        if (item != null) {
            this.packageName = item.packageName;
            // getIconUrl may also rewrite the icon address stored on item itself.
            this.iconUrl = item.getIconUrl();
            this.imageUrl = item.firstImage();
            this.appName = item.name;
            this.bigCategory = item.bigCategory;
            this.size = item.size;
            this.versionCode = item.versioncode;

            this.downloadCount = item.downloadCount;
            this.gameTab = item.typeName;
            this.paymentTab = item.paymentDesc;
            // imageList stays null when the record has no screenshot list; otherwise it holds one
            // path per entry.
            if (item.fSnapList != null) {
                imageList = new ArrayList<>();
                for (AppDetailBean.FSnapListBean it : item.fSnapList) {
                    imageList.add(it.appimgPath);
                }
            }

            this.versionCode = item.versioncode;
            // Narrowed from double to float.
            this.averageStar = (float) item.averageStar;
            this.size = item.size;
            this.desc = item.description;

            // Checks the installed packages through the app-wide context at construction, so the
            // flag reflects install state at that moment only.
            unInstall = !SystemUtils.isPackageInstalled(App.instance, this.packageName);
        }
    }

}
