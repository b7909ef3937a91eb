package com.cytaria.buses;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.cytaria.buses.database.HistoryDb;

/**
 * Offers the bookmarked stops; the chosen one is searched.
 */
final class StopBookmarkClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
    final StopSearchFragment fragment;
    private String[] stops;

    StopBookmarkClickListener(StopSearchFragment f) {
        fragment = f;
    }

    @Override
    public final void onClick(View view) {
        stops = HistoryDb.getInstance().bookmarks.toArray(new String[0]);
        // A tab's own activity has no window token for dialogs, so MainTabs shows it.
        new AlertDialog.Builder(MainTabs.instance).setTitle("书签").setItems(stops, this).show();
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        fragment.setStop(stops[which]);
    }
}
