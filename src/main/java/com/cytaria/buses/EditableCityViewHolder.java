/*
 * Row cache for EditableCityAdapter, kept in the row view's tag. It holds the name label, the date
 * label and the update/delete button, all found once when the row is inflated.
 */
package com.cytaria.buses;

import android.widget.Button;
import android.widget.TextView;

/**
 * 缓存ListView条目内容，减少findViewById调用次数
 * 可编辑的条目缓存之类
 */
final class EditableCityViewHolder {
    public TextView nameView;
    public TextView versionView;
    public Button actionButton;
    final EditableCityAdapter adapter;

    EditableCityViewHolder(EditableCityAdapter paramEditableCityAdapter) {
        this.adapter = paramEditableCityAdapter;
    }
}
