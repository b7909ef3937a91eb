/*
 * Stop-to-stop search tab that holds the start and end fields and the search fragment, and offers
 * a menu item to swap the two stops. fillStops, called from MainTabs.searchStopToStop, pops the
 * top back stack entry before writing both fields. onPrepareOptionsMenu hides the menu items while
 * anything is on the back stack.
 */
package com.cytaria.buses;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

public class Stop2StopSearchActivity extends MyFragmentActivity {
	private EditText fromStopField;
	private EditText toStopField;
	public Stop2StopSearchFragment searchFragment;

	public final void fillStops(String fromStop, String toStop) {
		// Pops the top back stack entry, such as a shown detail fragment, at once so the fields
		// are set on the search form; with an empty back stack it does nothing.
		getSupportFragmentManager().popBackStackImmediate();
		fromStopField.setText(fromStop);
		toStopField.setText(toStop);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stop2stop_search_fragment);
		fromStopField = (EditText) findViewById(R.id.fromStop);
		toStopField = (EditText) findViewById(R.id.toStop);
		searchFragment = (Stop2StopSearchFragment) getSupportFragmentManager()
				.findFragmentById(R.id.mainFragment);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		// Id 5 is handled in onOptionsItemSelected by swapping the stops in the fragment.
		menu.add(1, 5, 3, "交换起点、终点");

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 5:
			searchFragment.swapStops();
			return true;
		case 6:
			Toast.makeText(this, "抱歉，实时票价及余票查询功能尚未实现。", Toast.LENGTH_SHORT)
					.show();
			return true;
		case 7:
			Toast.makeText(this, "抱歉，发送查询结果功能尚未实现。", Toast.LENGTH_SHORT).show();

			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		// Items show only while no fragment is on the back stack.
		boolean visible = getSupportFragmentManager().getBackStackEntryCount() == 0;
		// Checks ids 5 to 7 and stops at the first one missing from the menu.
		for (int i = 4 ; i <= 6; i++) {
			MenuItem item = menu.findItem(i + 1);
			if (item != null) {
				item.setVisible(visible);
			} else
				break;
		}
		return true;
	}

}
