package com.cytaria.buses;

import static com.cytaria.buses.LineSearchTest.names;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.cytaria.buses.database.HistoryDb;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class SettingTest extends Host {

	/**
	 * With no view to reuse, getView inflates a new row bound to position 1, the night option.
	 * Each call builds another view.
	 */
	static CheckBox nightBox(MainTabs tabs) {
		ListView list = settingList(tabs);
		return list.getAdapter().getView(1, null, list).findViewById(R.id.cb);
	}

	@Test
	public void nightOptionIsAppliedAndKept() throws Exception {
		setMirrors(noMirror());
		ActivityController<MainTabs> controller = launch();
		Stop2StopSearchActivity activity = Stop2StopSearchTest.stop2StopTab(controller.get());
		activity.fillStops("公主坟", "国贸");
		Stop2StopSearchFragment route = activity.searchFragment;
		route.lineAdapter.setStops("公主坟", "国贸");
		// With the night option off, only 1路 connects these stops.
		await(() -> names(route.lineAdapter).equals(Arrays.asList("1路")));
		CheckBox night = nightBox(controller.get());
		night.performClick();
		// Clicking the option reruns the open search without another setStops, and 夜班1路 is listed
		// ahead of 1路.
		await(() -> names(route.lineAdapter).equals(Arrays.asList("夜班1路", "1路")));
		controller.pause().stop().destroy();

		MainTabs tabs = launch().get();
		// The checked state is read back after a full relaunch, so it must have been persisted.
		assertTrue(nightBox(tabs).isChecked());
		Stop2StopSearchFragment again = Stop2StopSearchTest.stop2StopTab(tabs).searchFragment;
		await(() -> names(again.lineAdapter).equals(Arrays.asList("夜班1路", "1路")));
		nightBox(tabs).performClick();
		await(() -> names(again.lineAdapter).equals(Arrays.asList("1路")));

		// a row recycled from the night option now sets the prefix option
		ListView list = settingList(tabs);
		// Row 1 is passed as the view to reuse for row 2, so the adapter must rebind the checkbox.
		// The click must then set searchBlur and leave searchNight alone.
		View recycled = list.getAdapter().getView(2, list.getAdapter().getView(1, null, list), list);
		((CheckBox) recycled.findViewById(R.id.cb)).performClick();
		assertTrue(HistoryDb.getInstance().searchBlur);
		assertFalse(HistoryDb.getInstance().searchNight);
	}

	@Test
	public void currentCityListSwitchesAndDeletes() throws Exception {
		String[] mirror = new String[1];
		// The mirror serves stubs/mirror from a python3 http.server, and mirror[0] receives its
		// base URL.
		Process server = startMirror(mirror);
		try {
			setMirrors(mirror[0] + "####");
			ActivityController<MainTabs> controller = launch();
			// The download list needs the mirror's update data, so the test waits until HistoryDb
			// holds it.
			await(() -> HistoryDb.getInstance().updates != null);
			// BUTTON_NEGATIVE declines making 广州 current, so the title still names 北京.
			download(controller.get(), "广州", AlertDialog.BUTTON_NEGATIVE);
			assertEquals("全国公交线路查询系统V2.0 北京2013-09-23", controller.get().getTitle().toString());
			controller.pause().stop().destroy();

			MainTabs tabs = launch().get();

			CityListFragment list = cityList(tabs, 4, "downloaded");
			ListView rows = list.getView().findViewById(R.id.listView);
			assertEquals(2, list.adapter.getCount());
			View row = list.adapter.getView(1, null, rows);
			// A row that is not current is prefixed with two spaces. The current city gets "√"
			// instead, as row 0 shows below.
			assertEquals("  广州", ((TextView) row.findViewById(R.id.textView)).getText().toString());
			assertEquals("2013-11-20", ((TextView) row.findViewById(R.id.version)).getText().toString());
			list.filterInput.setText("上");
			assertEquals(1, list.adapter.getCount());
			list.filterInput.setText("");

			// Selecting 广州 changes the title to its name and date and the LINE tab to its types.
			// It also moves 广州 to row 0, so clicking row 1 again brings 北京 back.
			click(rows, 1);
			assertEquals("全国公交线路查询系统V2.0 广州2013-11-20", tabs.getTitle().toString());
			LineSearchFragment lines = fragment(tab(tabs, "LINE"));
			assertEquals(Arrays.asList("所有", "市区线路", "BRT线路"), lines.lineTypes);
			assertEquals("√广州", ((TextView) list.adapter.getView(0, null, rows).findViewById(R.id.textView)).getText().toString());
			click(rows, 1);
			assertEquals("全国公交线路查询系统V2.0 北京2013-09-23", tabs.getTitle().toString());

			// In edit mode, other cities offer 删除.
			list.editButton.performClick();
			Button delete = list.adapter.getView(1, null, rows).findViewById(R.id.button);
			assertEquals("删除", delete.getText().toString());
			// the current city offers its update instead
			assertEquals("更新", ((Button) list.adapter.getView(0, null, rows).findViewById(R.id.button)).getText().toString());
			delete.performClick();
			awaitDialog("确认要删除广州市的数据吗？").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			await(() -> list.adapter.getCount() == 1);
			// After the delete, the list drops to one row, yet HistoryDb.cities still holds 广州.
			assertTrue(HistoryDb.getInstance().cities.contains("广州"));
			list.adapter.getView(0, null, rows).findViewById(R.id.button).performClick();
			await(() -> "北京市数据更新完成。".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			// The python process is stopped even when an assertion fails, so it does not hold the
			// port.
			server.destroy();
		}
	}

	@Test
	public void anOpenCityListComesBackWhenTheScreenIsRebuilt() throws Exception {
		setMirrors(noMirror());
		CityListFragment list = cityList(launch().get(), 5, "undownloaded");
		Bundle state = new Bundle();
		// The saved state of the SettingActivity holding the open list is fed to a new activity.
		// Its fragment manager must bring the fragment back under the same tag.
		new Instrumentation().callActivityOnSaveInstanceState(list.getActivity(), state);
		SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup(state).get();
		CityListFragment restored = (CityListFragment) again.getSupportFragmentManager().findFragmentByTag("undownloaded");
		assertEquals("数据下载", ((TextView) restored.getView().findViewById(R.id.title)).getText().toString());
	}

	@Test
	public void helpAboutAndFeedback() throws Exception {
		setMirrors(noMirror());
		MainTabs tabs = launch().get();
		ListView list = settingList(tabs);
		// Row 7 starts HelpActivity, which is built from the intent the click sent.
		click(list, 7);
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
		WebView web = help.findViewById(R.id.webView1);
		assertEquals("http://app.example/Bus/help.html", shadowOf(web).getLastLoadedUrl());
		// -2 is WebViewClient.ERROR_HOST_LOOKUP. On a load error the page falls back to the
		// bundled asset.
		shadowOf(web).getWebViewClient().onReceivedError(web, -2, "offline", "http://app.example/Bus/help.html");
		assertEquals("file:///android_asset/help.html", shadowOf(web).getLastLoadedUrl());

		Context context = RuntimeEnvironment.getApplication();
		((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// With Wi-Fi off and no active network, HelpActivity loads the asset straight away.
		help = Robolectric.buildActivity(HelpActivity.class).setup().get();
		assertEquals("file:///android_asset/help.html", shadowOf((WebView) help.findViewById(R.id.webView1)).getLastLoadedUrl());

		tabs.onOptionsItemSelected(new RoboMenuItem(4));
		assertEquals("全国公交线路查询系统V2.0", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// Row 8 shows the same version text as the menu's about dialog, but as a toast.
		click(list, 8);
		assertEquals("全国公交线路查询系统V2.0", ShadowToast.getTextOfLatestToast());
	}
}
