/*
 * Switches tabHost to the tab whose tag matches the checked radio button. Buttons 0 to 4 map in
 * order to "LINE", "STOP", "STOP2STOP", "HISTORY" and "SETTING". Any other checked id, including
 * -1 when the group is cleared, leaves the current tab.
 */
package com.cytaria.buses;

import android.widget.RadioGroup;

final class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final MainTabs tabs;

    TabCheckedListener(MainTabs tabs) {
        this.tabs = tabs;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.radio_button0:
                tabs.tabHost.setCurrentTabByTag("LINE");
                break;
            case R.id.radio_button1:
                tabs.tabHost.setCurrentTabByTag("STOP");
                break;
            case R.id.radio_button2:
                tabs.tabHost.setCurrentTabByTag("STOP2STOP");
                break;
            case R.id.radio_button3:
                tabs.tabHost.setCurrentTabByTag("HISTORY");
                break;
            case R.id.radio_button4:
                tabs.tabHost.setCurrentTabByTag("SETTING");
                break;
        }
    }
}
