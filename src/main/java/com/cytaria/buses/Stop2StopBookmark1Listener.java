package com.cytaria.buses;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.cytaria.buses.database.HistoryDb;

/**
 * Offers the bookmarked stops for the from field; the chosen one fills it and the pair is
 * searched.
 */
class Stop2StopBookmark1Listener implements View.OnClickListener, DialogInterface.OnClickListener {
    final Stop2StopSearchFragment fragment;
    private final EditText field;
    private String[] stops;

    Stop2StopBookmark1Listener(Stop2StopSearchFragment f) {
        this(f, f.fromEdit);
    }

    Stop2StopBookmark1Listener(Stop2StopSearchFragment f, EditText field) {
        fragment = f;
        this.field = field;
    }

    @Override
    public final void onClick(View view) {
        stops = HistoryDb.getInstance().bookmarks.toArray(new String[0]);
        // A tab's own activity has no window token for dialogs, so MainTabs shows it.
        new AlertDialog.Builder(MainTabs.instance).setTitle("书签").setItems(stops, this).show();
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        field.setText(stops[which]);
        fragment.lineAdapter.setStops(fragment.fromEdit.getText().toString(), fragment.toEdit.getText().toString());
    }
}
