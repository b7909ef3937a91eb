/*
 * Exercises the STOP2STOP tab. Focus-driven stop suggestions fill both fields and start a route
 * search that is saved to history. A menu item swaps the ends, and opening a detail hides that
 * item; both fields come back after a restart. A second test flips HistoryDb's night and prefix
 * flags directly and reruns searches to see their effect. route() flattens a result into one
 * comparable string.
 */
package com.cytaria.buses;

import static com.cytaria.buses.LineSearchTest.names;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.cytaria.buses.database.HistoryDb;
import com.cytaria.buses.database.NumberedRecord;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

import java.util.Arrays;

public class Stop2StopSearchTest extends Host {

	static Stop2StopSearchActivity stop2StopTab(MainTabs tabs) {
		((RadioGroup) tabs.findViewById(R.id.main_radio)).check(R.id.radio_button2);
		return (Stop2StopSearchActivity) tabs.getCurrentActivity();
	}

	/**
	 * Formats a result as name[seq站]terminals, e.g. 52路 with 6 stops between 北京西站 and 北京站 gives
	 * "52路[6站]北京西站-北京站".
	 */
	static String route(Stop2StopSearchFragment fragment, int position) {
		NumberedRecord record = (NumberedRecord) fragment.lineAdapter.getItem(position);
		return record.name + "[" + record.seq + "站]" + record.terminals;
	}

	@Test
	public void suggestionsRoutesSwapAndDetail() throws Exception {
		setMirrors(noMirror());
		ActivityController<MainTabs> controller = launch();
		Stop2StopSearchActivity activity = stop2StopTab(controller.get());
		Stop2StopSearchFragment fragment = activity.searchFragment;
		View view = fragment.getView();
		ListView lines = view.findViewById(R.id.listView);
		ListView fromList = view.findViewById(R.id.fromStopView);
		ListView toList = view.findViewById(R.id.toStopView);

		// Focus chooses which suggestion list a typed input fills. An input like jsbwg lists 军事博物馆
		// first, and only fromStopView is shown.
		fragment.fromEdit.requestFocus();
		fragment.fromEdit.setText("jsbwg");
		assertEquals(View.VISIBLE, fromList.getVisibility());
		assertEquals(View.GONE, toList.getVisibility());
		click(fromList, 0);
		assertEquals("军事博物馆", fragment.fromEdit.getText().toString());
		// Picking a suggestion puts the name in the field and shows the result list.
		assertEquals(View.VISIBLE, lines.getVisibility());
		fragment.toEdit.requestFocus();
		fragment.toEdit.setText("dongd");
		assertEquals(View.VISIBLE, toList.getVisibility());
		click(toList, 0);
		assertEquals("东单", fragment.toEdit.getText().toString());
		assertEquals(View.GONE, toList.getVisibility());
		await(() -> fragment.lineAdapter.getCount() == 2);
		// In this search 52路 with 6 stops comes before 1路 with 7. After the swap only membership
		// is checked.
		assertEquals("52路[6站]北京西站-北京站", route(fragment, 0));
		assertEquals("1路[7站]老山公交场站-四惠枢纽站", route(fragment, 1));
		assertTrue(HistoryDb.getInstance().routeNames.contains("军事博物馆 至 东单"));

		// the swap reaches MainTabs' menu through the parent, and reads the 下行 terminals in
		// travel direction
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		assertEquals(4, menu.size());
		// Item id 5 swaps the two fields and reruns the search.
		activity.onOptionsItemSelected(menu.findItem(5));
		assertEquals("东单", fragment.fromEdit.getText().toString());
		assertEquals("军事博物馆", fragment.toEdit.getText().toString());
		await(() -> fragment.lineAdapter.getCount() == 2);
		// Swapped, 1路 is read along its 下行 with terminals in travel direction, 6 stops from 四惠枢纽站
		// to 老山公交场站.
		assertTrue(Arrays.asList(route(fragment, 0), route(fragment, 1)).contains("1路[6站]四惠枢纽站-老山公交场站"));

		click(lines, 1);
		// A route detail is pushed on the back stack, and the swap item is hidden while it shows.
		await(() -> activity.getSupportFragmentManager().getBackStackEntryCount() == 1);
		activity.onPrepareOptionsMenu(menu);
		assertFalse(menu.findItem(5).isVisible());
		controller.pause().stop().destroy();

		Stop2StopSearchFragment again = stop2StopTab(launch().get()).searchFragment;
		assertEquals("东单", again.fromEdit.getText().toString());
		assertEquals("军事博物馆", again.toEdit.getText().toString());
		await(() -> again.lineAdapter.getCount() == 2);
	}

	@Test
	public void nightLinesAndPrefixMatchingFollowTheOptions() throws Exception {
		setMirrors(noMirror());
		Stop2StopSearchFragment fragment = stop2StopTab(launch().get()).searchFragment;
		fragment.lineAdapter.setStops("公主坟", "国贸");
		await(() -> names(fragment.lineAdapter).equals(Arrays.asList("1路")));
		// The flag is set on HistoryDb directly, so setStops must be called again before it has
		// any effect.
		HistoryDb.getInstance().searchNight = true;
		fragment.lineAdapter.setStops("公主坟", "国贸");
		await(() -> names(fragment.lineAdapter).equals(Arrays.asList("夜班1路", "1路")));

		// prefixes match only when the exact names find nothing and the option is on
		fragment.lineAdapter.setStops("天安门", "国贸");
		// A null queryTask means the query has finished, so the empty result is final rather than
		// pending.
		await(() -> fragment.lineAdapter.queryTask == null);
		assertEquals(0, fragment.lineAdapter.getCount());
		HistoryDb.getInstance().searchBlur = true;
		fragment.lineAdapter.setStops("天安门", "国贸");
		// With the prefix option on, 1路 appears twice, so prefix matches are not merged by line
		// name.
		await(() -> names(fragment.lineAdapter).equals(Arrays.asList("夜班1路", "1路", "1路")));
		fragment.lineAdapter.setStops("西单", "国贸");
		// 西单 finds exact matches, so each line appears once.
		await(() -> names(fragment.lineAdapter).equals(Arrays.asList("夜班1路", "1路")));
	}
}
