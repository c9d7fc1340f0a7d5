/*
 * Splash screen that shows a local HTML page, fetches cloud config, and tries to log in with a
 * stored username and password. Without both stored values it shows the register and login buttons
 * instead. enterMain keeps the splash up for at least three seconds from onCreate before clearing
 * the task and opening MainActivity. As a Runnable, the activity enters main from run() only when
 * no auto-login was started.
 */
package com.solnoro.miaowu.ui.activityImpl;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.solnoro.miaowu.messaging.CloudApi;
import com.solnoro.miaowu.messaging.PrefsStore;
import com.solnoro.miaowu.messaging.UserApi;

import im.liansheng.xyz.R;

import library.analytics.ZhugeTracker;
import library.download.AppUtils;
import library.download.Logger;
import library.download.PrefsUtils;
import library.download.TimerUtils;
import library.download.WebViewConfigurator;
import library.d.statusbar.StatusBarUtil;
import library.ui.BaseActivity;

public class WelcomeActivity extends BaseActivity implements Runnable {

	/**
	 * Set when auto-login starts and never cleared here; while it is set, run() does nothing.
	 */
	private boolean autoLoginRunning;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		WebView webView = (WebView) findViewById(R.id.webview);
		WebViewConfigurator.configure(webView);
		webView.loadUrl("file:///android_asset/htm/Flipped/Flipped.html");
		webView.setWebChromeClient(new ProgressWebChromeClient(this, webView));
		CloudApi.fetchConfig();
		// Marks the start time that enterMain measures against, so it must run before any
		// enterMain call.
		TimerUtils.markStart("WelcomeActivity");
		autoLogin();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// First-run flag: the activation event is tracked and flushed once, then the flag is
		// cleared so later resumes skip it.
		boolean isNew = PrefsUtils.getBoolean("welcome_new", true);
		if (isNew) {
			ZhugeTracker.trackEvent("激活欢迎");
			ZhugeTracker.flush(getApplicationContext());
			PrefsUtils.putBoolean("welcome_new", false);
		}
	}

	@Override
	public void setupStatusBar() {
		StatusBarUtil.setTranslucent(this);
	}

	private void autoLogin() {
		String username = PrefsStore.getString("username", null);
		String password = PrefsStore.getString("psw", null);
		// Both values must be non-empty; a null from PrefsStore counts as empty.
		if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
			autoLoginRunning = true;
			Logger.info("WelcomeActivity", "   自动 登录  本地 username>>" + username);
			UserApi.logIn(username, password, new WelcomeLoginCallback(
					this));
		} else {
			// The buttons are shown only when no auto-login starts.
			findViewById(R.id.bottomLayout).setVisibility(View.VISIBLE);
			findViewById(R.id.regist).setOnClickListener(new OpenRegisterListener(this));

			findViewById(R.id.login).setOnClickListener(new OpenLoginListener(this));

		}
	}

	public void openRegister() {
		// 去注册新用户
		startActivity(new Intent(getApplicationContext(), RegistNicknameActivity.class));
	}

	public void openLogin() {
		startActivity(new Intent(getApplicationContext(), LoginActivity.class));

	}

	// 主界面
	public void enterMain() {
		// Milliseconds since markStart in onCreate.
		long elapsed = TimerUtils.elapsedSince("WelcomeActivity");

		// Enforces a 3000 ms minimum, e.g. an elapsed time of 1200 posts EnterMainTask with an
		// 1800 ms delay.
		if (elapsed < 3000) {
			long delay = 3000 - elapsed;
			AppUtils.postDelayed(new EnterMainTask(
					this), delay);
		} else {
			Intent intent = new Intent(getApplicationContext(), MainActivity.class);
			// CLEAR_TASK together with NEW_TASK removes this and any other activities from the
			// task, so back does not return to them.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			finish();
		}
	}

	@Override
	public void run() {
		// Enters main only when no auto-login is in progress.
		if (!autoLoginRunning) {
			enterMain();
		}

	}

}
