package com.cytaria.buses;

import android.os.AsyncTask;
import android.widget.Toast;

import com.cytaria.buses.database.DatabaseManager;
import com.cytaria.buses.database.Record;

import java.util.List;

/**
 * Background line query. The params are {stopName, keyword}, and the results go into the adapter's
 * lists on the UI thread.
 */
final class LineQueryTask extends AsyncTask {
    private Exception error;
    final LineResultAdapter adapter;

    LineQueryTask(LineResultAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    private List queryLines(String[] params) {
        String stopName = params[0];
        String keyword = params[1];
        List lineList = null;
        DatabaseManager dbManager = DatabaseManager.getInstance();
        try {
            lineList = "所有".equals(stopName) ?
                    dbManager.searchLines(keyword) : dbManager.getLinesByType(adapter.fragment.lineTypes.indexOf(stopName) - 1);
            // Results from a cancelled task are dropped.
            if (isCancelled()) {
                lineList = null;
                return lineList;
            }
        } catch (Exception error1) {
            // The error is kept for onPostExecute to show. The result stays null.
            error = error1;
        }
        return lineList;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return queryLines((String[]) params);
    }

    @Override
    protected final void onCancelled() {
    }

    @Override
    protected final void onPostExecute(Object result) {
        List lineList = (List) result;
        // The progress indicator is hidden on both success and error.
        MainTabs.instance.setProgressBarIndeterminateVisibility(false);
        if (error != null) {
            Toast.makeText(adapter.fragment.getActivity(), error.getMessage(), 0).show();
        } else {
            if ("所有".equals(adapter.stopName)) {
                // For "所有", the query result itself becomes the shown list.
                adapter.shownLines = lineList;
            } else {
                adapter.allLines = lineList;
                if (adapter.keyword == null || adapter.keyword.length() == 0) {
                    adapter.shownLines.addAll(adapter.allLines);
                } else {
                    for (Object next : adapter.allLines) {
                        if (((Record) next).name.contains(adapter.keyword)) {
                            adapter.shownLines.add(next);
                        }
                    }
                }
            }
            // An empty result shows a toast instead of a refresh; onPreExecute has already
            // refreshed the cleared list.
            if (lineList == null || lineList.size() != 0) {
                adapter.notifyDataSetChanged();
            } else {
                Toast.makeText(MainTabs.instance, "未查询到车次！", 0).show();
            }
        }
        LineResultAdapter.access$1100(adapter);
    }

    @Override
    protected final void onPreExecute() {
        MainTabs.instance.setProgressBarIndeterminateVisibility(true);
        // Clears the old rows before querying. A null allLines makes filter() skip local filtering
        // until this query returns.
        adapter.shownLines.clear();
        adapter.allLines = null;
        adapter.shownLines.clear();
        adapter.notifyDataSetChanged();
    }
}
