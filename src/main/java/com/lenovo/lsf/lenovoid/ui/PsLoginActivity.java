/*
 * Runs a sign-in screen that sets itself up for overseas or domestic use, takes an account and
 * password or passes control to third-party sign-in, and reports the outcome back to whoever
 * started it. onCreate binds the views and lays them out from AppInfoProvider.isOverseas and the
 * config flags. If the launching intent carries an app key, access token or lpsutgt, it continues
 * a third-party login right away; onNewIntent does the same when the instance is reused.
 * Sub-screens are started with request codes 7 to 12, and onActivityResult turns their replies
 * into an STInfo for deliverResult, which notifies the static accountCallback, clears it and
 * finishes. The static rid and callbacks are shared by all instances, while mLoginTask and
 * mAccountTask stop duplicate background work and are cancelled in onDestroy.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.accounts.Account;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.auth.AuthCallback;
import app.auth.CallbackRegistry;
import app.auth.STInfo;
import app.auth.STInfoCallback;
import app.auth.TokenCallback;
import app.auth.server.ResourceHelper;
import app.auth.storage.AccountStore;
import account.sdk.auth.core.task.AccountSyncTask;
import account.sdk.auth.core.task.AccountTextWatcher;
import account.sdk.auth.core.task.AgreementLinkListener;
import account.ui.listener.FocusBackgroundListener;
import account.sdk.auth.core.task.LoginTask;
import account.sdk.auth.core.task.PasswordTextWatcher;
import account.sdk.auth.core.task.PrivacyLinkListener;
import account.sdk.auth.core.task.ThirdLoginTask;
import auth.singleuser.NormalAuthRequester;
import auth.singleuser.NormalSingleUserAuthHelper;
import auth.singleuser.SsoUserAuthHelper;
import app.ui.util.AccountTypeHelper;
import app.ui.util.AppInfoProvider;
import app.ui.util.ColorClickableSpan;
import app.ui.util.DeviceInfo2;
import app.ui.util.LoadingDialog;
import app.ui.util.Logger;

import com.lenovo.lsf.lenovoid.receiver.CloseSdkReceiver;

public class PsLoginActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Bound-state flag from the "isbd" extra: "0" sends the login to binding or ThirdLoginTask,
	 * any other non-null value goes to completeLogin, and null goes straight to startAccountTask.
	 */
	public String mIsBd;
	public String mUserName;
	public String mUserId;
	public AutoCompleteTextView mAccountInput;
	public EditText mPasswordInput;
	public TextView mAccountLabel;
	public TextView mCountryText;
	public TextView mAreaCodeText;
	public ImageView mClearIcon;
	public Button mPasswordToggle;
	public Button mLoginButton;
	public ImageView mBackButton;
	public TextView mLoginEmailText;
	public TextView mPrivacyText;
	public TextView mFindPasswordText;
	public ImageView mWechatIcon;
	public ImageView mQqIcon;
	public ImageView mWeiboIcon;
	public LinearLayout mOtherLoginLayout;
	public LinearLayout mThirdLoginLayout;
	public ImageView mGoogleIcon;
	public ImageView mFacebookIcon;
	public RelativeLayout mCityOrEmailLayout;
	public RelativeLayout mAccountNameLayout;
	public CloseSdkReceiver mCloseReceiver;
	public CallbackRegistry mThirdPartyManager;
	public TextView mAreaCodeView;
	/**
	 * Filled from the "emails" string-array resource in onCreate and handed out through getEmails.
	 */
	public String[] mEmails;
	/**
	 * Used only in overseas mode by the bt_showPW click; false means the password is masked (input
	 * type 129), which matches the "password_visible_icon" set in onCreate.
	 */
	public boolean mPasswordVisible;

	/**
	 * Non-null while a ThirdLoginTask is held; startAccountTask does nothing until this is cleared
	 * through setAccountTask or onDestroy.
	 */
	public ThirdLoginTask mAccountTask = null;
	/**
	 * Non-null while a LoginTask is held; the login click returns early in that case, so a second
	 * tap cannot start a parallel login.
	 */
	public LoginTask mLoginTask = null;
	/**
	 * Provider name from the "name" or "thirdname" extra, compared with "facebook" to decide
	 * whether the binding screen is needed, and mapped to a numeric code in completeLogin.
	 */
	public String mLoginType;
	public String mTtl;
	public String mEmail;
	public String mLpsuTgt;

	public String mAppKey;
	public String mAccessToken;

	/**
	 * Static, so every instance and getRid see the same value; it is overwritten by onCreate when
	 * extras exist, again by the third-party path, and by onNewIntent, even with null.
	 */
	public static String rid;
	public String mAppPackageName;
	public String mCallPackageName = null;
	/**
	 * Within this class it is read only in onBackPressed, which reports failure to it once and
	 * then clears it.
	 */
	public static AuthCallback loginCallback;
	/**
	 * Set through setAccountCallback; deliverResult and onBackPressed each notify it at most once
	 * and then null it, so a second result is not delivered.
	 */
	public static STInfoCallback accountCallback;
	/**
	 * Starts at 0, so the first click is always accepted by isDoubleClick.
	 */
	public long mLastClickTime;
	public String mAppSign;
	/**
	 * Trimmed input captured on the login click; startLoginPage forwards it as "uName" only for
	 * the phone page.
	 */
	public String mPhoneOrEmail;

	/**
	 * Static accessors from here down give the task, watcher and listener objects built with this
	 * activity access to its fields. They return the live field, so view getters give null before
	 * onCreate has bound the views.
	 */
	public static ImageView getClearIcon(PsLoginActivity activity) {
		return activity.mClearIcon;
	}

	public static EditText getPasswordInput(PsLoginActivity activity) {
		return activity.mPasswordInput;
	}

	public static String getAppPackageName(PsLoginActivity activity) {
		return activity.mAppPackageName;
	}

	public static String getAppSign(PsLoginActivity activity) {
		return activity.mAppSign;
	}

	public static ThirdLoginTask getAccountTask(PsLoginActivity activity) {
		return activity.mAccountTask;
	}

	public static String getUserId(PsLoginActivity activity) {
		return activity.mUserId;
	}

	/**
	 * Counts as a click: when it returns false it also moves mLastClickTime forward, so the next
	 * real click within 500 ms is dropped.
	 */
	public static boolean checkDoubleClick(PsLoginActivity activity) {
		return activity.isDoubleClick();
	}

	public static Button getLoginButton(PsLoginActivity activity) {
		return activity.mLoginButton;
	}

	public static String[] getEmails(PsLoginActivity activity) {
		return activity.mEmails;
	}

	public static AutoCompleteTextView getAccountInput(PsLoginActivity activity) {
		return activity.mAccountInput;
	}

	public static Button getPasswordToggle(PsLoginActivity activity) {
		return activity.mPasswordToggle;
	}

	public static LoginTask getLoginTask(PsLoginActivity activity) {
		return activity.mLoginTask;
	}

	public static String getCallPackageName(PsLoginActivity activity) {
		return activity.mCallPackageName;
	}

	/**
	 * Maps each sub-screen's reply to an STInfo and passes it to deliverResult, which finishes
	 * this activity. Request 11 on RESULT_OK and request 12 are handled without deliverResult: 11
	 * just finishes, and 12 keeps the screen open with the new country.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		Logger.debug("PsLoginActivity", "protected void onActivityResult()");
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			// Code 8 matches the AccountBindingActivity started for an unbound facebook login.
			if (8 == requestCode) {
				String st = data.getStringExtra("st");
				// The "st" value doubles as token or error code; "USS-0195", compared ignoring
				// case, is treated as failure and no ttl is passed on.
				if ("USS-0195".equalsIgnoreCase(st)) {
					STInfo ST = SsoUserAuthHelper.buildResult(false, st, null);
					deliverResult(false, ST);
				} else {
					STInfo ST2 = SsoUserAuthHelper.buildResult(true, st,
							data.getStringExtra("ttl"));
					deliverResult(true, ST2);
				}
			} else if (7 == requestCode) {
				if (data != null) {
					STInfo ST3 = SsoUserAuthHelper.buildResult(data
							.getBooleanExtra("ret", false), data
							.getStringExtra("st"), data.getStringExtra("ttl"));
					deliverResult(data.getBooleanExtra("ret", false), ST3);
				} else {
					STInfo ST4 = SsoUserAuthHelper.buildResult(false,
							"USS-C1000", null);
					deliverResult(false, ST4);
				}
			} else if (9 == requestCode) {
				String authId = data.getStringExtra("st");
				String ttl = data.getStringExtra("ttl");
				// The returned "name" replaces mEmail when the code starts with "USS-0701" or no
				// email is known yet, so deliverResult can use it as the account name.
				if ((authId != null && authId.startsWith("USS-0701"))
						|| TextUtils.isEmpty(this.mEmail)) {
					this.mEmail = data.getStringExtra("name");
				}
				STInfo STL = SsoUserAuthHelper.buildResult(data
						.getBooleanExtra("ret", false), authId, ttl);
				deliverResult(data.getBooleanExtra("ret", false), STL);
			} else if (10 == requestCode) {
				STInfo STEK = SsoUserAuthHelper.buildResult(true, data
						.getStringExtra("authtoken"), data.getStringExtra("ttl"));
				deliverResult(true, STEK);
			} else if (11 == requestCode) {
				finish();
			} else if (12 == requestCode) {
				String countryName = data.getStringExtra("countryName");
				String areaCode = data.getStringExtra("areacode");
				AccountTypeHelper.setAreaCode(areaCode);
				AccountTypeHelper.setCountryName(countryName);
				this.mAccountLabel.setText(countryName);
				this.mAreaCodeText.setText(areaCode);
			}
		} else if (resultCode == Activity.RESULT_CANCELED) {
			if (10 == requestCode) {
				// "USS-C1000" is kept only when no data came back; otherwise the "errorCode" extra
				// is used as is.
				String errCode = "USS-C1000";
				if(data!=null){
					errCode = data.getStringExtra("errorCode");
				}
				Logger.debug("PsLoginActivity", "REQUEST_LOGINCONFIRM_CODE RESULT_CANCELED code = "+errCode);
				STInfo STE = SsoUserAuthHelper.buildResult(false,
						errCode, null);
				deliverResult(false, STE);
			} else if (7 == requestCode) {
				// After a cancelled register or login page, domestic mode reloads the hint and
				// country name from AccountTypeHelper so the fields match its current values.
				if (!AppInfoProvider.isOverseas(this)) {
					String hint = AccountTypeHelper.getAccountHint();
					String areaName = AccountTypeHelper.getCountryName();
					this.mAccountInput.setHint(hint);
					this.mCountryText.setText(areaName);
				}
			} else if (9 == requestCode) {
				if (!AppInfoProvider.isOverseas(this)) {
					String hint2 = AccountTypeHelper.getAccountHint();
					String areaName2 = AccountTypeHelper.getCountryName();
					this.mAccountInput.setHint(hint2);
					this.mCountryText.setText(areaName2);
				}
			}
		} else {
			// A custom result code 8 from find-password (request 11) counts as a finished login,
			// carrying "st" and "ttl".
			if (resultCode == 8) {
				if (requestCode == 11) {
					String authName = data.getStringExtra("st");
					STInfo STX = SsoUserAuthHelper.buildResult(true, authName,
							data.getStringExtra("ttl"));
					deliverResult(true, STX);
				}
			}
		}
	}

    /**
     * Both static callbacks get a "USS-C0001" failure and are cleared. deliverResult is not used,
     * so no authenticator result is set on this path.
     */
    @Override
    public void onBackPressed() {
   super.onBackPressed();
   
    if (loginCallback != null) {
        loginCallback.onFinished(false, "USS-C0001");
        loginCallback = null;
    }
    if (accountCallback != null) {
        accountCallback.onInfo(SsoUserAuthHelper.buildResult(false, "USS-C0001", null));
        accountCallback = null;
    }
    finish();
}

	/**
	 * isDoubleClick runs before the id check, so fast repeated taps are dropped for every button,
	 * back included. Ids are looked up by resource name on each click and compared in order.
	 */
	@Override
	public void onClick(View view) {
		if (isDoubleClick()) {
			return;
		}
		int id = view.getId();
		if (id == ResourceHelper.getIdentifier(this,"id","title_back")) {
			// Back in the title bar reports "USS-C0001" through deliverResult, which also finishes
			// the screen.
			STInfo ST = SsoUserAuthHelper.buildResult(false,
					"USS-C0001", null);
			deliverResult(false, ST);

		} else if (id == ResourceHelper.getIdentifier(this,"id","bt_login_next_or_login")) {
			// Overseas: the first field holds the email or account, so it is checked for network
			// and format before a LoginTask starts.
			if (AppInfoProvider
					.isOverseas(this)) {
				this.mPhoneOrEmail = this.mAccountInput.getText()
						.toString().trim();
				this.mPasswordInput.getText().toString();
				if (!ResourceHelper.isNetworkConnected(this)) {
					ResourceHelper.showNetworkError(this);
				} else if (ResourceHelper.isValidAccount(this.mPhoneOrEmail)) {
					if (this.mLoginTask != null) {
						return;
					}
					this.mLoginTask = new LoginTask(this, null);
					// The task gets no arguments; it is built with this activity.
					this.mLoginTask.execute(new String[0]);
				} else {
					ResourceHelper.showAccountError(this);
				}
			} else {
				// True unless domestic login is email-only (email on, phone off): with phone=false
				// and email=true the test is false || false, so control goes to the direct
				// LoginTask branch below.
				if (!(this.config.emailLoginEnabled)||this.config.phoneLoginEnabled) {
					this.mPhoneOrEmail = this.mPasswordInput.getText().toString().trim();
					// A valid number opens the shared login page in phone mode, which forwards the
					// number as "uName".
					if (ResourceHelper.isValidPhone(this.mPhoneOrEmail)) {
						startLoginPage("phone");
					} else {
						ResourceHelper.showPhoneError(this);
					}
				} else {
					this.mPhoneOrEmail = this.mAccountInput.getText()
							.toString().trim();
					this.mPasswordInput.getText().toString();
					// In the domestic email-only branch there is no network check before the task
					// starts.
					if (ResourceHelper.isValidAccount(this.mPhoneOrEmail)) {
						if (this.mLoginTask != null) {
							return;
						}
						this.mLoginTask = new LoginTask(
								this, null);
						this.mLoginTask.execute(new String[0]);
					} else {
						ResourceHelper.showAccountError(this);
					}
				}
			}
		} else if (id == ResourceHelper.getIdentifier(this,"id","tv_login_register")) {
			// Email-only setups open email registration; every other setup opens phone
			// registration, both under request 7.
			if(!this.config.phoneLoginEnabled
					&&this.config.emailLoginEnabled){
				Intent intent4 = new Intent(this, RegistByEmailActivity.class);
				intent4.putExtra("rid", rid);
				intent4.putExtra("appPackageName", this.mAppPackageName);
				startActivityForResult(intent4, 7);				
			}else{
				Intent intent3 = new Intent(this, RegistByPhoneActivity.class);
				intent3.putExtra("rid", rid);
				intent3.putExtra("appPackageName", this.mAppPackageName);
				startActivityForResult(intent3, 7);
			}

		} else if (id == ResourceHelper.getIdentifier(this,"id","iv_ringt_arrow")) {
			// Overseas, this icon clears the account text; in domestic mode it shows the "go"
			// drawable and a click does nothing.
			if (AppInfoProvider
					.isOverseas(this)) {
				this.mAccountInput.setText("");
			}
		} else if (id == ResourceHelper.getIdentifier(this,"id","bt_showPW")) {
			if (AppInfoProvider
					.isOverseas(this)) {
				// Input type 129 is TYPE_CLASS_TEXT with TYPE_TEXT_VARIATION_PASSWORD (masked),
				// and 144 is TYPE_CLASS_TEXT with TYPE_TEXT_VARIATION_VISIBLE_PASSWORD. The
				// typeface is copied from mAccountLabel so the font stays the same when the type
				// changes.
				if (this.mPasswordVisible) {
					this.mPasswordInput.setInputType(129);
					this.mPasswordInput.setTypeface(this.mAccountLabel
							.getTypeface());
					this.mPasswordToggle
							.setBackgroundResource(ResourceHelper
									.getResourceId( this,
											"drawable", "password_visible_icon"));
											
					this.mPasswordVisible = false;
				} else {
					this.mPasswordInput.setInputType(144);
					this.mPasswordInput.setTypeface(this.mAccountLabel
							.getTypeface());
					this.mPasswordToggle
							.setBackgroundResource(ResourceHelper
									.getResourceId(this,
											"drawable", "password_invisible_icon"));
					this.mPasswordVisible = true;
				}
				EditText editText = this.mPasswordInput;
				// Puts the cursor back at the end of the text after the input type changes.
				editText.setSelection(editText.getText().length());
			} else {
				// Domestic mode hides this button in onCreate; if it is clicked, it empties the
				// password field.
				this.mPasswordInput.setText("");
			}
		} else if (id == ResourceHelper.getIdentifier(this,"id","tv_login_email")) {
			// Overseas this link reads as the phone-login entry and opens IncludeAreaCodeActivity
			// under code 9; domestic opens the shared page in email mode.
			if (AppInfoProvider
					.isOverseas(this)) {
				Intent intent2 = new Intent(this,
						IncludeAreaCodeActivity.class);
				intent2.putExtra("rid", rid);
				intent2.putExtra("CallPackageName", this.mCallPackageName);
				intent2.putExtra("appPackageName", this.mAppPackageName);
				intent2.putExtra("appSign", this.mAppSign);
				startActivityForResult(intent2, 9);
			} else {
				startLoginPage("email");
			}
		} else if (id == ResourceHelper.getIdentifier(this,"id","iv_login_wechat")) {
			// Each provider button checks the network, then hands the provider name to the
			// registry's tokenCallback. No result comes back through onActivityResult on this
			// path.
			if (!ResourceHelper.isNetworkConnected(this)) {
				ResourceHelper.showNetworkError(this);
				return;
			}
			TokenCallback wechatTokenCallback = this.mThirdPartyManager.tokenCallback;
			 if (wechatTokenCallback != null) {
		        wechatTokenCallback.onToken("wechat");
		    } else {
		        // The duration 0 is Toast.LENGTH_SHORT.
		        Toast.makeText(this, "onThirdLogin is null", 0).show();
		    }
		} else if (id == ResourceHelper.getIdentifier(this,"id","iv_login_qq")) {
			if (!ResourceHelper.isNetworkConnected(this)) {
				ResourceHelper.showNetworkError(this);
				return;
			}
			TokenCallback tokenCallback = this.mThirdPartyManager.tokenCallback;
			 if (tokenCallback != null) {
		        tokenCallback.onToken("qq");
		    } else {
		        Toast.makeText(this, "onThirdLogin is null", 0).show();
		    }
		} else if (id == ResourceHelper.getIdentifier(this,"id","iv_login_sina")) {
			if (!ResourceHelper.isNetworkConnected(this)) {
				ResourceHelper.showNetworkError(this);
				return;
			}
			TokenCallback tokenCallback = this.mThirdPartyManager.tokenCallback;
			 if (tokenCallback != null) {
		        tokenCallback.onToken("weibo");
		    } else {
		        Toast.makeText(this, "onThirdLogin is null", 0).show();
		    }
		}  else if (id == ResourceHelper.getIdentifier(this,"id","iv_login_google")) {
			if (!ResourceHelper.isNetworkConnected(this)) {
				ResourceHelper.showNetworkError(this);
				return;
			}
			TokenCallback tokenCallback = this.mThirdPartyManager.tokenCallback;
			 if (tokenCallback != null) {
		        tokenCallback.onToken("google");
		    } else {
		        Toast.makeText(this, "onThirdLogin is null", 0).show();
		    }
		} else if (id == ResourceHelper.getIdentifier(this,"id","iv_login_facebook")) {
			if (!ResourceHelper.isNetworkConnected(this)) {
				ResourceHelper.showNetworkError(this);
				return;
			}
			TokenCallback tokenCallback = this.mThirdPartyManager.tokenCallback;
			 if (tokenCallback != null) {
		        tokenCallback.onToken("facebook");
		    } else {
		        Toast.makeText(this, "onThirdLogin is null", 0).show();
		    }
		} else if (id == ResourceHelper.getIdentifier(this,"id","b_findPW")) {
			// Prefills the reset screen with the current account text; its reply comes back under
			// request 11.
			Intent intent5 = new Intent(this, FindPasswordActivity.class);
			intent5.putExtra("rid", rid);
			intent5.putExtra("appPackageName", this.mAppPackageName);
			intent5.putExtra("current_account", this.mAccountInput.getText()
					.toString().trim());
			startActivityForResult(intent5, 11);
		} else if (id == ResourceHelper.getIdentifier(this,"id","view_areacode")) {
			// Both the area-code view and the account label open the country picker under request
			// 12.
			Intent intent6 = new Intent(this, CountryCodeH5Activity.class);
			intent6.putExtra("rid", rid);
			intent6.putExtra("appPackageName", this.mAppPackageName);
			startActivityForResult(intent6, 12);
		} else if (id == ResourceHelper.getIdentifier(this,"id","tv_account")) {
			Intent intent6 = new Intent(this, CountryCodeH5Activity.class);
			intent6.putExtra("rid", rid);
			intent6.putExtra("appPackageName", this.mAppPackageName);
			startActivityForResult(intent6, 12);
		}
	}

	/**
	 * setContentView must come first, because every findViewById below resolves its id by name
	 * against that layout.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.debug("PsLoginActivity", "protected void onCreate()");
		setContentView(ResourceHelper.getResourceId(this,"layout","activity_ps_login"));
		getResources();
		Intent parentIntent = getIntent();
		Bundle extras = parentIntent.getExtras();
		// rid and the caller package are read only when extras exist; "source" is passed to
		// DeviceInfo2.
		if (extras != null) {
			rid = extras.getString("rid");
			this.mCallPackageName = extras.getString("CallPackageName");
			DeviceInfo2.setAppInfo(extras.getString("source"));
		}
		this.mAppPackageName = parentIntent.getStringExtra("appPackageName");
		this.mAppSign = parentIntent.getStringExtra("appSign");
		this.mThirdPartyManager = CallbackRegistry.getInstance();
		this.mBackButton = (ImageView) findViewById(ResourceHelper.getIdentifier(this,"id","title_back"));
		this.mBackButton.setOnClickListener(this);
		this.mLoginButton = (Button) findViewById(ResourceHelper.getIdentifier(this,"id","bt_login_next_or_login"));
		this.mLoginButton.setOnClickListener(this);
		this.mAccountInput = (AutoCompleteTextView) findViewById(ResourceHelper.getIdentifier(this,"id","et_countrycity"));
		this.mCountryText = (TextView) findViewById(ResourceHelper.getIdentifier(this,"id","tv_country"));
		this.mClearIcon = (ImageView) findViewById(ResourceHelper.getIdentifier(this,"id","iv_ringt_arrow"));
		this.mClearIcon.setOnClickListener(this);
		this.mCityOrEmailLayout = (RelativeLayout) findViewById(ResourceHelper.getIdentifier(this,"id","re_city_or_email"));
		this.mAreaCodeView = (TextView) findViewById(ResourceHelper.getIdentifier(this,"id","view_areacode"));
		this.mAreaCodeView.setOnClickListener(this);
		this.mPasswordInput = (EditText) findViewById(ResourceHelper.getIdentifier(this,"id","et_login_or_psw_edit"));
		this.mAccountLabel = (TextView) findViewById(ResourceHelper.getIdentifier(this,"id","tv_account"));
		this.mAreaCodeText = (TextView) findViewById(ResourceHelper.getIdentifier(this,"id","tv_area_num"));
		this.mAccountNameLayout = (RelativeLayout) findViewById(ResourceHelper.getIdentifier(this,"id","re_accountname_or_psw"));
		this.mPasswordToggle = (Button) findViewById(ResourceHelper.getIdentifier(this,"id","bt_showPW"));
		this.mPasswordToggle.setOnClickListener(this);
		((TextView) findViewById(ResourceHelper.getIdentifier(this,"id","tv_login_register")))
				.setOnClickListener(this);
		this.mLoginEmailText = (TextView) findViewById(ResourceHelper.getIdentifier(this,"id","tv_login_email"));
		this.mLoginEmailText.setOnClickListener(this);
		this.mPrivacyText = (TextView) findViewById(ResourceHelper.getIdentifier(this,"id","tv_provicy"));
		this.mPrivacyText.setMovementMethod(LinkMovementMethod.getInstance());
		this.mFindPasswordText = (TextView) findViewById(ResourceHelper.getIdentifier(this,"id","b_findPW"));
		this.mFindPasswordText.setOnClickListener(this);
		this.mWechatIcon = (ImageView) findViewById(ResourceHelper.getIdentifier(this,"id","iv_login_wechat"));
		this.mQqIcon = (ImageView) findViewById(ResourceHelper.getIdentifier(this,"id","iv_login_qq"));
		this.mWeiboIcon = (ImageView) findViewById(ResourceHelper.getIdentifier(this,"id","iv_login_sina"));
		this.mGoogleIcon = (ImageView) findViewById(ResourceHelper.getIdentifier(this,"id","iv_login_google"));
		this.mFacebookIcon = (ImageView) findViewById(ResourceHelper.getIdentifier(this,"id","iv_login_facebook"));
		this.mOtherLoginLayout = (LinearLayout) findViewById(ResourceHelper.getIdentifier(this,"id","ll_other_login"));
		this.mThirdLoginLayout = (LinearLayout) findViewById(ResourceHelper.getIdentifier(this,"id","ll_third_login"));
		this.mWechatIcon.setOnClickListener(this);
		this.mQqIcon.setOnClickListener(this);
		this.mWeiboIcon.setOnClickListener(this);
		this.mGoogleIcon.setOnClickListener(this);
		this.mFacebookIcon.setOnClickListener(this);
		this.mEmails = getResources().getStringArray(ResourceHelper.getIdentifier(this,"array","emails"));
		// INVISIBLE rather than GONE, so the title layout keeps the button's space.
		if (this.config.hideBackButton) {
			this.mBackButton.setVisibility(View.INVISIBLE);
		}
		// Overseas reuses the rows: mCountryText labels the account row as mail, and
		// mAccountLabel, fixed at 70 dp wide, labels the password row. The "+1" text set on
		// mCountryText is replaced a few lines down.
		if (AppInfoProvider.isOverseas(this)) {
			AccountTypeHelper.setAreaCode("+1");
			AccountTypeHelper
					.setCountryName(getString(ResourceHelper.getResourceId(this,
							"string", "string_country_code_us")));
			this.mCountryText.setText("+1");
			this.mCityOrEmailLayout.setVisibility(View.VISIBLE);
			this.mAreaCodeText.setVisibility(View.GONE);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.mAccountLabel
					.getLayoutParams();
			layoutParams.width = AccountTypeHelper.dpToPx(this, 70.0f);
			this.mAccountLabel.setLayoutParams(layoutParams);
			this.mCountryText
					.setText(ResourceHelper
							.getResourceId(this,
									"string", "login_mail"));
			this.mAccountLabel
					.setText(ResourceHelper
							.getResourceId(this,
									"string", "login_psw"));
			this.mLoginEmailText
					.setText(ResourceHelper
							.getResourceId(this,
									"string", "login_entrance_phonelogin_text"));
			this.mAccountInput
					.setHint(ResourceHelper
							.getResourceId(this,
									"string", "login_mail_hint_input"));
			this.mPasswordInput
					.setHint(ResourceHelper
							.getResourceId(this,
									"string", "login_psw_hint_input"));
			// The password starts masked and is capped at 20 characters.
			this.mPasswordInput.setInputType(129);
			this.mPasswordInput.setTypeface(this.mAccountLabel.getTypeface());
			this.mPasswordInput
					.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
			this.mLoginButton.setText(ResourceHelper.getResourceId( this,
					"string", "login_common_button_login"));
			this.mClearIcon.setImageResource(ResourceHelper
					.getResourceId(this, "drawable", "clear_edittext"));
			this.mClearIcon.setVisibility(View.INVISIBLE);
			this.mWechatIcon.setVisibility(View.GONE);
			this.mQqIcon.setVisibility(View.GONE);
			this.mWeiboIcon.setVisibility(View.GONE);
			this.mGoogleIcon.setVisibility(View.VISIBLE);
			this.mFacebookIcon.setVisibility(View.VISIBLE);
			this.mFindPasswordText.setVisibility(View.VISIBLE);
			// The starting icon matches mPasswordVisible being false.
			this.mPasswordToggle
					.setBackgroundResource(getDrawableId("password_visible_icon"));
		} else {
			// Domestic defaults to +86; the account label shows the country name and is made
			// non-interactive.
			AccountTypeHelper.setAreaCode("+86");
			AccountTypeHelper.setCountryName(getString(ResourceHelper.getResourceId(this,	"string", "string_country_code")));
			this.mAccountLabel.setText(getString(ResourceHelper.getResourceId(this,"string", "string_country_code")));
			this.mAreaCodeText.setText("+86");
			this.mCityOrEmailLayout.setVisibility(View.GONE);
			this.mAccountLabel.setFocusable(false);
			this.mAccountLabel.setClickable(false);
			this.mAreaCodeText.setVisibility(View.VISIBLE);
			this.mAreaCodeText
					.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
							null);
			this.mClearIcon.setImageResource(ResourceHelper.getResourceId(this,
					"drawable", "go"));
			this.mAccountInput.setHint(AccountTypeHelper.getAccountHint());
			this.mCountryText.setText(AccountTypeHelper.getCountryName());
			this.mAreaCodeView.setFocusable(false);
			this.mAreaCodeView.setClickable(false);
			this.mAccountInput.setHintTextColor(Color.parseColor("#262626"));
			// Every combination of login options ends with the account field locked
			if (this.config.emailLoginEnabled || !this.config.phoneLoginEnabled) {
				if (this.config.phoneLoginEnabled || this.config.emailLoginEnabled) {
					if (!this.config.phoneLoginEnabled || !this.config.emailLoginEnabled) {
						if (!this.config.phoneLoginEnabled && this.config.emailLoginEnabled) {
							this.mAccountInput.setFocusable(false);
							this.mAccountInput.setClickable(false);
							this.mAreaCodeView.setVisibility(View.VISIBLE);
						}
					} else {
						this.mAccountInput.setFocusable(false);
						this.mAccountInput.setClickable(false);
						this.mAreaCodeView.setVisibility(View.VISIBLE);
					}
				} else {
					this.mAccountInput.setFocusable(false);
					this.mAccountInput.setClickable(false);
					this.mAreaCodeView.setVisibility(View.VISIBLE);
				}
			} else {
				this.mAccountInput.setFocusable(false);
				this.mAccountInput.setClickable(false);
				this.mAreaCodeView.setVisibility(View.VISIBLE);
			}
			this.mPasswordToggle.setVisibility(View.GONE);
			this.mPasswordToggle.setBackgroundResource(getDrawableId("clear_edittext"));
			this.mWechatIcon.setVisibility(View.VISIBLE);
			this.mQqIcon.setVisibility(View.VISIBLE);
			this.mWeiboIcon.setVisibility(View.VISIBLE);
			this.mGoogleIcon.setVisibility(View.GONE);
			this.mFacebookIcon.setVisibility(View.GONE);
			this.mFindPasswordText.setVisibility(View.GONE);
		}
		// This second pass applies the provider flags after the region defaults above, so the
		// flags win. When every provider for the region is off, the whole third-party section is
		// made invisible.
		if (AppInfoProvider.isOverseas(this)) {
			if (this.config.facebookEnabled) {
				this.mFacebookIcon.setVisibility(View.VISIBLE);
			} else {
				this.mFacebookIcon.setVisibility(View.GONE);
			}
			if (this.config.googleEnabled) {
				this.mGoogleIcon.setVisibility(View.VISIBLE);
			} else {
				this.mGoogleIcon.setVisibility(View.GONE);
			}
			if (!this.config.facebookEnabled && !this.config.googleEnabled) {
				this.mOtherLoginLayout.setVisibility(View.INVISIBLE);
				this.mThirdLoginLayout.setVisibility(View.INVISIBLE);
			}
			// Hides the link to the other login method when only one method is enabled for the
			// region.
			if(this.config.emailLoginEnabled && !this.config.phoneLoginEnabled){
				mLoginEmailText.setVisibility(View.INVISIBLE);
			}
		} else {
			if (this.config.qqEnabled) {
				this.mQqIcon.setVisibility(View.VISIBLE);
			} else {
				this.mQqIcon.setVisibility(View.GONE);
			}
			if (this.config.weiboEnabled) {
				this.mWeiboIcon.setVisibility(View.VISIBLE);
			} else {
				this.mWeiboIcon.setVisibility(View.GONE);
			}
			if (this.config.wechatEnabled) {
				this.mWechatIcon.setVisibility(View.VISIBLE);
			} else {
				this.mWechatIcon.setVisibility(View.GONE);
			}
			if (!this.config.qqEnabled && !this.config.weiboEnabled && !this.config.wechatEnabled) {
				this.mOtherLoginLayout.setVisibility(View.INVISIBLE);
				this.mThirdLoginLayout.setVisibility(View.INVISIBLE);
			}
			if(!this.config.emailLoginEnabled && this.config.phoneLoginEnabled){
				mLoginEmailText.setVisibility(View.INVISIBLE);
			}
		}
		// Focus listeners style the enclosing row, and the text watchers get this activity so they
		// can reach its fields.
		this.mAccountInput.setOnFocusChangeListener(new FocusBackgroundListener(this, this.mCityOrEmailLayout));
		this.mPasswordInput.setOnFocusChangeListener(new FocusBackgroundListener(this, this.mAccountNameLayout));
		this.mAccountInput.addTextChangedListener(new AccountTextWatcher(this));
		this.mPasswordInput.addTextChangedListener(new PasswordTextWatcher(this));
		TextView textView = this.mPrivacyText;
		AgreementLinkListener agreementListener = new AgreementLinkListener(this);
		PrivacyLinkListener privacyListener = new PrivacyLinkListener(this);
		String string2 = getString(ResourceHelper.getResourceId(this,"string", "string_login_provicy_tip"));
		String string3 = getString(ResourceHelper.getResourceId(this,
				"string", "lenovouser_userinfo_registerlegalt"));
		String string4 = getString(ResourceHelper.getResourceId(this,
				"string", "lenovouser_userinfo_and"));
		String string5 = getString(ResourceHelper.getResourceId(this,
				"string", "lenovouser_userinfo_privacy"));
		// Builds tip + agreement + "and" + privacy, making the agreement and privacy parts
		// clickable. For example, with parts of length 1, 2, 1 and 2 the offsets are 1, 3, 4 and
		// 6, giving spans [1,3) and [4,6). Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, and the
		// LinkMovementMethod set earlier is what makes the spans respond to taps.
		SpannableString spannableString = new SpannableString(string2
				+ string3 + string4 + string5);
		int length = string2.length();
		int length2 = (string2 + string3).length();
		int length3 = (string2 + string3 + string4).length();
		int length4 = spannableString.length();
		spannableString.setSpan(new ColorClickableSpan(agreementListener, "#2196F3"), length, length2, 33);
		spannableString.setSpan(new ColorClickableSpan(privacyListener, "#2196F3"), length3, length4, 33);
		textView.setText(spannableString);
		this.mAppKey = parentIntent.getStringExtra("appkey");
		this.mAccessToken = parentIntent.getStringExtra("accesstoken");
		this.mLpsuTgt = parentIntent.getStringExtra("lpsutgt");
		// Any one of appkey, accesstoken or lpsutgt marks a third-party login to continue right
		// away; otherwise the screen just waits for input.
		if (this.mAppKey != null || this.mAccessToken != null
				|| this.mLpsuTgt != null) {
			this.mEmail = parentIntent.getStringExtra("email");
			this.mTtl = parentIntent.getStringExtra("ttl");
			parentIntent.getBooleanExtra("sso", false);
			rid = parentIntent.getStringExtra("rid");
			this.mAppPackageName = parentIntent
					.getStringExtra("appPackageName");
			this.mIsBd = parentIntent.getStringExtra("isbd");
			this.mUserName = parentIntent.getStringExtra("un");
			this.mUserId = parentIntent.getStringExtra("userid");
			// Overseas reads the provider from "name" and domestic from "thirdname"; onNewIntent
			// tries "thirdname" first, then "name".
			if (AppInfoProvider
					.isOverseas(this)) {
				this.mLoginType = parentIntent.getStringExtra("name");
			} else {
				this.mLoginType = parentIntent.getStringExtra("thirdname");
			}

			Logger.info("PsLoginActivity", "appkey:" + this.mAppKey
					+ "--type:"
					+ this.mLoginType + "---userid:" + this.mUserId);
			// Unbound facebook accounts go to the binding screen under code 8, other unbound
			// providers to ThirdLoginTask, bound ones to completeLogin, and a missing flag to
			// ThirdLoginTask.
			if (this.mIsBd != null) {
				if ("0".equals(this.mIsBd)) {
					if (this.mLoginType.equals("facebook")) {
						Intent intent7 = new Intent(this,
								AccountBindingActivity.class);
						intent7.putExtra("appkey", this.mAppKey);
						intent7.putExtra("accesstoken", this.mAccessToken);
						intent7.putExtra("email", this.mEmail);
						intent7.putExtra("name", this.mLoginType);
						intent7.putExtra("rid", rid);
						intent7.putExtra("appPackageName", this.mAppPackageName);
						intent7.putExtra("appSign", this.mAppSign);
						startActivityForResult(intent7, 8);
					} else {
						startAccountTask(this.mAppKey, this.mAccessToken,
								this.mLoginType);
					}
				} else {
					completeLogin();
				}
			} else {
				startAccountTask(this.mAppKey, this.mAccessToken,
						this.mLoginType);
			}
		}
	}

	/**
	 * The receiver exists only once onResume has run, hence the null check. Each running task is
	 * cancelled with interruption and the shared LoadingDialog is dismissed before
	 * super.onDestroy.
	 */
	@Override
	public void onDestroy() {
		if (this.mCloseReceiver != null) {
			unregisterReceiver(this.mCloseReceiver);
		}
		Logger.debug("PsLoginActivity", "protected void onDestroy()");
		if (this.mAccountTask != null) {
			this.mAccountTask.cancel(true);
			this.mAccountTask = null;
			LoadingDialog.dismiss();
		}
		if (this.mLoginTask != null) {
			this.mLoginTask.cancel(true);
			this.mLoginTask = null;
			LoadingDialog.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * Leaves all state untouched unless the new intent carries appkey, accesstoken or lpsutgt;
	 * otherwise it reloads the login fields and routes the same way as onCreate. mAppSign is not
	 * re-read and keeps its onCreate value.
	 */
	@Override
	public void onNewIntent(Intent intent) {
		Logger.debug("PsLoginActivity", "protected void onNewIntent()");
		super.onNewIntent(intent);
		if (intent.getStringExtra("appkey") == null
				&& intent.getStringExtra("accesstoken") == null
				&& intent.getStringExtra("lpsutgt") == null) {
			return;
		}
		this.mAppKey = intent.getStringExtra("appkey");
		this.mAccessToken = intent.getStringExtra("accesstoken");
		this.mLoginType = intent.getStringExtra("thirdname");
		if (this.mLoginType == null) {
			this.mLoginType = intent.getStringExtra("name");
		}
		this.mEmail = intent.getStringExtra("email");
		this.mLpsuTgt = intent.getStringExtra("lpsutgt");
		this.mTtl = intent.getStringExtra("ttl");
		intent.getBooleanExtra("sso", false);
		rid = intent.getStringExtra("rid");
		this.mAppPackageName = intent.getStringExtra("appPackageName");
		this.mIsBd = intent.getStringExtra("isbd");
		this.mUserName = intent.getStringExtra("un");
		this.mUserId = intent.getStringExtra("userid");
		Logger.info("PsLoginActivity", "appkey:" + this.mAppKey
				+ "--type:"
				+ this.mLoginType + "---userid:" + this.mUserId);
		if (this.mIsBd != null) {
			if ("0".equals(this.mIsBd)) {
				if (this.mLoginType.equals("facebook")) {
					Intent intent8 = new Intent(this,
							AccountBindingActivity.class);
					intent8.putExtra("appkey", this.mAppKey);
					intent8.putExtra("accesstoken", this.mAccessToken);
					intent8.putExtra("email", this.mEmail);
					intent8.putExtra("name", this.mLoginType);
					intent8.putExtra("rid", rid);
					intent8.putExtra("appPackageName", this.mAppPackageName);
					intent8.putExtra("appSign", this.mAppSign);
					startActivityForResult(intent8, 8);
				} else {
					startAccountTask(this.mAppKey, this.mAccessToken,
							this.mLoginType);
				}
			} else {
				completeLogin();
			}
		} else {
			startAccountTask(this.mAppKey, this.mAccessToken, this.mLoginType);
		}
	}

	/**
	 * The close receiver is created once per instance, with RECEIVER_EXPORTED so the
	 * "CLOSE_SDK_ALL_ACTIVITIES" broadcast can come from another package; onDestroy unregisters
	 * it.
	 */
	@Override
	public void onResume() {
		super.onResume();
		Logger.debug("PsLoginActivity", "protected void onResume()");
		if (shouldFinish()) {
			finish();
		}
		if (this.mCloseReceiver == null) {
			this.mCloseReceiver = new CloseSdkReceiver(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction("CLOSE_SDK_ALL_ACTIVITIES");
			registerReceiver(this.mCloseReceiver, filter, RECEIVER_EXPORTED);
		}
	}

	public static ThirdLoginTask setAccountTask(PsLoginActivity activity, ThirdLoginTask task) {
		activity.mAccountTask = task;
		return task;
	}

	public static String getRid() {
		return rid;
	}

	// A click within 500 ms of the last accepted one is ignored
	public final boolean isDoubleClick() {
		// Rejected clicks do not update mLastClickTime. With the last accepted click at 1000 ms, a
		// click at 1300 (gap 300) is dropped and one at 1600 (gap 600) is accepted. Math.abs also
		// drops clicks when the clock jumps back by less than 500 ms.
		long currentTime = System.currentTimeMillis();
		if (Math.abs(currentTime - this.mLastClickTime) < 500) {
			return true;
		} else {
			this.mLastClickTime = currentTime;
			return false;
		}
	}

	/**
	 * The known email, if any, is passed as "current_account". Flag 131072 is
	 * FLAG_ACTIVITY_REORDER_TO_FRONT, which brings an existing AccountInfoActivity forward instead
	 * of stacking a new one.
	 */
	public final void openAccountInfo() {
		Intent intent = new Intent(this, AccountInfoActivity.class);
		intent.putExtra("rid", rid);
		if (!TextUtils.isEmpty(this.mEmail)) {
			intent.putExtra("current_account", this.mEmail);
		}
		intent.addFlags(131072);
		startActivity(intent);
	}

	/**
	 * For an already bound third-party login: shows progress, sends the user id, name, lpsutgt and
	 * ttl through both NormalAuthRequester overloads, and saves the name under "UserName". With a
	 * non-empty rid an AccountSyncTask runs with it; otherwise the dialog is dismissed, account
	 * info is opened and the screen finishes.
	 */
	public final void completeLogin() {
			String userId;
			LoadingDialog.show(this, ResourceHelper.getResourceId(this, "string", "lenovouser_login_progess"));
			userId = this.mUserName;
			NormalAuthRequester.request(this, rid, this.mUserId, userId, null, this.mLpsuTgt,
					this.mTtl);
			int loginType = AccountTypeHelper.getLoginTypeCode(this.mLoginType);
			NormalAuthRequester.request(this, userId, this.mLpsuTgt, this.mTtl, this.mUserId,
					loginType, true);
			AccountStore.getInstance().save(this, "UserName",
					userId);
			if (!TextUtils.isEmpty(rid)) {
				new AccountSyncTask(this, userId).execute(
						new String[] { rid });
			} else {
				LoadingDialog.dismiss();
				openAccountInfo();
				finish();
			}
	}

	public static LoginTask setLoginTask(PsLoginActivity activity, LoginTask task) {
		activity.mLoginTask = task;
		return task;
	}

	public static void setAccountCallback(STInfoCallback stInfoCallback) {
		accountCallback = stInfoCallback;
	}

	/**
	 * The arguments are app key, access token and provider name, in that order. A task is created
	 * and run only when none is held, so repeated intents do not start parallel third-party
	 * logins.
	 */
	public final void startAccountTask(String str, String str2, String str3) {
		if (this.mAccountTask == null) {
			this.mAccountTask = new ThirdLoginTask(this, str, str2, str3);
			this.mAccountTask.execute(new Void[0]);
		}
	}

	 /**
	  * imageFile is sent as the "type" extra ("phone" or "email" from this class), and the reply
	  * comes back under request code 9.
	  */
	 public void startLoginPage(String imageFile) {
			Intent intent = new Intent(this, PsLoginCommonActivity.class);
			intent.putExtra("type", imageFile);
			intent.putExtra("rid", rid);
			intent.putExtra("CallPackageName", mCallPackageName);
			intent.putExtra("appPackageName", mAppPackageName);
			intent.putExtra("appSign", mAppSign);	
			
			if (imageFile.equals("phone")) {
				intent.putExtra("uName", mPhoneOrEmail);
			}
			startActivityForResult(intent, 9);
	    }
	
	/**
	 * The token sent back is the token on success and the error code on failure. The callback is
	 * notified first, before any result is set.
	 */
	public void deliverResult(boolean ret, STInfo st) {
		String token = st.isSuccess() ? st.getToken() : st.getErrorCode();
		if (accountCallback != null) {
			accountCallback.onInfo(st);
		}
		Logger.debug("PsLoginActivity", "show account info apk:  "
				+ "com.lenovo.lsf.user".equals(getPackageName()));
		// The authenticator result is filled in only when the app's package name equals the fixed
		// name compared here. On success, authAccount uses the matching Account's name, or mEmail
		// as fallback, and mEmail itself falls back to the stored user id.
		if ("com.lenovo.lsf.user".equals(getPackageName())) {
			if (TextUtils.isEmpty(this.mEmail)) {
				this.mEmail = NormalSingleUserAuthHelper.getUserId(this);
			}
			Intent intent = new Intent();
			if (ret) {
				Account account = SsoUserAuthHelper.findAccountByName(this,
						this.mEmail);
				intent.putExtra("authAccount",
						account != null ? account.name : this.mEmail);
				intent.putExtra("accountType",
						AccountTypeHelper.getAccountType(this));
				intent.putExtra("authtoken", token);
				setAccountAuthenticatorResult(intent.getExtras());
				setResult(Activity.RESULT_OK, intent);
			} else {
				// An Intent with no extras returns null from getExtras, so on failure the
				// authenticator result is null and the result is RESULT_CANCELED.
				setAccountAuthenticatorResult(intent.getExtras());
				setResult(Activity.RESULT_CANCELED, intent);
			}
		}
		Logger.debug("PsLoginActivity", "show account info callbackinfo == null :  "
				+ (accountCallback == null));
		Logger.debug("PsLoginActivity", "show account info ret :  " + ret
				+ "   rid: " + TextUtils.isEmpty(rid));
		// Account info opens only on success in the fixed package, with no callback and no rid,
		// meaning nobody else receives the result.
		if (accountCallback == null && ret && "com.lenovo.lsf.user".equals(getPackageName())
				&& TextUtils.isEmpty(rid)) {
			openAccountInfo();
			Logger.debug("PsLoginActivity", "start account info");
		}
		// Cleared before finishing, so the same callback is never notified twice, even if
		// onBackPressed follows.
		accountCallback = null;
		finish();
	}

}
