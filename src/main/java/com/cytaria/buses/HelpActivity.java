/*
 * Shows the help page in a WebView, with the window progress feature on and JavaScript off. If
 * Wi-Fi is enabled with a nonzero IP, or else the active network is available, it loads the online
 * page through a HelpWebViewClient. Otherwise it loads the copy bundled in the assets.
 */
package com.cytaria.buses;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class HelpActivity extends Activity {

	WebView webView;
	@Override
	public void onCreate(Bundle paramBundle) {
		// The theme has to be set before super.onCreate for it to apply to this activity's window.
		super.setTheme(android.R.style.Theme);
		super.onCreate(paramBundle);
		
		// Window features must be requested before setContentView, or the framework throws
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_PROGRESS);
		
		setContentView(R.layout.help);
		setTitle("使用帮助");
		
		webView = (WebView)findViewById(R.id.webView1);
		
		WebSettings webSettings = webView.getSettings(); 
        // 不支持js
        webSettings.setJavaScriptEnabled(false); 
		webView.setWebChromeClient(new HelpChromeClient(this));

		boolean net = false;
				
		WifiManager wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);  
		WifiInfo info = wifi.getConnectionInfo();  
		
		// A null connection info counts as IP 0, so Wi-Fi that is enabled but not connected goes
		// on to the network check.
		int ip = (info==null)?0:info.getIpAddress();
		if(wifi.isWifiEnabled() && ip != 0){
			//WIFI is on
			System.out.println("**** WIFI is on");  
			net = true;
		}else{
			System.out.println("**** WIFI is off");  
		}

		// The ConnectivityManager is asked only when the Wi-Fi test failed.
		if(net == false){
			ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			if(manager != null){  
			    //获取NetworkInfo对象  
			    NetworkInfo networkInfo = manager.getActiveNetworkInfo();  
			    //判断NetworkInfo对象是否为空 并且能否连接  
			    if (networkInfo != null && networkInfo.isAvailable()){
			    	net = true;  
			    	System.out.println("**** newwork is on");  
			    }else{
			    	System.out.println("**** newwork is off");  
			    }
			}else{
				System.out.println("**** newwork is off");  
			}
		}
		
		if(net){
			// Only the online load gets the custom client; the asset page uses the WebView
			// defaults.
			webView.setWebViewClient(new HelpWebViewClient(this));
			webView.loadUrl("http://app.example/Bus/help.html");
		}else{
			webView.loadUrl("file:///android_asset/help.html");
		}
	}

}
