/*
 * Wraps the platform vibrator service so callers can start dual-motor vibrations encoded as long
 * arrays, but only on devices that report a specific system feature. The constructor caches the
 * feature check, the package manager and the vibrator service, and every later call reads these
 * cached fields. Both public start methods pack their int arguments into an array headed by -1 and
 * hand it to one private routine. That routine applies the feature gate and the optional
 * haptic-feedback setting check before calling Vibrator.vibrate. cancelVibration stops whatever
 * the shared vibrator is playing.
 */
package com.syteza.vibrationsdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.SparseArray;

public class DualVibrationHelper {

	
	/**
	 * Plain int codes that no method of this class reads, so any int given as an effect or force
	 * argument is widened to long and placed in the pattern unchanged.
	 */
	public static final int EFFECT_DEFAULT_NO_EFFECT = 0;
	public static final int EFFECT_SHORT_VIB_1 = 1;
	public static final int EFFECT_LONG_VIB_1 = 2;
	public static final int EFFECT_KEY_DEFAULT_1 = 3;
	public static final int EFFECT_DOUBLE_VIB_1 = 4;
	public static final int EFFECT_MACHINE_KEY_1= 5;
	public static final int EFFECT_ELASTIC = 6;
	public static final int EFFECT_DEFAULT_1 = 7;
	public static final int EFFECT_DEFAULT_2 = 8;
	public static final int EFFECT_DEFAULT_3 = 9;
	public static final int EFFECT_DEFAULT_4 = 10;
	public static final int EFFECT_DEFAULT_5 = 11;
	public static final int EFFECT_DEFAULT_6 = 12;
	public static final int EFFECT_DEFAULT_7 = 13;
	public static final int EFFECT_DEFAULT_8 = 14;
	public static final int EFFECT_DEFAULT_9 = 15;
	public static final int EFFECT_DEFAULT_10 = 16;
	public static final int EFFECT_DEFAULT_11 = 17;
	public static final int EFFECT_DEFAULT_12 = 18;
	public static final int EFFECT_DEFAULT_13 = 19;
	public static final int EFFECT_DEFAULT_14 = 20;
	
	public static final int EFFECT_DEFINE_BEGIN = 20;
	public static final int EFFECT_FINGER_IDENTIFY = 21;
	public static final int EFFECT_COMPASS_DIRECTION = 22;
	public static final int EFFECT_COMPASS_CALIBRATION = 23;
	public static final int EFFECT_CAMERA_ZOOM = 24;
	public static final int EFFECT_CAMERA_SLIDER = 25;
	public static final int EFFECT_SYSTEMUI_RECENTS_FUNCTION = 26;
	public static final int EFFECT_CLOCK_SET = 27;
	public static final int EFFECT_SETTINGS_DEMONSTRATION = 28;
	public static final int EFFECT_CONTACTS_LIST = 29;
	public static final int EFFECT_SETTINGS_SCALE_BAR = 30;
	public static final int EFFECT_SETTINGS_INFINITE_BAR= 31;
	public static final int EFFECT_GALLERY_SELECTE= 32;
	public static final int EFFECT_UTOUCH_BACK = 33;
	public static final int EFFECT_UTOUCH_HOME = 34;
	public static final int EFFECT_UTOUCH_RECTENTS = 35;
	public static final int EFFECT_UTOUCH_SWTICH = 36;
	public static final int EFFECT_VOLUME_MUTE_ALL = 37;
	public static final int EFFECT_VOLUME_PLUS = 38;
	public static final int EFFECT_PRESS_DIALPAD = 39;
	public static final int EFFECT_PRESS_CALCULATE = 40;
	public static final int EFFECT_PRESS_PASSWORD = 41;
	public static final int EFFECT_FACE_IDENTIFY = 42;
	public static final int EFFECT_PRESS_PASSWORD_FAIL = 43;
	public static final int EFFECT_PRESS_PATTERN_PASSWORD = 44;
	public static final int EFFECT_PRESS_NAVIGATION_KEY = 45;
	public static final int EFFECT_APP_LONG_PRESSED = 46;
	public static final int EFFECT_APP_INTO_FOLDER = 47;
	public static final int EFFECT_CONTROLCENTER_LONG_PRESS= 48;
	public static final int EFFECT_INPUT_PORTRAIT = 49;
	public static final int EFFECT_INPUT_LANSCAPE = 50;
	public static final int VIBRATION_EFFECT_31 = 51;
	public static final int VIBRATION_EFFECT_32 = 52;
	public static final int VIBRATION_EFFECT_33 = 53;
	public static final int VIBRATION_EFFECT_34 = 54;
	public static final int VIBRATION_EFFECT_35 = 55;
	public static final int VIBRATION_EFFECT_36 = 56;
	public static final int VIBRATION_EFFECT_37 = 57;
	public static final int VIBRATION_EFFECT_38 = 58;
	public static final int VIBRATION_EFFECT_39 = 59;
	public static final int VIBRATION_EFFECT_40 = 60;
	public static final int VIBRATION_EFFECT_41 = 61;
	public static final int VIBRATION_EFFECT_42 = 62;
	public static final int VIBRATION_EFFECT_43 = 63;
	public static final int VIBRATION_EFFECT_44 = 64;
	public static final int VIBRATION_EFFECT_45 = 65;

	
	public static final int EFFECT_DEFAULT_NO_TIME = 0;
	/**
	 * These two match the repeat argument of Vibrator.vibrate: -1 plays the pattern once, while 0
	 * loops from the first element until cancelVibration is called.
	 */
	public static final int DUAL_VIBRATOR_NO_REPEAT = -1;
	public static final int DUAL_VIBRATOR_REPEAT = 0;
	public static final int DUAL_VIBRATOR_MAIN = 0;
	public static final int DUAL_VIBRATOR_SUB = 1;
	public static final int DUAL_VIBRATOR_ALL = 2;
	
	/*
	 * Global define
	 */
	public static String DUAL_FEATRUE = "com.syteza.dual.vibrator";
	public static final SparseArray<int[]> mEffectSparseArray = new SparseArray<int[]>();;

	public static final boolean FEEDBACK_SWITCH_CARE = false;
	public static final boolean FEEDBACK_SWITCH_NOT_CARE = true;
	
	/**
	 * Set once in the constructor and never refreshed; while it is false, every start call returns
	 * false without touching the vibrator.
	 */
	public boolean mHasDualVibrator = false;
	public PackageManager mPm;
	public Vibrator mVibService;
	public Context mContext;

	public DualVibrationHelper(Context context) {
		mContext = context;
		mPm = mContext.getPackageManager();
		// mPm must be assigned first because the feature lookup goes through it.
		mHasDualVibrator = mPm.hasSystemFeature(DUAL_FEATRUE);
		mVibService = (Vibrator)mContext.getSystemService(Context.VIBRATOR_SERVICE);
	}
	
	public void cancelVibration() {
		// Stops the vibration started by vibrate, including a looping one started with
		// DUAL_VIBRATOR_REPEAT.
		mVibService.cancel();
	}
	
	public boolean hasDualVibrator() {
		return mHasDualVibrator;
	}
	
	/*
	 * When checkHapticSetting is set, the vibration is skipped while the
	 * system haptic feedback setting is off.
	 */
	private boolean startVibration(long[] pattern, int repeat, boolean checkHapticSetting) {
		if (mHasDualVibrator) {
			boolean vibrateSuccess = true;
			
			// Settings.System.getInt falls back to 0 when the setting is absent, so a missing
			// haptic setting counts as off and the vibration is skipped.
			if (!checkHapticSetting || 
					Settings.System.getInt(mContext.getContentResolver(),
							Settings.System.HAPTIC_FEEDBACK_ENABLED, 0) != 0) {
				mVibService.vibrate(pattern, repeat);
	    	} else {
	    		vibrateSuccess = false;
	    	}
			
			// True only means vibrate was called; it does not report whether the hardware actually
			// played the pattern.
			return vibrateSuccess;
		}
		
		return false;
	}
	
	
	public boolean startVibrationOrFail(int mainEffect, int subEffect, int mainForce, int subForce, int mainLight, int repeat, boolean checkHapticSetting){
		// Example: (1, 0, 5, 0, 1, -1, true) builds {-1, 1, 0, 5, 0, 1}, and with haptic feedback
		// disabled nothing plays and false is returned. The repeat index refers to positions in
		// this array.
		long[] pattern = new long[] {-1, mainEffect, subEffect, mainForce, subForce, mainLight};
		return startVibration(pattern, repeat, checkHapticSetting);
	}
	
	public boolean startVibrationOrFail(int mainEffect, int subEffect, int mainForce, int subForce, int mainLight, int subLight, int rtpDuration, int repeat, boolean checkHapticSetting){
		// Same layout as the six-element form with subLight and rtpDuration appended, giving eight
		// elements.
		long[] pattern = new long[] {-1, mainEffect, subEffect, mainForce, subForce, mainLight, subLight, rtpDuration};
		return startVibration(pattern, repeat, checkHapticSetting);
	}
	
}
