/*
 * Starts a search through MainTabs when a history row is tapped. Stops and bookmarks run a stop
 * search; recent routes run a stop-to-stop search.
 */
package com.cytaria.buses;

import android.view.View;
import android.widget.AdapterView;

final class HistoryItemClickListener implements AdapterView.OnItemClickListener {
        final HistoryActivity activity;

        HistoryItemClickListener(HistoryActivity paramHistoryActivity) {
            this.activity = paramHistoryActivity;
        }

        public final void onItemClick(AdapterView<?> paramAdapterView,
                View paramView, int paramInt, long paramLong) {
            // Rows with id -1 are skipped. HistoryAdapter's ids equal positions, so the id indexes
            // its items.
            if (paramLong == -1) {
                return;
            }
            int i = (int) paramLong;
            String str = (String) this.activity.adapter.getItem(i);
            // The mode is read from the radio group's checked id here, not from the adapter's
            // stored mode.
            switch (this.activity.typeGroup.getCheckedRadioButtonId()) {
            case R.id.radio_button2:
            case R.id.radio_button0:
                MainTabs.instance.searchStop(str);
                return;
            case R.id.radio_button1:
                MainTabs.instance.searchStopToStop(str);
                return;
            default:
                return;
            }
        }
    }
