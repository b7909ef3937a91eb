/*
 * Copies a settings checkbox's checked state into HistoryDb: row 0 sets searchNight, row 1 sets
 * searchBlur, and other rows store nothing. Every click then notifies ChangeDispatcher listeners
 * with -1, which makes each registered LineResultAdapter query again.
 */
package com.cytaria.buses;

import android.view.View;
import android.widget.CheckBox;

import com.cytaria.event.ChangeDispatcher;
import com.cytaria.buses.database.HistoryDb;

final class SettingCheckListener implements View.OnClickListener {
    final SettingListAdapter adapter;
    private final int position;

    SettingCheckListener(SettingListAdapter settingListAdapter, int position) {
        this.adapter = settingListAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (position) {
            case 0:
                HistoryDb.getInstance().searchNight = ((CheckBox) view).isChecked();
                break;
            case 1:
                HistoryDb.getInstance().searchBlur = ((CheckBox) view).isChecked();
                break;
        }
        ChangeDispatcher.getInstance().notifyListeners(-1);
    }
}
