/*
 * Shows the VIP web page in a WebView with JavaScript on, and registers a VipJSInterface under the
 * name LegionZone that carries the token from the start intent. Results the interface reports go
 * back to the page as a call to the named JavaScript function, with the result as a quoted string
 * argument.
 */
package com.syteza.legion.ui.vip

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import org.json.JSONObject
import com.lenovo.legionzone.R
import com.syteza.legion.StyleActivity
import com.syteza.legion.ui.main.MainActivity

/**
 * The VIP page: a WebView on VIP_WEB_URL whose script reaches the app through VipJSInterface.
 */
class VipActivity : StyleActivity() {

    companion object {
        private const val K_TOKEN = "k_token"

        fun startActivity(activity: Activity, token: String) {
            activity.startActivity(Intent(activity, VipActivity::class.java).putExtra(K_TOKEN, token))
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_vip)
        findViewById<View>(R.id.phone_iv_back)?.setOnClickListener { finish() }
        val webView = findViewById<WebView>(R.id.vip_web)!!
        webView.settings.javaScriptEnabled = true
        // A missing token becomes an empty string rather than null.
        val token = intent.getStringExtra(K_TOKEN) ?: ""
        webView.addJavascriptInterface(VipJSInterface(token, object : VipJSInterface.H5CallBack() {
            override fun callback(methodName: String, result: String) {
                // JSONObject.quote escapes the result into a JavaScript string literal, so quotes
                // or newlines in it can't break the call.
                webView.evaluateJavascript("javascript:$methodName(${JSONObject.quote(result)})", null)
            }
        }), "LegionZone")
        webView.loadUrl(MainActivity.VIP_WEB_URL)
    }
}
