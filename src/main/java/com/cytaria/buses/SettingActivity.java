/*
 * Settings tab activity whose refreshCityLists is reached through MainTabs.notifySettingChanged.
 * Type 0 refreshes whichever city list is found, type 1 refreshes the "downloaded" list and the
 * data summary, and type 2 refreshes the "undownloaded" list.
 */
package com.cytaria.buses;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

public class SettingActivity extends FragmentActivity {
	public final void refreshCityLists(int type) {
		FragmentManager fm = getSupportFragmentManager();
		// The city lists are looked up only when the back stack holds exactly one entry, trying
		// the "downloaded" tag first and then "undownloaded".
		if (fm.getBackStackEntryCount() == 1) {
			Fragment fragment = fm.findFragmentByTag("downloaded");
			if (fragment != null) {
				if (type == 1 || type == 0) {
					((CityListFragment) fragment).applyFilter();
				}
			} else {
				fragment = fm.findFragmentByTag("undownloaded");
				if (fragment != null) {
					if (type == 2 || type == 0) {
						((CityListFragment) fragment).applyFilter();
					}
				}
			}
		}
		if (type == 1) {
			Fragment fragment = fm.findFragmentById(R.id.mainFragment);
			if (fragment != null) {
				((SettingActivityFragment) fragment).refreshDataInfo();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_fragment);
	}
}
