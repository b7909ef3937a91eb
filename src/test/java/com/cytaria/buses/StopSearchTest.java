/*
 * Robolectric tests of the stop-search tab. Each test launches MainTabs through Host with no
 * mirror, switches to the stop tab, drives the fragment's text fields and lists, and waits with
 * await for the asynchronous line query before asserting. Typing in the stop field shows
 * suggestions and hides the line list. Choosing a stop lists its lines and records the stop in
 * HistoryDb's stop names and bookmarks, and the filter field narrows the lines. The first test
 * also checks that stop and filter text survive a relaunch.
 */
package com.cytaria.buses;

import static com.cytaria.buses.LineSearchTest.names;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cytaria.buses.database.HistoryDb;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

public class StopSearchTest extends Host {

	/**
	 * Checking the first radio button switches MainTabs to the stop tab, so the fragment fetched
	 * from the current activity is the stop-search one.
	 */
	static StopSearchFragment stopTab(MainTabs tabs) {
		((RadioGroup) tabs.findViewById(R.id.main_radio)).check(R.id.radio_button1);
		return fragment(tabs.getCurrentActivity());
	}

	@Test
	public void pinyinSuggestionLinesFilterAndDetail() throws Exception {
		setMirrors(noMirror());
		ActivityController<MainTabs> controller = launch();
		StopSearchFragment fragment = stopTab(controller.get());
		View view = fragment.getView();
		ListView lines = view.findViewById(R.id.listView);
		ListView suggestions = view.findViewById(R.id.stopView);
		assertEquals(0, fragment.lineAdapter.getCount());

		fragment.stopEdit.requestFocus();
		// Suggestions are asserted straight after setText with no await, so the test expects them
		// to update synchronously. "gzf" gives pinyin initials, "tianan" full pinyin and "公主" a
		// Chinese prefix.
		fragment.stopEdit.setText("gzf");
		assertEquals(View.VISIBLE, suggestions.getVisibility());
		assertEquals(View.GONE, lines.getVisibility());
		assertEquals(1, fragment.stopAdapter.getCount());
		// the list is white, so a row must not be drawn in the tabs' white theme text
		TextView row = (TextView) fragment.stopAdapter.getView(0, null, suggestions);
		assertNotEquals(Color.WHITE, row.getCurrentTextColor());
		fragment.stopEdit.setText("tianan");
		assertEquals(Arrays.asList("天安门东", "天安门西"),
				Arrays.asList(fragment.stopAdapter.getItem(0), fragment.stopAdapter.getItem(1)));
		fragment.stopEdit.setText("公主");
		assertEquals("公主坟", fragment.stopAdapter.getItem(0));

		click(suggestions, 0);
		assertEquals("公主坟", fragment.stopEdit.getText().toString());
		assertEquals(View.VISIBLE, lines.getVisibility());
		// Picking a suggestion starts an asynchronous query, so await polls until both lines
		// appear before HistoryDb is checked.
		await(() -> names(fragment.lineAdapter).equals(Arrays.asList("1路", "夜班1路")));
		assertTrue(HistoryDb.getInstance().stopNames.contains("公主坟"));
		assertTrue(HistoryDb.getInstance().bookmarks.contains("公主坟"));

		fragment.filterEdit.setText("夜");
		assertEquals(Arrays.asList("夜班1路"), names(fragment.lineAdapter));
		click(lines, 1);
		// The detail fragment appears later, so the test waits for the tag "detail" before reading
		// lineInfo; back then returns to the stop tab.
		await(() -> fragment.getActivity().getSupportFragmentManager().findFragmentByTag("detail") != null);
		LineDetailFragment detail = (LineDetailFragment) fragment.getActivity().getSupportFragmentManager().findFragmentByTag("detail");
		assertEquals("夜班1路", detail.lineInfo.name);
		detail.getView().findViewById(R.id.back).performClick();

		// a stop with no lines lists nothing and is not recorded
		fragment.stopEdit.setText("人民广场");
		fragment.stopEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// queryTask returning to null marks the search as finished; an empty adapter alone could
		// still mean the query is pending.
		await(() -> fragment.lineAdapter.queryTask == null);
		assertEquals(0, fragment.lineAdapter.getCount());
		assertFalse(HistoryDb.getInstance().stopNames.contains("人民广场"));

		// a bookmark is searched again
		view.findViewById(R.id.bookmark).performClick();
		// Item 0 of the bookmark dialog is expected to be 公主坟, saved by the earlier selection;
		// choosing it refills the stop field and reruns the query.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("公主坟", fragment.stopEdit.getText().toString());
		await(() -> fragment.lineAdapter.getCount() == 2);
		fragment.filterEdit.setText("1");
		controller.pause().stop().destroy();

		StopSearchFragment again = stopTab(launch().get());
		assertEquals("公主坟", again.stopEdit.getText().toString());
		assertEquals("1", again.filterEdit.getText().toString());
		// Filter "1" still keeps both lines because each name contains "1".
		await(() -> names(again.lineAdapter).equals(Arrays.asList("1路", "夜班1路")));
	}

	@Test
	public void blurSearchMatchesStopPrefix() throws Exception {
		setMirrors(noMirror());
		StopSearchFragment fragment = stopTab(launch().get());
		fragment.setStop("天安门");
		await(() -> fragment.lineAdapter.queryTask == null);
		assertEquals(0, fragment.lineAdapter.getCount());
		// Without blur search, "天安门" matches no stop and yields no lines. With searchBlur set, it
		// matches stops that start with it, and their lines together give three names.
		HistoryDb.getInstance().searchBlur = true;
		fragment.setStop("天安门");
		await(() -> names(fragment.lineAdapter).equals(Arrays.asList("1路", "52路", "夜班1路")));
	}
}
