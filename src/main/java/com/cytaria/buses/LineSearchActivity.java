/*
 * Sets line_search_fragment as the content view after the base onCreate; the rest comes from
 * MyFragmentActivity.
 */
package com.cytaria.buses;

import android.os.Bundle;

public class LineSearchActivity extends MyFragmentActivity {

	@Override
	public void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.line_search_fragment);
	}
}
