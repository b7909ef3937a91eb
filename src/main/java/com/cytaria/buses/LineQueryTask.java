/*
 * Runs a line lookup off the UI thread for a LineResultAdapter. onPreExecute shows the progress
 * spinner and empties both lists. doInBackground either searches by keyword or loads a whole type.
 * onPostExecute toasts any captured error or fills the lists, then clears adapter.queryTask.
 */
package com.cytaria.buses;

import android.os.AsyncTask;
import android.widget.Toast;

import com.cytaria.buses.database.DatabaseManager;
import com.cytaria.buses.database.Record;

import java.util.List;

/**
 * Background line query. The params are {lineType, keyword}, and the results go into the adapter's
 * lists on the UI thread.
 */
final class LineQueryTask extends AsyncTask {
    private Exception error;
    final LineResultAdapter adapter;

    LineQueryTask(LineResultAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    /**
     * Any type other than "所有" becomes the type number lineTypes.indexOf(lineType) - 1. An entry
     * at index 2 gives 1, and a type missing from lineTypes gives -2. Exceptions are kept in error
     * instead of thrown, and a task cancelled during the call returns null.
     */
    private List queryLines(String[] params) {
        String lineType = params[0];
        String keyword = params[1];
        List lineList = null;
        DatabaseManager dbManager = DatabaseManager.getInstance();
        try {
            lineList = "所有".equals(lineType) ?
                    dbManager.searchLines(keyword) : dbManager.getLinesByType(adapter.fragment.lineTypes.indexOf(lineType) - 1);
            if (isCancelled()) {
                return null;
            }
        } catch (Exception e) {
            error = e;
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
        MainTabs.instance.setProgressBarIndeterminateVisibility(false);
        // On error the toast is shown and the lists stay as onPreExecute left them: shownLines
        // empty, allLines null.
        if (error != null) {
            Toast.makeText(adapter.fragment.getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            // For "所有" the result list itself becomes shownLines and may be null. Other types
            // store the full result in allLines and copy only the keyword matches into shownLines,
            // the same test filter uses.
            if ("所有".equals(adapter.lineType)) {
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
            // A null result still refreshes the list. Only an empty result shows the "未查询到车次！"
            // toast instead of a refresh.
            if (lineList == null || lineList.size() != 0) {
                adapter.notifyDataSetChanged();
            } else {
                Toast.makeText(MainTabs.instance, "未查询到车次！", Toast.LENGTH_SHORT).show();
            }
        }
        // Cleared so the next runQuery finds no task to cancel.
        adapter.queryTask = null;
    }

    @Override
    protected final void onPreExecute() {
        MainTabs.instance.setProgressBarIndeterminateVisibility(true);
        adapter.shownLines.clear();
        adapter.allLines = null;
        adapter.notifyDataSetChanged();
    }
}
