/*
 * Passes the id of the checked radio button to the adapter's setMode, which swaps the listed
 * history kind and refreshes the list.
 */
package com.cytaria.buses;

import android.widget.RadioGroup;

    final class HistoryCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
        final HistoryActivity activity;

        HistoryCheckedChangeListener(HistoryActivity paramHistoryActivity) {
            this.activity = paramHistoryActivity;
        }

        public final void onCheckedChanged(RadioGroup paramRadioGroup, int paramInt) {
            this.activity.adapter.setMode(paramInt);
        }
    }
