/*
 * Holds one app's listing fields, such as name, package name, icon, version, price and rating, as
 * a data class with no behavior of its own; every property is nullable, so readers must handle
 * null for any field.
 */
package com.syteza.legion.bean

/**
 * Equality, hashCode and copy cover all constructor properties; definition is typed Any?, so its
 * shape is not fixed here.
 */
data class Datalist(
    val advertiseDesc: String?,
    val appUri: String?,
    val appid: Int?,
    val apptype: String?,
    val averageStar: Double?,
    val bigCategory: Int?,
    val chinesize: Int?,
    val compatible: String?,
    val compatibleDesc: String?,
    val crack: Int?,
    val credibleFlag: Int?,
    val definition: Any?,
    val developerId: Int?,
    val developerName: String?,//开发商
    val discount: Double?,
    val downloadCount: String?,
    val fState: Int?,
    val hState: Int?,
    val hasActivity: Int?,
    val hasAd: Int?,
    val hasGameGift: Int?,
    val hasInnerPay: Int?,
    val hasStrategy: Int?,
    val highQualityTag: Int?,
    val iconAddr: String?,//图标
    val isPrivilege: Int?,
    val ispay: Int?,
    val lState: Int?,
    val name: String?,//应用名称
    val network_identity: String?,
    val noAd: Int?,
    val oState: Int?,
    val outUrl: String?,
    val packageName: String?,//包名
    val paymentDesc: String?,
    val price: Double?,
    val publishDate: Long?,
    val safeCertification: Int?,
    val shortDesc: String?,//应用简介
    val size: Int?,
    val typeName: String?,
    val updateDesc: String?,//版本更新描述
    val vState: Int?,
    val version: String?,//版本
    val versioncode: String?
)
