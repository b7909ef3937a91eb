/*
 * Drives the HISTORY tab through MainTabs. Searches made on the STOP and STOP2STOP tabs fill its
 * stop and route lists. A row reopens its search on the matching tab, and a row's button deletes
 * the entry. A second test fills HistoryDb directly and checks that each list is capped and is
 * reloaded after a restart. Both tests point the mirror list at a port that refuses connections,
 * so searches run without a reachable mirror.
 */
package com.cytaria.buses;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.cytaria.buses.database.HistoryDb;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

public class HistoryTest extends Host {

	/**
	 * Checking radio_button3 in main_radio is what switches MainTabs to this tab. The cast holds
	 * only while that button opens HistoryActivity.
	 */
	static HistoryActivity historyTab(MainTabs tabs) {
		((RadioGroup) tabs.findViewById(R.id.main_radio)).check(R.id.radio_button3);
		return (HistoryActivity) tabs.getCurrentActivity();
	}

	@Test
	public void searchesFillTheListsReopenAndRemove() throws Exception {
		setMirrors(noMirror());
		ActivityController<MainTabs> controller = launch();
		MainTabs tabs = controller.get();
		StopSearchFragment stop = StopSearchTest.stopTab(tabs);
		stop.setStop("公主坟");
		// The stop search finishes later on the UI thread, so the wait makes sure it is recorded
		// before the route search starts. That keeps the expected order of the history lists.
		await(() -> stop.lineAdapter.getCount() == 2);
		Stop2StopSearchFragment route = Stop2StopSearchTest.stop2StopTab(tabs).searchFragment;
		route.lineAdapter.setStops("军事博物馆", "东单");
		await(() -> route.lineAdapter.getCount() == 2);

		HistoryActivity history = historyTab(tabs);
		ListView list = history.findViewById(R.id.ListView01);
		// The default view lists stop names in search order: the searched stop, then both ends of
		// the route.
		assertEquals(Arrays.asList("公主坟", "军事博物馆", "东单"), history.adapter.items);
		history.typeGroup.check(R.id.radio_button2);
		assertEquals(Arrays.asList("公主坟", "军事博物馆", "东单"), history.adapter.items);
		// Routes are shown as "from 至 to", one entry per from/to search.
		history.typeGroup.check(R.id.radio_button1);
		assertEquals(Arrays.asList("军事博物馆 至 东单"), history.adapter.items);

		// a route reopens on STOP2STOP with both fields filled
		click(list, 0);
		// Clicking the route row makes the STOP2STOP tab current.
		assertEquals(route.getActivity(), tabs.getCurrentActivity());
		assertEquals("军事博物馆", route.fromEdit.getText().toString());
		assertEquals("东单", route.toEdit.getText().toString());

		// a stop reopens on STOP, searched
		historyTab(tabs).typeGroup.check(R.id.radio_button0);
		// Row 1 is 军事博物馆, because row 0 is still 公主坟.
		click(list, 1);
		assertEquals(stop.getActivity(), tabs.getCurrentActivity());
		assertEquals("军事博物馆", stop.stopEdit.getText().toString());

		// the row button removes the entry, for good
		historyTab(tabs);
		// A fresh row built with no view to reuse is bound to position 0, so its button deletes
		// 公主坟.
		View row = history.adapter.getView(0, null, list);
		row.findViewById(R.id.button).performClick();
		assertEquals(Arrays.asList("军事博物馆", "东单"), history.adapter.items);
		// Leaving the route list selected before the teardown is what lets the relaunch check that
		// the chosen list type is restored.
		history.typeGroup.check(R.id.radio_button1);
		controller.pause().stop().destroy();

		HistoryActivity again = historyTab(launch().get());
		assertEquals(R.id.radio_button1, again.typeGroup.getCheckedRadioButtonId());
		assertEquals(Arrays.asList("军事博物馆 至 东单"), again.adapter.items);
		again.typeGroup.check(R.id.radio_button0);
		assertEquals(Arrays.asList("军事博物馆", "东单"), again.adapter.items);
	}

	@Test
	public void eachListKeepsItsNewestEntriesAcrossARestart() throws Exception {
		setMirrors(noMirror());
		ActivityController<MainTabs> controller = launch();
		HistoryDb history = HistoryDb.getInstance();
		// 23 routes that share one end add 24 distinct stops, which is more than any list keeps.
		for (int i = 0; i < 23; i++) {
			history.addRecentRoute("站" + i, "终点");
		}
		// Only 21 of the 23 routes are kept, and the two oldest are dropped. Index 0 is therefore
		// 站2, which shows the list runs oldest first.
		assertEquals(21, history.routeNames.size());
		assertEquals("站2 至 终点", history.routeNames.get(0));
		assertEquals(21, history.stopNames.size());
		assertEquals(21, history.bookmarks.size());
		controller.pause().stop().destroy();

		launch();
		// The lists captured before the teardown are compared with the instance after relaunch, so
		// both content and order must survive the reload.
		assertEquals(history.routeNames, HistoryDb.getInstance().routeNames);
		assertEquals(history.stopNames, HistoryDb.getInstance().stopNames);
		assertEquals(history.bookmarks, HistoryDb.getInstance().bookmarks);
	}
}
