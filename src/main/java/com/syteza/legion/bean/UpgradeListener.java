/*
 * A pair of callbacks for an upgrade check: parsed data on success, or a status and a message on
 * failure.
 */
package com.syteza.legion.bean;

public interface UpgradeListener {
    public void onResult(int statusCode, UpgradeResult.DataBean response);

    public void onError(int statusCode, String error);
}
