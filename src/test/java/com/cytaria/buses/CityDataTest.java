/*
 * Robolectric tests of city data downloads and updates against a local mirror process, started
 * before and destroyed after each test. Each test points the app at a mirror list and launches
 * MainTabs. It then checks dialogs, toasts, the window title and list contents. The cases are an
 * update offered and applied at start and no reachable mirror. The others are a failed download
 * followed by a good one, a mirror that comes up after the start check, and an archive whose entry
 * escapes the city folder.
 */
package com.cytaria.buses;

import static com.cytaria.buses.LineSearchTest.names;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cytaria.buses.database.CityVersion;
import com.cytaria.buses.database.DatabaseManager;
import com.cytaria.buses.database.HistoryDb;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class CityDataTest extends Host {
	/**
	 * The current mirror process; a test may replace it, and stopMirror destroys whichever one is
	 * current then.
	 */
	private Process server;
	private String mirror;

	@Before
	public void startMirror() throws Exception {
		// startMirror hands the base URL back through this one-element array.
		String[] baseUrl = new String[1];
		server = startMirror(baseUrl);
		mirror = baseUrl[0];
	}

	@After
	public void stopMirror() {
		server.destroy();
	}

	@Test
	public void startCheckOffersUpdateAndApplyingItChangesTitleAndData() throws Exception {
		// the first mirror refuses, so the second one serves
		setMirrors(noMirror() + mirror);
		ActivityController<MainTabs> controller = launch();
		MainTabs tabs = controller.get();
		awaitDialog("北京的数据有更新，\n是否进行数据更新？").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The title carries the current city and its data date, so the new date shows the update
		// was applied.
		await(() -> "全国公交线路查询系统V2.0 北京2014-01-15".equals(tabs.getTitle().toString()));
		assertEquals("北京市数据更新完成。", ShadowToast.getTextOfLatestToast());
		LineSearchFragment lines = fragment(tab(tabs, "LINE"));
		await(() -> names(lines.lineAdapter).contains("运通101"));

		// Menu item 2 reruns the update check; with the data now current, its toast says nothing
		// is newer.
		tabs.onOptionsItemSelected(new RoboMenuItem(2));
		await(() -> "数据已经是最新的。".equals(ShadowToast.getTextOfLatestToast()));
		controller.pause().stop().destroy();

		// A fresh launch after destroy shows that the applied date persists beyond the first
		// activity.
		MainTabs again = launch().get();
		assertEquals("全国公交线路查询系统V2.0 北京2014-01-15", again.getTitle().toString());
	}

	@Test
	public void withNoMirrorTheChecksAndDownloadsSayTheNetworkFailed() throws Exception {
		// A refusing mirror alone makes both the menu check and a city download end in
		// network-error toasts.
		setMirrors(noMirror());
		MainTabs tabs = launch().get();
		tabs.onOptionsItemSelected(new RoboMenuItem(2));
		await(() -> "网络连接错误！".equals(ShadowToast.getTextOfLatestToast()));
		CityListFragment list = cityList(tabs, 5, "undownloaded");
		clickCityButton(list, "上海");
		await(() -> "数据下载失败：网络连接异常。".equals(ShadowToast.getTextOfLatestToast()));
		// The failed download still leaves 上海 in the history's cities.
		assertTrue(HistoryDb.getInstance().cities.contains("上海"));
	}

	@Test
	public void downloadFailsThenAnotherCityDownloadsAndTheOldOneUpdates() throws Exception {
		// The trailing #### makes loadStrings split the text instead of fetching it. The split
		// drops the empty tail, giving a one-mirror list.
		setMirrors(mirror + "####");
		MainTabs tabs = launch().get();
		awaitDialog("北京的数据有更新，\n是否进行数据更新？").getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

		// the mirror has 天津's version but not its data
		CityListFragment list = cityList(tabs, 5, "undownloaded");
		list.filterInput.setText("天");
		assertEquals(1, list.adapter.getCount());
		clickCityButton(list, "天津");
		await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("数据更新失败："));
		assertTrue(HistoryDb.getInstance().cities.contains("天津"));
		list.getView().findViewById(R.id.back).performClick();

		// Accepting the dialog here makes 上海 the current city, as the title then shows.
		download(tabs, "上海", AlertDialog.BUTTON_POSITIVE);
		assertEquals("全国公交线路查询系统V2.0 上海2013-12-01", tabs.getTitle().toString());
		LineSearchFragment lines = fragment(tab(tabs, "LINE"));
		await(() -> names(lines.lineAdapter).contains("71路"));

		// 北京, now a downloaded city, still needs its update
		CityListFragment current = cityList(tabs, 4, "downloaded");
		ListView rows = current.getView().findViewById(R.id.listView);
		// In this list, row 1 is 北京, still showing its old date and a visible update button.
		View row = current.adapter.getView(1, null, rows);
		assertEquals("2013-09-23", ((TextView) row.findViewById(R.id.version)).getText().toString());
		assertEquals(View.VISIBLE, row.findViewById(R.id.button).getVisibility());
		clickCityButton(current, "北京");
		await(() -> "北京市数据更新完成。".equals(ShadowToast.getTextOfLatestToast()));
		row = current.adapter.getView(1, null, rows);
		assertEquals("2014-01-15", ((TextView) row.findViewById(R.id.version)).getText().toString());
		// The update hides the button and moves the date, but the title keeps 上海, since updating
		// 北京 did not make it current.
		assertEquals(View.INVISIBLE, row.findViewById(R.id.button).getVisibility());
		assertEquals("全国公交线路查询系统V2.0 上海2013-12-01", tabs.getTitle().toString());
	}

	@Test
	public void aDownloadAfterAFailedStartCheckAsksAndListsTheCity() throws Exception {
		// nothing listens on the mirror's port until the start check has failed
		server.destroy();
		server.waitFor();
		setMirrors(mirror + "####");
		MainTabs tabs = launch().get();
		// The fetchMirror log entry marks the failed start check; only then does a mirror restart
		// on the same port.
		await(() -> !ShadowLog.getLogsForTag("fetchMirror").isEmpty());
		server = startMirror(new URL(mirror).getPort(), new String[1]);

		// Even with the dialog declined, 上海 is listed at row 1 with its data date.
		download(tabs, "上海", AlertDialog.BUTTON_NEGATIVE);
		CityListFragment current = cityList(tabs, 4, "downloaded");
		assertEquals("上海", current.adapter.getItem(1));
		View row = current.adapter.getView(1, null, current.getView().findViewById(R.id.listView));
		assertEquals("2013-12-01", ((TextView) row.findViewById(R.id.version)).getText().toString());
	}

	@Test
	public void anArchiveThatLeavesTheCityFolderFailsAndKeepsTheOldData() throws Exception {
		setMirrors(mirror + "####");
		MainTabs tabs = launch().get();
		awaitDialog("北京的数据有更新，\n是否进行数据更新？").getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// The archive's only entry names a path one level above the city folder.
		File archive = new File("target/outside.zip");
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(archive));
		zip.putNextEntry(new ZipEntry("../outside.db"));
		zip.write(1);
		zip.close();
		CityVersion update = new CityVersion();
		update.city = "北京";
		update.date = "2099-01-01";
		update.url = archive.toURI().toString();

		// Called directly with a file URL, so no mirror takes part in this update.
		tabs.startDataTask(update, 1);
		await(() -> ShadowToast.showedToast("数据更新失败：文件保存失败！"));
		// The remaining checks show that the failed archive changed nothing. No file lands
		// outside, the old lines.db stays, and 北京 still needs its update. The title keeps the old
		// date and the six old lines still load.
		assertFalse(new File(DatabaseManager.storageDir + "outside.db").exists());
		assertTrue(new File(DatabaseManager.storageDir + "北京/lines.db").exists());
		assertTrue(HistoryDb.getInstance().needsUpdate("北京"));
		assertEquals("全国公交线路查询系统V2.0 北京2013-09-23", tabs.getTitle().toString());
		LineSearchFragment lines = fragment(tab(tabs, "LINE"));
		await(() -> lines.lineAdapter.getCount() == 6);
	}
}
