/*
 * Row cache for HistoryAdapter, kept in the row view's tag. It holds the name label and the remove
 * button, found once when the row is inflated.
 */
package com.cytaria.buses;

import android.widget.Button;
import android.widget.TextView;

/**
 * 缓存ListView条目内容，减少findViewById调用次数
 */

final class HistoryViewHolder {
    public TextView nameView;
    public Button actionButton;
    final HistoryAdapter adapter;

    HistoryViewHolder(HistoryAdapter paramHistoryAdapter) {
        this.adapter = paramHistoryAdapter;
    }

}
