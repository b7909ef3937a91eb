/*
 * Holds a settings row's title cell and check box; it has no behaviour of its own.
 */
package com.cytaria.buses;

import android.widget.CheckBox;

import com.cytaria.travel.custom.TableCellView;

/**
 * 缓存ListView条目内容，减少findViewById调用次数
 */
final class SettingItemHolder {
    TableCellView title;
    CheckBox checkBox;
}
