package com.cytaria.buses;

import android.os.AsyncTask;

import com.cytaria.buses.database.DatabaseManager;
import com.cytaria.buses.database.HistoryDb;

import java.util.List;

/**
 * Background query of the lines through one stop. A stop whose search finds lines is recorded in
 * the history.
 */
final class StopQueryTask extends AsyncTask {
    final StopLineAdapter adapter;

    StopQueryTask(StopLineAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return DatabaseManager.getInstance().getLinesByStop((String) params[0]);
    }

    @Override
    protected final void onPostExecute(Object result) {
        adapter.queryTask = null;
        adapter.allLines = (List) result;
        adapter.filter(adapter.keyword);
        if (adapter.allLines.size() != 0) {
            HistoryDb.getInstance().addStop(adapter.stop);
        }
    }
}
