package com.cytaria.buses;

import android.os.AsyncTask;

import com.cytaria.buses.database.DatabaseManager;
import com.cytaria.buses.database.HistoryDb;

import java.util.List;

/**
 * Background query of the routes between two stops. A pair that finds routes is recorded in the
 * history.
 */
final class Stop2StopQueryTask extends AsyncTask {
    final Stop2StopLineAdapter adapter;

    Stop2StopQueryTask(Stop2StopLineAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return DatabaseManager.getInstance().getRoutesBetween((String) params[0], (String) params[1]);
    }

    @Override
    protected final void onPostExecute(Object result) {
        adapter.queryTask = null;
        adapter.routes = (List) result;
        adapter.notifyDataSetChanged();
        if (adapter.routes.size() != 0) {
            HistoryDb.getInstance().addRecentRoute(adapter.fromStop, adapter.toStop);
        }
    }
}
