/*
 * Maps server error codes to localized message strings. A lazily created single instance offers
 * logging of a code and message, showErrorToast, which resolves a string for a smaller set of
 * codes, and getErrorMessage, which returns the text for a wider set. Every method is synchronized
 * on that instance. Codes are compared case-insensitively as strings, and a code not listed gets
 * the error8 message, the same one code 200 gets.
 */
package app.ui.util;

import android.content.Context;
import android.content.res.Resources;

import app.auth.server.ResourceHelper;

public class ErrorManager {

    /**
     * Created on the first getInstance call; the synchronized getter keeps two threads from making
     * separate instances.
     */
    public static ErrorManager instance = null;

    public synchronized static ErrorManager getInstance() {
        if (instance == null) {
            instance = new ErrorManager();
        }
        return instance;
    }

    /**
     * Logs an error code and message.
     *
     * @param strCode    String Error code
     * @param strMessage String Error message
     */
    public synchronized void logError(String strCode, String strMessage) {
        // Only writes to the log under the ErrorManager tag; nothing is shown to the user.
        Logger.log("ErrorManager", "Error code = " + strCode + ";Error message = " + strMessage);
    }

    /**
     * Looks up the message resource for an error code.
     *
     * @param errorCode Error code
     */
    public synchronized void showErrorToast(String errorCode, Context context) {
        // If the package name or resources cannot be read, it prints the trace and returns without
        // looking anything up.
        String PAPPNAME;
        Resources r;
        try {
            PAPPNAME = context.getPackageName();
            r = context.getResources();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // Most codes are looked up by a prefixed resource name in the app's own package, while
        // 204, 999 and 120 go through ResourceHelper with unprefixed names; 100, 103 and 135 share
        // one message.
        int msgID = -1;
        if (errorCode.equalsIgnoreCase("-1")) {
            msgID = r.getIdentifier("com_lenovo_lsf_psauthen_error1", "string", PAPPNAME);
        } else if (errorCode.equalsIgnoreCase("101")) {
            msgID = r.getIdentifier("com_lenovo_lsf_psauthen_error4", "string", PAPPNAME);
        } else if (errorCode.equalsIgnoreCase("100") || errorCode.equalsIgnoreCase("103") || errorCode.equalsIgnoreCase("135")) {
            msgID = r.getIdentifier("com_lenovo_lsf_psauthen_error3", "string", PAPPNAME);
        } else if (errorCode.equalsIgnoreCase("105")) {
            msgID = r.getIdentifier("com_lenovo_lsf_psauthen_error5", "string", PAPPNAME);
        } else if (errorCode.equalsIgnoreCase("111")) {
            msgID = r.getIdentifier("com_lenovo_lsf_psauthen_error6", "string", PAPPNAME);
        } else if (errorCode.equalsIgnoreCase("151")) {
            msgID = r.getIdentifier("com_lenovo_lsf_psauthen_error7", "string", PAPPNAME);
        } else if (errorCode.equalsIgnoreCase("200")) {
            msgID = r.getIdentifier("com_lenovo_lsf_psauthen_error8", "string", PAPPNAME);
        } else if (errorCode.equalsIgnoreCase("202")) {
            msgID = r.getIdentifier("com_lenovo_lsf_psauthen_error2", "string", PAPPNAME);
        } else if (errorCode.equalsIgnoreCase("204")) {
            msgID = ResourceHelper.getResourceId(context, "string", "psauthen_error10");
        } else if (errorCode.equalsIgnoreCase("999")) {
            msgID = ResourceHelper.getResourceId(context, "string", "psauthen_text20");
        } else if (errorCode.equalsIgnoreCase("120")) {
            msgID = ResourceHelper.getResourceId(context, "string", "tgt_error");
        } else {
            // Unknown codes get the same message as 200.
            msgID = r.getIdentifier("com_lenovo_lsf_psauthen_error8", "string", PAPPNAME);
        }

        if (msgID != -1) {
            r.getString(msgID);
        }
    }

    /**
     * Get error message to show.
     *
     * @param errorCode Server error code
     */
    public synchronized String getErrorMessage(Context context, String errorCode) {
        // Each branch resolves a resource name through ResourceHelper and returns the text
        // directly; for example "135" matches the 100/103/135 branch and returns the
        // psauthen_error3 text.
        final Resources r = context.getResources();

        if (errorCode.equalsIgnoreCase("-1")) {
            return r.getString(ResourceHelper.getResourceId(context, "string", "psauthen_error1"));
        } else if (errorCode.equalsIgnoreCase("101")) {
            return r.getString(ResourceHelper.getResourceId(context, "string", "psauthen_error4"));
        } else if (errorCode.equalsIgnoreCase("100") || errorCode.equalsIgnoreCase("103") || errorCode.equalsIgnoreCase("135")) {
            return r.getString(ResourceHelper.getResourceId(context, "string", "psauthen_error3"));
        } else if (errorCode.equalsIgnoreCase("105")) {
            return r.getString(ResourceHelper.getResourceId(context, "string", "psauthen_error5"));
        } else if (errorCode.equalsIgnoreCase("111")) {
            return r.getString(ResourceHelper.getResourceId(context, "string", "psauthen_error6"));
        } else if (errorCode.equalsIgnoreCase("151")) {
            return r.getString(ResourceHelper.getResourceId(context, "string", "psauthen_error7"));
        } else if (errorCode.equalsIgnoreCase("200")) {
            return r.getString(ResourceHelper.getResourceId(context, "string", "psauthen_error8"));
        } else if (errorCode.equalsIgnoreCase("202")) {
            return r.getString(ResourceHelper.getResourceId(context, "string", "psauthen_error2"));
        } else if (errorCode.equalsIgnoreCase("204")) {
            return r.getString(ResourceHelper.getResourceId(context, "string", "psauthen_error10"));
        } else if (errorCode.equalsIgnoreCase("999")) {
            return r.getString(ResourceHelper.getResourceId(context, "string", "psauthen_text20"));
        } else if (errorCode.equalsIgnoreCase("120")) {
            return r.getString(ResourceHelper.getResourceId(context, "string", "tgt_error"));
        } else if (errorCode.equalsIgnoreCase("121")) {
            // Codes 121, 195, 903 and 1002 are mapped only here, not in showErrorToast.
            return r.getString(ResourceHelper.getResourceId(context, "string", "lenovouser_login_error13"));
        } else if (errorCode.equalsIgnoreCase("195")) {
            return r.getString(ResourceHelper.getResourceId(context, "string", "psauthen_error9"));
        } else if (errorCode.equalsIgnoreCase("903")) {
            return r.getString(ResourceHelper.getResourceId(context, "string", "avatartoo_often"));
        } else if (errorCode.equalsIgnoreCase("1002")) {
            return r.getString(ResourceHelper.getResourceId(context, "string", "alias_used"));
        } else {
            // Any other code, including an empty string, returns the psauthen_error8 text.
            return r.getString(ResourceHelper.getResourceId(context, "string", "psauthen_error8"));
        }
    }
}
