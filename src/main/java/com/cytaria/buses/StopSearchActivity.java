/*
 * Hosts the StopSearchFragment declared in its layout. showStop pops the top back stack entry and
 * hands the chosen stop name to that fragment.
 */
package com.cytaria.buses;

import android.os.Bundle;

public class StopSearchActivity extends MyFragmentActivity {
    private StopSearchFragment searchFragment;

    public final void showStop(String stopName) {
        getSupportFragmentManager().popBackStackImmediate();
        searchFragment.setStop(stopName);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.stop_search_fragment);
        searchFragment = (StopSearchFragment) getSupportFragmentManager().findFragmentById(R.id.mainFragment);
    }
}
