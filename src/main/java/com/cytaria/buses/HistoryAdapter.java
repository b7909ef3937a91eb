/*
 * Backs the history list with one of three HistoryDb lists: stop names, route names or bookmarks,
 * chosen by radio button id through setMode. Each row's button tag holds its position.
 * HistoryItemActionListener uses that position with the stored mode to remove an entry.
 * HistoryItemClickListener uses the row id, which equals the position, to start a search.
 */
package com.cytaria.buses;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.cytaria.buses.database.HistoryDb;
import com.cytaria.travel.custom.AbstractSizableView;

import java.util.List;

final class HistoryAdapter extends BaseAdapter {
        /**
         * Points at the HistoryDb list itself, not a copy. It stays null until setMode receives
         * one of the three ids.
         */
        public List items;
        /**
         * The last id passed to setMode, stored even when it matches none of the three.
         */
        int mode;
        final HistoryActivity activity;
        private Context context;

        public HistoryAdapter(HistoryActivity paramHistoryActivity,
                Context paramContext) {
            this.activity = paramHistoryActivity;
            this.context = paramContext;
        }

        public final void setMode(int paramInt) {
            this.mode = paramInt;
            switch (paramInt) {
                // An unknown id leaves items as it was and skips the change notification.
                default:
                    return;
                case R.id.radio_button0:
                    this.items = HistoryDb.getInstance().stopNames;
                    break;
                case R.id.radio_button1:
                    this.items = HistoryDb.getInstance().routeNames;
                    break;
                case R.id.radio_button2:
                    this.items = HistoryDb.getInstance().bookmarks;
                    break;

            }
            notifyDataSetChanged();

        }

        public final int getCount() {
            // Before any mode is set, the list shows no rows.
            if (this.items == null)
                return 0;
            return this.items.size();
        }

        public final Object getItem(int paramInt) {
            return this.items.get(paramInt);
        }

        public final long getItemId(int paramInt) {
            return paramInt;
        }

        public final View getView(int paramInt, View paramView,
                ViewGroup paramViewGroup) {
            HistoryViewHolder holder;
            // Each new row is inflated and wired once; recycled rows reuse the holder from their
            // tag.
            if (paramView == null) {
                paramView = LayoutInflater.from(this.context).inflate(R.layout.table_cell_button, null);
                holder = new HistoryViewHolder(this);
                holder.nameView = ((TextView) paramView
                        .findViewById(R.id.textView));
                holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AbstractSizableView.textSize);
                holder.nameView.setTextColor(Color.BLACK);
                paramView.setTag(holder);
                paramView.setBackgroundColor(Color.TRANSPARENT);
                holder.actionButton = (Button) paramView
                        .findViewById(R.id.button);
                holder.actionButton.setOnClickListener(new HistoryItemActionListener(
                        this));
            } else {
                holder = (HistoryViewHolder) paramView.getTag();
            }
            // The tag is rebound on every call, so a recycled row's button acts on the right
            // entry.
            holder.actionButton.setTag(paramInt);
            holder.nameView.setText((String) getItem(paramInt));
            return paramView;
        }
    }
