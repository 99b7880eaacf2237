package com.syteza.legion.ui.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import app.core.AccountIdHelper
import app.core.tracking.AnalyticsHelper
import app.core.tracking.EventParamBuilder
import com.lenovo.legionzone.R
import com.syteza.game.service.console.ConsoleFragment
import com.syteza.legion.StyleActivity

/**
 * Hosts a phone page and a console page in two containers. showState is true while the console
 * page is showing, and the switch icon follows it.
 */
class ControlActivity : StyleActivity() {

    var phoneFragment: PhoneFragment? = null
    var pcFragment: ConsoleFragment? = null
    var showState = false

    override fun onBackPressed() {
        backProgress()
    }

    private fun backProgress() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_control_main)
        // Also runs from onNewIntent, so a relaunch with the console action switches an existing
        // instance to the console page.
        showConsoleByIntent(intent)
        val device_control_iv = findViewById<ImageView>(R.id.iv_device_control)
        device_control_iv?.let {
            it.setOnClickListener {
                showState = if (!showState) {
                    showPc(false)
                    false
                } else {
                    showPhone()
                    true
                }
                showState = !showState
                switchControl()
            }
        }
        findViewById<ImageView>(R.id.phone_iv_back)?.let {
            it.setOnClickListener {
                backProgress()
            }
        }

        findViewById<TextView>(R.id.activity_control_title_text)?.let {
            it.setOnClickListener {
                backProgress()
            }
        }
    }

    private fun switchControl() {
        val device_control_iv = findViewById<ImageView>(R.id.iv_device_control)
        device_control_iv?.let {
            if (showState) {
                it.setImageResource(
                    R.drawable.device_controller
                )
            } else {
                it.setImageResource(
                    R.drawable.switch_console_selector
                )
            }
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Only the phone page receives focus changes; the console fragment does not.
        phoneFragment?.onWindowFocusChanged(hasFocus)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        showConsoleByIntent(intent)
    }

    private fun showConsoleByIntent(intent: Intent?) {
        // The phone page is always shown first, which also hides the console. The console is then
        // shown again only for the console action. TextUtils.equals treats a null action as no
        // match.
        showState = false
        showPhone()
        if (intent != null && TextUtils.equals(
                intent.action,
                "com.lenovo.legionzone.console"
            )
        ) {
            showState = true
            showPc(true)
        }
        switchControl()
    }

    private fun showPc(useTracker: Boolean) {
        if (pcFragment == null) {
            // Created once per activity instance and reused; later calls only show or hide it.
            pcFragment = ConsoleFragment().contentViewTag("ConsoleFragment") as ConsoleFragment
        }
        pcFragment?.let {
            if (it.isAdded) {
                it.show(this)
            } else {
                // The "from" argument is attached only on the first commit and only when opened by
                // intent. Once the fragment is added, no arguments are set.
                if (useTracker) {
                    it.params("from", 1).addArguments()
                }
                it.commit(this, R.id.all_controller)
            }
        }
    }

    private fun showPhone() {
        if (phoneFragment == null) {
            phoneFragment = PhoneFragment().contentViewTag("PhoneFragment") as PhoneFragment
        }

        // The phone fragment is committed only once. After that it is never hidden here, only the
        // console above it.
        phoneFragment?.takeIf { !it.isAdded }?.let {
            it.commit(this, R.id.all_controller_phone)
        }
        pcFragment?.takeIf { !it.isHidden }?.hide(this)
        trackControlShow()
    }

    private fun trackControlShow() {
        val sourceId = EventParamBuilder.buildLidParams(
            AccountIdHelper.getAccountId(),
            ""
        )
        AnalyticsHelper.trackEventWithValueAndParams(
            "show",
            "sp_control_show",
            "log",
            0,
            sourceId
        )
    }


    companion object {
        /**
         * Starts whatever the intent targets; the caller must point it at this activity.
         */
        fun startActivity(context: Context, intent: Intent) {
            context.startActivity(intent)
        }
    }

}
