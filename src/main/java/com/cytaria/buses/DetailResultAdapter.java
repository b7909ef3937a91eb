/*
 * Serves one of two stop lists to the line-detail ListView. setSelectedList picks the list and
 * notifies the view, and every count, item and row read goes through that same index.
 * DetailItemClickListener reads items back by the row id, which equals the position.
 */
package com.cytaria.buses;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cytaria.buses.custom.DetailResultView;
import com.cytaria.buses.database.StopItem;

import java.util.List;

final class DetailResultAdapter extends BaseAdapter {
        /**
         * Slots 0 and 1 hold the two lists passed to the constructor. selectedList must stay 0 or
         * 1, because it indexes this array directly.
         */
        private List[] lists = new List[2];
        private int selectedList = 0;
        final LineDetailFragment fragment;

        public DetailResultAdapter(LineDetailFragment paramLineDetailFragment,
                List<?> paramList1, List<?> paramList2) {
            this.fragment = paramLineDetailFragment;
            this.lists[0] = paramList1;
            this.lists[1] = paramList2;
        }

        public final void setSelectedList(int paramInt) {
            this.selectedList = paramInt;
            notifyDataSetChanged();
        }

        public final int getCount() {
            return this.lists[this.selectedList].size();
        }

        public final Object getItem(int paramInt) {
            return this.lists[this.selectedList].get(paramInt);
        }

        public final long getItemId(int paramInt) {
            return paramInt;
        }

        public final View getView(int paramInt, View paramView,
                ViewGroup paramViewGroup) {
            DetailResultViewHolder holder;
            // A recycled row already carries its holder in its tag, so only new rows inflate the
            // layout. The inflated root view is itself the DetailResultView.
            if (paramView == null) {
                paramView = LayoutInflater.from(this.fragment.getActivity())
                        .inflate(R.layout.detail_result, null);
                holder = new DetailResultViewHolder();
                holder.resultView = (DetailResultView) paramView;
                paramView.setTag(holder);
            } else {
                holder = (DetailResultViewHolder) paramView
                        .getTag();
            }
            // The StopItem is reassigned on every bind, so a recycled row shows the stop at its
            // current position.
            holder.resultView.entry = (StopItem) this.lists[this.selectedList]
                    .get(paramInt);
            return paramView;
        }
    }
