/*
 * Account-binding screen where the user enters an account and password. onCreate only reads the
 * intent extras, and onResume looks up the views and wires listeners; onClick then dispatches on
 * the clicked view's id. The OK button validates the input and starts a LoginTask. The
 * forgot-password link opens FindPasswordActivity, and when it returns the expected result the
 * returned credentials go straight to startBinding, which runs a BindingThread behind a loading
 * dialog. The worker and loginTask fields are shared between these paths and released in
 * onDestroy, and the static getters expose fields to code that is handed an instance.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import app.auth.server.ResourceHelper;
import account.ui.listener.BindingFocusListener;
import app.account.sdk.base.ui.BindingThread;
import account.ui.listener.EmailAutoCompleteWatcher;
import app.account.sdk.base.ui.LoginTask;
import app.account.sdk.base.ui.PasswordWatcher;
import app.account.sdk.base.util.EnvHelper;
import app.ui.util.LoadingDialog;

public class AccountBindingActivity extends BaseActivity implements OnClickListener{
	public TextView titleText;
	public ImageView titleBack;
	public TextView forgetPasswordText;
	public TextView subtitleText;
	public AutoCompleteTextView accountEdit;
	public EditText passwordEdit;
	public RelativeLayout accountLayout;
	public RelativeLayout passwordLayout;
	public Button okButton;
	public Button showPasswordButton;
	public Button clearButton;
	public LoginTask loginTask;
    public String appSign;
    public String appPackageName;
    public String appKey;
    public String email;
    public String userName;
    public String accessToken;
    
    public String rid = null;
    /**
     * Declared volatile, so a write from one thread is visible to reads on another.
     */
    public volatile boolean loading = false;
    public boolean passwordVisible = false;
    public String[] emails; 
    /**
     * At most one binding thread is kept: startBinding interrupts and replaces any previous one,
     * and onDestroy interrupts it.
     */
    public Thread worker = null;
    public String password;
    /**
     * Time of the last accepted click, in milliseconds; onClick drops clicks that arrive within
     * one second of it.
     */
    public long lastClickTime;
    
    public String thirdPartyName;
    public String halfName;
    /**
     * onResume runs on every resume, and addTextChangedListener stacks listeners rather than
     * replacing them, so this flag makes the watchers get added only once.
     */
    private boolean textWatchersAdded = false;
    
	@Override
	public void onClick(View v) {
		long curClickTime = System.currentTimeMillis();
		// Example: last accepted click at 5000 and now 5600 gives 600, which is under 1000, so the
		// click is ignored. lastClickTime is not updated then, so the window counts from the last
		// accepted click. Math.abs also treats a clock that moved backwards as a short gap.
		long duration = Math.abs(curClickTime - lastClickTime);
		boolean isFastClick = (duration < 1000);
		if (!isFastClick) {
			lastClickTime = curClickTime;
		}  else {
			return;
		}
		int viewId = v.getId();
		// Each check below shows an error message and returns on failure, so a LoginTask starts
		// only when every check passes.
		if(viewId == ResourceHelper.getViewId(this, "id", "account_binding_ok")){
			email = accountEdit.getText().toString().trim();
			password = passwordEdit.getText().toString();
			if(email.length()==0){
				ResourceHelper.showMessage(this, ResourceHelper.getResourceId(
	    				this, "string", "lenovouser_login_error5"));
	    		return;
			}
			if(password.length()==0){
				ResourceHelper.showMessage(this, ResourceHelper.getResourceId(
	    				this, "string", "lenovouser_login_error4"));
	    		return;
			}
			// Phone-only apps require a phone number; email-only apps, or email-account mode,
			// require an email address.
			if (!appInfo.emailSupported && appInfo.phoneSupported) {
				if (!ResourceHelper.isPhoneNumber(email)) {
					ResourceHelper.showMessage(this, ResourceHelper.getResourceId(
		    				this, "string", "lenovouser_login_error7"));
					return;
				}
			} else if ((appInfo.emailSupported && !appInfo.phoneSupported) ||
					EnvHelper.isEmailAccountMode(this)) {
				if (!ResourceHelper.isEmail(email)) {
					ResourceHelper.showMessage(this, ResourceHelper.getResourceId(
		    				this, "string", "lenovouser_login_error7"));
					return;
				}
			}
    		
    		// Regardless of mode, any input containing "@" must pass the email check.
    		if (email.contains("@")) {
    			if (!ResourceHelper.isEmail(email)) {
    				ResourceHelper.showMessage(this, ResourceHelper.getResourceId(
    	    				this, "string", "lenovouser_login_error7"));
    				return;
    			}
    		}
    		
    		// Input without "@" must be a phone number, so plain text such as "user" is rejected
    		// here.
    		if (!ResourceHelper.isPhoneNumber(email) && !email.contains("@")) {
    			ResourceHelper.showMessage(this, ResourceHelper.getResourceId(
	    				this, "string", "lenovouser_login_error7"));
    			return;
    		}
			if (!ResourceHelper.isPasswordValid(password)) {
				ResourceHelper.showMessage(this, ResourceHelper.getResourceId(
	    				this, "string", "lenovouser_register_error3"));
	    		return;
    		}
			// A task starts only when none exists; this class resets the field only in onDestroy.
			if(loginTask==null){
				loginTask = new LoginTask(AccountBindingActivity.this);
				loginTask.execute(email);
			}
		} else if(viewId == ResourceHelper.getViewId(this, "id", "binding_text_forgetpwd")){
			Intent findPW = new Intent(this,FindPasswordActivity.class);
			findPW.putExtra("current_account", accountEdit.getText().toString());
			findPW.putExtra("isBinding", true);
			// Request code 7 is the one onActivityResult checks for.
			startActivityForResult(findPW, 7);
			
		} else if(viewId == ResourceHelper.getViewId(this, "id", "accountbinding_title_back")){
			// Hides the soft keyboard before leaving; any failure is ignored so that going back
			// still happens.
			try{
				View view=getCurrentFocus();
				if (view != null) {
					InputMethodManager imm = (InputMethodManager)getSystemService(
							Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}catch(Exception e){
			}
			super.onBackPressed();
		} else if(viewId == ResourceHelper.getViewId(this, "id", "b_account_bindingshowPW")){
			// Toggles between masked and visible text. The typeface is copied from the account
			// field on each switch so both fields keep the same font.
			if(passwordVisible){
				passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT|
      				InputType.TYPE_TEXT_VARIATION_PASSWORD);
				passwordEdit.setTypeface(accountEdit.getTypeface());
				showPasswordButton.setBackgroundResource(ResourceHelper.getResourceId(this
						, "drawable", "password_visible_icon"));
				passwordVisible = false;
			}else{
				passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT|
      				InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				passwordEdit.setTypeface(accountEdit.getTypeface());
				showPasswordButton.setBackgroundResource(ResourceHelper.getResourceId(this
						, "drawable", "password_invisible_icon"));
				passwordVisible = true;
			}
			// Puts the cursor back at the end of the text after the input type changes.
			passwordEdit.setSelection(passwordEdit.getText().length());
		} else if(viewId == ResourceHelper.getViewId(this, "id", "b_account_bindingclearAccountName")){
			accountEdit.setText("");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceHelper.getResourceId(this, "layout", "account_binding"));
		Intent intent = getIntent();
		accessToken = intent.getStringExtra("accesstoken");
		email  = intent.getStringExtra("email");
		userName = intent.getStringExtra("name");
		appPackageName = intent.getStringExtra("appPackageName");
		appSign = intent.getStringExtra("appSign");
		appKey = intent.getStringExtra("appkey");
		rid = intent.getStringExtra("rid");
		thirdPartyName = intent.getStringExtra("thirdPartyName");
		halfName = intent.getStringExtra("halfName");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 8 from request 7 is handled. The returned UserName and Password
		// overwrite the fields, and binding starts directly without the OK-button validation.
		if(requestCode == 7 && resultCode == 8){
			email = data.getStringExtra("UserName");
			password = data.getStringExtra("Password");
			startBinding();
		}
	}

	@Override
	public void onDestroy() {
		// Stops the binding thread and cancels the login task so that neither keeps working for a
		// destroyed screen.
		if(worker!=null){
			try{
				worker.interrupt();
			}catch(Exception e){}
			worker = null;
		}
		if(loginTask!=null){
			loginTask.cancel(true);
			loginTask = null;
		}
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		titleText = (TextView) findViewById(ResourceHelper.getViewId(this, "id", "accountbinding_title_text"));
		titleBack = (ImageView) findViewById(ResourceHelper.getViewId(this, "id", "accountbinding_title_back"));
		titleText.setOnClickListener(this);
		titleBack.setOnClickListener(this);
		LinearLayout linearLayout = (LinearLayout) findViewById(ResourceHelper.getViewId(this, "id", "accountbinding_title_layout"));
		ScrollView scrollView = (ScrollView) findViewById(ResourceHelper.getViewId(this, "id", "account_bingding_scrollview"));
		LinearLayout binding_input_layout = (LinearLayout) findViewById(ResourceHelper.getViewId(this, "id", "account_binging_input_layout"));
		forgetPasswordText = (TextView) findViewById(ResourceHelper.getViewId(this, "id", "binding_text_forgetpwd"));
		subtitleText = (TextView) findViewById(ResourceHelper.getViewId(this, "id", "tv_subtitle"));
		forgetPasswordText.setOnClickListener(this);
		accountEdit = (AutoCompleteTextView) findViewById(ResourceHelper.getViewId(this, "id", "account_binging_edit_account"));
		passwordEdit = (EditText) findViewById(ResourceHelper.getViewId(this, "id", "account_binging_edit_password"));
		passwordEdit.setTypeface(Typeface.SANS_SERIF);
		showPasswordButton = (Button) findViewById(ResourceHelper.getViewId(this, "id", "b_account_bindingshowPW"));
   		showPasswordButton.setOnClickListener(this);
   		clearButton = (Button) findViewById(ResourceHelper.getViewId(this, "id", "b_account_bindingclearAccountName"));
   		clearButton.setOnClickListener(this);
		accountLayout = (RelativeLayout) findViewById(ResourceHelper.getViewId(this, "id", "re_binding_accountname"));
		passwordLayout = (RelativeLayout) findViewById(ResourceHelper.getViewId(this, "id", "re_binding_password"));
		ImageView accountIcon = (ImageView) findViewById(ResourceHelper.getViewId(this, "id", "account_binging_account"));
		ImageView passwordIcon = (ImageView) findViewById(ResourceHelper.getViewId(this, "id", "account_binging_password"));
		okButton = (Button) findViewById(ResourceHelper.getViewId(this, "id", "account_binding_ok"));
		okButton.setOnClickListener(this);
		// The suffix list returned by getEmailSuffixes.
		emails = getResources().getStringArray(
  				ResourceHelper.getViewId(this,"array","emails"));
		// Uses the same mode rules as the OK-button validation: a phone keyboard for phone-only
		// apps and a text keyboard for email input.
		if(!appInfo.emailSupported&&appInfo.phoneSupported){
			accountEdit.setHint(ResourceHelper.getResourceId(this, "string", "login_common_et_hint_phone"));
			accountEdit.setInputType(InputType.TYPE_CLASS_PHONE);
		} else if((appInfo.emailSupported&&!appInfo.phoneSupported) ||
				EnvHelper.isEmailAccountMode(this)){
			accountEdit.setHint(ResourceHelper.getResourceId(this, "string", "login_common_et_hint_email"));
			accountEdit.setInputType(InputType.TYPE_CLASS_TEXT);
		}
		
		if(EnvHelper.isEmailAccountMode(this)){
			subtitleText.setText(ResourceHelper.getResourceId(this, "string", "account_binding_input_description"));
		}
		
		EnvHelper.isEmailAccountMode(this);
        
		// New focus listeners replace the old ones on each resume, each tied to the layout around
		// its field.
		accountEdit.setOnFocusChangeListener(new BindingFocusListener(this, accountLayout));
		passwordEdit.setOnFocusChangeListener(new BindingFocusListener(this, passwordLayout));
		if (!textWatchersAdded) {
			accountEdit.addTextChangedListener(new EmailAutoCompleteWatcher(this));
			passwordEdit.addTextChangedListener(new PasswordWatcher(this));
			textWatchersAdded = true;
		}
	}

	/**
	 * Shows the progress dialog, then starts a fresh BindingThread with a reference to this
	 * activity.
	 */
	public final void startBinding(){
		int progressId = ResourceHelper.getResourceId(this, "string", "account_binding_progress_description"); 
		LoadingDialog.show(this, progressId);
		// The empty long toast is built here, on the thread calling startBinding, and handed to
		// the worker.
		Toast toast = Toast.makeText(this, "", Toast.LENGTH_LONG);
		// Interrupts any earlier worker first, so two binding threads are not left running on this
		// screen.
		if(worker!=null){
			try{
				worker.interrupt();
			}catch(Exception e){}
			worker = null;
		}
		worker = new BindingThread(AccountBindingActivity.this, toast);
		worker.start();
	}
	
	@Override
	public void onBackPressed(){
		super.onBackPressed();
	}

	/**
	 * Static getters that return this instance's fields as they currently are; they are null
	 * before the first onResume binds the views.
	 */
	public static Button getClearIcon(AccountBindingActivity activity) {
		return activity.clearButton;
	}

	public static EditText getPasswordInput(AccountBindingActivity activity) {
		return activity.passwordEdit;
	}

	public static Button getLoginButton(AccountBindingActivity activity) {
		return activity.okButton;
	}

	public static String[] getEmailSuffixes(AccountBindingActivity activity) {
		return activity.emails;
	}

	public static AutoCompleteTextView getAccountInput(AccountBindingActivity activity) {
		return activity.accountEdit;
	}
}
