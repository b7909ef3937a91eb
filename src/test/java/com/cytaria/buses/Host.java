package com.cytaria.buses;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TabHost;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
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
		return startMirror(freePort(), baseUrl);
	}

	/** Starts the stand-in mirror on this port and returns its base URL. */
	public static Process startMirror(int port, String[] baseUrl) throws Exception {
		Process server = new ProcessBuilder("python3", "-m", "http.server", String.valueOf(port),
				"--bind", "127.0.0.1", "--directory", new File("stubs/mirror").getAbsolutePath())
				.redirectErrorStream(true).redirectOutput(new File("target/mirror.log")).start();
		baseUrl[0] = "http://127.0.0.1:" + port + "/Bus/";
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			try {
				new Socket("127.0.0.1", port).close();
				return server;
			} catch (IOException e) {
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

	/** Starts MainTabs as the splash hands over to it. */
	public static ActivityController<MainTabs> launch() {
		return Robolectric.buildActivity(MainTabs.class).setup();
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

	/** The SETTING tab's list; the fragment's view wraps it. */
	public static ListView settingList(MainTabs tabs) {
		((RadioGroup) tabs.findViewById(R.id.main_radio)).check(R.id.radio_button4);
		return (ListView) ((ViewGroup) ((Fragment) fragment(tabs.getCurrentActivity())).getView()).getChildAt(0);
	}

	/** Opens a city list from the SETTING tab: row 4 the current cities, row 5 the downloads. */
	public static CityListFragment cityList(MainTabs tabs, int row, String tag) throws Exception {
		click(settingList(tabs), row);
		SettingActivity settings = (SettingActivity) tabs.getCurrentActivity();
		await(() -> settings.getSupportFragmentManager().findFragmentByTag(tag) != null);
		return (CityListFragment) settings.getSupportFragmentManager().findFragmentByTag(tag);
	}

	public static void clickCityButton(CityListFragment list, String city) {
		ListView view = list.getView().findViewById(R.id.listView);
		for (int i = 0; i < list.adapter.getCount(); i++) {
			if (city.equals(list.adapter.getItem(i))) {
				list.adapter.getView(i, null, view).findViewById(R.id.button).performClick();
				return;
			}
		}
		fail(city + " is not listed");
	}

	/** Waits for an alert dialog with this message and returns it. */
	public static AlertDialog awaitDialog(String message) throws Exception {
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Downloads a city from the download list and answers whether it becomes the current one. */
	public static void download(MainTabs tabs, String city, int answer) throws Exception {
		CityListFragment list = cityList(tabs, 5, "undownloaded");
		clickCityButton(list, city);
		awaitDialog("是否将该城市设为当前城市？").getButton(answer).performClick();
		list.getView().findViewById(R.id.back).performClick();
		await(() -> list.getActivity() == null);
	}
}
