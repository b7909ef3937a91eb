/*
 * Shows the splash layout without a title bar and starts SplashThread. splashHandler is created
 * before the thread starts.
 */
package com.cytaria.buses;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;

public class SplashActivity extends Activity {
	Handler splashHandler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature is requested before setContentView, as requestWindowFeature
		// requires.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splash);
		splashHandler = new SplashHandler(this);
		new SplashThread(this).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.d("Splash", "onDestroy");
	}
}
