/*
 * Handles a row button on the history screen by removing that row's entry from HistoryDb. The
 * removal method is chosen by the adapter's current mode.
 */
package com.cytaria.buses;

import android.view.View;

import com.cytaria.buses.database.HistoryDb;

    final class HistoryItemActionListener implements View.OnClickListener {
        final HistoryAdapter adapter;

        HistoryItemActionListener(HistoryAdapter paramHistoryAdapter) {
            this.adapter = paramHistoryAdapter;
        }

        public final void onClick(View paramView) {
            // The tag is the row position from HistoryAdapter.getView, used directly as an index
            // into items.
            int i = Integer.parseInt(paramView.getTag().toString());
            String str = (String) this.adapter.items.get(i);
            // radio_button0, 1 and 2 map to stops, recent routes and bookmarks. Any other mode
            // removes nothing.
            switch (this.adapter.mode) {

            case R.id.radio_button0:
                HistoryDb.getInstance().removeStop(str);
                break;
            case R.id.radio_button1:
                HistoryDb.getInstance().removeRecentRoute(str);
                break;
            case R.id.radio_button2:
                HistoryDb.getInstance().removeBookmark(str);
                break;
            default:
                break;
            }
        }
    }
