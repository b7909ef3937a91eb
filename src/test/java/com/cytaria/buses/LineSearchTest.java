/*
 * Exercises the LINE tab: the type spinner, the name filter, line details with their direction
 * choice, and the jump from a detail stop to the STOP tab. A second test checks that the spinner
 * and filter come back after a restart. names() lets every check compare adapter contents as line
 * names. Where a change starts a query, the check waits on the main looper; where the adapter is
 * filtered in place, it asserts at once.
 */
package com.cytaria.buses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.cytaria.buses.database.Record;
import com.cytaria.buses.database.StopItem;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LineSearchTest extends Host {

	/**
	 * Every item is cast to Record, so an adapter holding anything else throws ClassCastException.
	 * An empty adapter gives an empty list. Other tests reuse this through a static import.
	 */
	static List<String> names(android.widget.Adapter adapter) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			names.add(((Record) adapter.getItem(i)).name);
		}
		return names;
	}

	@Test
	public void typesFilterDetailAndStop() throws Exception {
		setMirrors(noMirror());
		ActivityController<MainTabs> controller = launch();
		MainTabs tabs = controller.get();
		LineSearchActivity activity = tab(tabs, "LINE");
		LineSearchFragment fragment = fragment(activity);
		Spinner spinner = activity.findViewById(R.id.spinner1);
		EditText filter = activity.findViewById(R.id.line_filter);
		// These are the bundled 北京 types. Index 0, 所有, is the unrestricted list of six lines.
		assertEquals(Arrays.asList("所有", "市区线路", "郊区线路", "夜班线路"), fragment.lineTypes);
		await(() -> fragment.lineAdapter.getCount() == 6);

		// a type lists only its lines, and the filter narrows them without a query
		spinner.setSelection(3);
		// Position 3 is 夜班线路, which holds one line.
		await(() -> names(fragment.lineAdapter).equals(Arrays.asList("夜班1路")));
		spinner.setSelection(1);
		await(() -> names(fragment.lineAdapter).equals(Arrays.asList("1路", "52路", "332路", "特2路")));
		// Within a type the filter works in place, so no wait is needed. "2" drops 1路 and keeps
		// every name containing a 2.
		filter.setText("2");
		assertEquals(Arrays.asList("52路", "332路", "特2路"), names(fragment.lineAdapter));

		// under 所有 each filter change queries by name
		spinner.setSelection(0);
		// Returning to 所有 keeps the "2" filter and now queries by it, giving the same three lines.
		await(() -> names(fragment.lineAdapter).equals(Arrays.asList("52路", "332路", "特2路")));
		filter.setText("夜");
		await(() -> names(fragment.lineAdapter).equals(Arrays.asList("夜班1路")));
		filter.setText("无此车");
		await(() -> "未查询到车次！".equals(ShadowToast.getTextOfLatestToast()));
		// A query that matches nothing leaves the list empty as well as showing the toast.
		assertEquals(0, fragment.lineAdapter.getCount());
		filter.setText("");
		await(() -> fragment.lineAdapter.getCount() == 6);

		// the detail of a line with its own 下行
		ListView lines = activity.findViewById(R.id.ListView01);
		// Row 1 of the full list is 1路, whose 下行 differs from its 上行.
		click(lines, 1);
		await(() -> activity.getSupportFragmentManager().findFragmentByTag("detail") != null);
		LineDetailFragment detail = (LineDetailFragment) activity.getSupportFragmentManager().findFragmentByTag("detail");
		View view = detail.getView();
		assertEquals("1路", ((TextView) view.findViewById(R.id.detailTitle)).getText().toString());
		ListView stops = view.findViewById(R.id.ListView01);
		// Row 0 of the stop list is a header with hours and fare, separate from the adapter's 17
		// stops.
		assertEquals("5:00-23:00 票价1元", ((TextView) stops.getAdapter().getView(0, null, stops)).getText().toString());
		assertEquals(17, detail.adapter.getCount());
		StopItem first = (StopItem) detail.adapter.getItem(0);
		assertEquals("老山公交场站", first.name);
		assertEquals(1, first.order);
		RadioGroup direction = view.findViewById(R.id.detailType);
		assertEquals(View.VISIBLE, direction.getVisibility());
		// radio_button1 switches to 下行. It has 16 stops and starts at the other terminal.
		direction.check(R.id.radio_button1);
		assertEquals(16, detail.adapter.getCount());
		assertEquals("四惠枢纽站", ((StopItem) detail.adapter.getItem(0)).name);
		view.findViewById(R.id.back).performClick();
		await(() -> activity.getSupportFragmentManager().findFragmentByTag("detail") == null);

		// a line that is the same both ways shows no direction choice
		click(lines, 2);
		await(() -> activity.getSupportFragmentManager().findFragmentByTag("detail") != null);
		detail = (LineDetailFragment) activity.getSupportFragmentManager().findFragmentByTag("detail");
		assertEquals("52路", detail.lineInfo.name);
		// INVISIBLE rather than GONE, so the layout keeps the choice's space.
		assertEquals(View.INVISIBLE, detail.getView().findViewById(R.id.detailType).getVisibility());

		// a stop in the detail is searched on the STOP tab
		ListView detailStops = detail.getView().findViewById(R.id.ListView01);
		// A stop row switches MainTabs to the STOP tab and fills and runs its search, here for 西单.
		click(detailStops, 5);
		assertTrue(tabs.getCurrentActivity() instanceof StopSearchActivity);
		StopSearchFragment stopFragment = fragment(tabs.getCurrentActivity());
		assertEquals("西单", stopFragment.stopEdit.getText().toString());
		await(() -> names(stopFragment.lineAdapter).equals(Arrays.asList("1路", "52路", "夜班1路")));
	}

	@Test
	public void typeAndFilterComeBackAfterRestart() throws Exception {
		setMirrors(noMirror());
		ActivityController<MainTabs> controller = launch();
		LineSearchActivity activity = tab(controller.get(), "LINE");
		((Spinner) activity.findViewById(R.id.spinner1)).setSelection(1);
		((EditText) activity.findViewById(R.id.line_filter)).setText("路");
		// One idle pass of the main looper lets the pending spinner and filter work run before the
		// teardown.
		await(() -> true);
		controller.pause().stop().destroy();

		LineSearchActivity again = tab(launch().get(), "LINE");
		LineSearchFragment fragment = fragment(again);
		// Position 1 (市区线路) and the "路" filter are restored, and the list is rebuilt from them.
		assertEquals(1, ((Spinner) again.findViewById(R.id.spinner1)).getSelectedItemPosition());
		assertEquals("路", fragment.filterInput.getText().toString());
		await(() -> names(fragment.lineAdapter).equals(Arrays.asList("1路", "52路", "332路", "特2路")));
	}
}
