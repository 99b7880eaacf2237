/*
 * Holds a response with a code, a list of Datalist entries and several counters.
 */
package com.syteza.legion.bean

data class RecommendGameResult(
    val allcount: Int,
    val c: Int,
    val code: String,
    val datalist: List<Datalist>,
    val datatype: String,
    val endpage: Int,
    val si: Int
)
