/*
 * Broadcast receiver that finishes the activity given to its constructor whenever a broadcast
 * arrives, logging that activity's local class name first when debug logging is on; with a null
 * activity each broadcast does nothing.
 */
package com.lenovo.lsf.lenovoid.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.ui.util.Logger;

public class CloseSdkReceiver extends BroadcastReceiver{

	public Activity activity;
	
	public CloseSdkReceiver(Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if(activity!=null){
			String clzName = activity.getLocalClassName();
			if (Logger.debug) {
				Logger.log("lenovoID", "closed" + ":" + clzName);
			}
			activity.finish();
		}
	}

}
