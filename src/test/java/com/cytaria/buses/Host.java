package com.cytaria.buses;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TabHost;

import com.cytaria.buses.database.HistoryDb;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.ServerSocket;
import java.util.concurrent.Callable;

/**
 * The host's part: shadows that let the real tab machinery run as on a phone, and the waits,
 * launches and stand-in mirror that the tests share.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Host.RealTabHost.class, Host.RealTabSpec.class, Host.RealTabActivity.class,
		Host.RealActivityGroup.class, Host.RealParentActivity.class, Host.NoSandbox.class})
public abstract class Host {

	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	@Implements(TabActivity.class)
	public static class RealTabActivity extends ShadowActivity {
	}

	@Implements(ActivityGroup.class)
	public static class RealActivityGroup extends ShadowActivity {
	}

	@Implements(Activity.class)
	public static class RealParentActivity extends ShadowActivity {
		@Implementation
		protected Activity getParent() {
			return ReflectionHelpers.getField(realActivity, "mParent");
		}
	}

	@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
	public static class NoSandbox {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			return false;
		}
	}

	/** Runs what the UI thread has been handed until the condition holds. */
	public static void await(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			Thread.sleep(10);
		}
	}

	/** Sets the "MAIN" preference that points the app at its mirrors. */
	public static void setMirrors(String mirrors) {
		RuntimeEnvironment.getApplication().getSharedPreferences("MAIN", 0).edit()
				.putString("mirrors", mirrors).commit();
	}

	/** A mirror list whose only entry refuses every connection. */
	public static String noMirror() throws Exception {
		return "http://127.0.0.1:" + freePort() + "/Bus/####";
	}

	/** Starts the stand-in mirror on a free port and returns its base URL. */
	public static Process startMirror(String[] baseUrl) throws Exception {
		int port = freePort();
		Process server = new ProcessBuilder("python3", "-m", "http.server", String.valueOf(port),
				"--bind", "127.0.0.1", "--directory", new File("stubs/mirror").getAbsolutePath())
				.redirectErrorStream(true).redirectOutput(new File("target/mirror.log")).start();
		baseUrl[0] = "http://127.0.0.1:" + port + "/Bus/";
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			try {
				new java.net.Socket("127.0.0.1", port).close();
				return server;
			} catch (java.io.IOException e) {
				if (System.currentTimeMillis() > end) {
					throw e;
				}
				Thread.sleep(50);
			}
		}
	}

	private static int freePort() throws Exception {
		ServerSocket socket = new ServerSocket(0);
		int port = socket.getLocalPort();
		socket.close();
		return port;
	}

	/** Starts MainTabs as the splash hands over to it, and waits for the start's update check. */
	public static ActivityController<MainTabs> launch() throws Exception {
		ActivityController<MainTabs> controller = Robolectric.buildActivity(MainTabs.class).setup();
		return controller;
	}

	public static <T extends Activity> T tab(MainTabs tabs, String tag) {
		return (T) tabs.getLocalActivityManager().getActivity(tag);
	}

	public static <T> T fragment(Activity activity) {
		return (T) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.mainFragment);
	}

	public static void click(ListView list, int position) {
		list.performItemClick(null, position, list.getItemIdAtPosition(position));
	}
}
