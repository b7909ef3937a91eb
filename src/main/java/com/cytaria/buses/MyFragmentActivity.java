/*
 * Base activity that opens a line's detail fragment in the container view. The fragment is added
 * rather than replaced and is put on the back stack, so Back removes it.
 */
package com.cytaria.buses;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.cytaria.buses.database.Record;

public class MyFragmentActivity extends FragmentActivity {
	protected final void showLineDetail(Record record) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

		LineDetailFragment newFragment = new LineDetailFragment();
		newFragment.lineInfo = record;

		transaction.add(R.id.container, newFragment, "detail");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack(null);
		transaction.commit();
	}
}
