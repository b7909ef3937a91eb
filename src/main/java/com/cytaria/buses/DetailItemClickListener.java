/*
 * Tapping a stop in the line-detail list starts a stop search for that stop's name, through the
 * MainTabs activity that hosts the fragment's activity.
 */
package com.cytaria.buses;

import android.view.View;
import android.widget.AdapterView;

import com.cytaria.buses.database.StopItem;

final class DetailItemClickListener implements AdapterView.OnItemClickListener {
        final LineDetailFragment fragment;

        DetailItemClickListener(LineDetailFragment paramLineDetailFragment) {
            this.fragment = paramLineDetailFragment;
        }

        public final void onItemClick(AdapterView adapterView,
                View paramView, int paramInt, long paramLong) {
            // Rows with id -1 are skipped. DetailResultAdapter returns the position as the id, so
            // any other id indexes the selected stop list directly.
            if (paramLong == -1) {
                return;
            }
            // The fragment's activity must be hosted inside MainTabs, or this cast fails.
            MainTabs tabs = (MainTabs) this.fragment.getActivity().getParent();
            int i = (int) paramLong;
            String stop = ((StopItem) this.fragment.adapter.getItem(i)).name;
            tabs.searchStop(stop);
        }
    }
