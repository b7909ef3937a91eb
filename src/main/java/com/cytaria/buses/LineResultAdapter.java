/*
 * Supplies line result rows to the line search list and decides when LineQueryTask runs. It runs
 * on a line type change, on a keyword change under "所有", and on each ChangeDispatcher message.
 * Both the query results and the local filter write shownLines, which getCount, getItem and
 * getView read.
 */
package com.cytaria.buses;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cytaria.event.ChangeDispatcher;
import com.cytaria.event.ChangeListener;
import com.cytaria.buses.custom.LineResultView;
import com.cytaria.buses.database.Record;

import java.util.ArrayList;
import java.util.List;

/**
 * Lines for the type held in lineType. For "所有", every change to the keyword runs a database
 * search. For any other type, the whole type is loaded into allLines and filtered locally by name.
 * Any ChangeDispatcher notification runs the query again.
 */
final class LineResultAdapter extends BaseAdapter implements ChangeListener {
    public String lineType;
    /**
     * Full result for the current type other than "所有". It is null from the start of a query until
     * its results arrive, and filter checks that before filtering.
     */
    List allLines;
    String keyword;
    /**
     * Task currently running, or null once it has posted its results.
     */
    AsyncTask queryTask;
    final LineSearchFragment fragment;
    private LayoutInflater inflater;
    /**
     * Rows the list shows. A "所有" query replaces this list with the task's own result list.
     */
    List shownLines = new ArrayList();

    public LineResultAdapter(LineSearchFragment lineSearchFragment, Context context) {
        super();
        this.fragment = lineSearchFragment;
        inflater = LayoutInflater.from(context);
        // Registers once per adapter, so every notification reruns the current query.
        ChangeDispatcher.getInstance().addListener(this);
    }

    /**
     * A cancelled AsyncTask gets onCancelled instead of onPostExecute, so a replaced task's
     * results never reach the lists.
     */
    private void runQuery() {
        if (queryTask != null) {
            queryTask.cancel(true);
        }
        queryTask = new LineQueryTask(this);
        queryTask.execute(new String[]{lineType, keyword});
    }

    @Override
    public final void onChanged(int messageType) {
        runQuery();
    }

    /**
     * A null keyword is ignored. Under other types, a null allLines means the query is still
     * running: shownLines is cleared but the list is not notified until results arrive. Example:
     * names "12" and "112" with keyword "12" keep both, since the match is a substring test.
     */
    public final void filter(String keyword) {
        if (keyword != null) {
            this.keyword = keyword;
            // "所有" (all) queries again with the keyword instead of filtering locally
            if ("所有".equals(lineType)) {
                runQuery();
            } else {
                shownLines.clear();
                if (allLines != null) {
                    if (this.keyword == null || this.keyword.length() == 0) {
                        shownLines.addAll(allLines);
                    } else {
                        for (Record record : (List<Record>) allLines) {
                            if (record.name.contains(this.keyword)) {
                                shownLines.add(record);
                            }
                        }
                    }
                    notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * An equal type is ignored, so reselecting the current spinner entry does not query again. The
     * first call always queries, because lineType starts null.
     */
    public final void setLineType(String lineType) {
        if (this.lineType == null || !this.lineType.equals(lineType)) {
            this.lineType = lineType;
            runQuery();
        }
    }

    @Override
    public final int getCount() {
        return shownLines.size();
    }

    @Override
    public final Object getItem(int position) {
        return shownLines.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Every row id is 0, which LineItemClickListener checks before opening a row.
        return 0;
    }

    /**
     * The root of R.layout.line_result must be a LineResultView, since it is cast to one. A
     * recycled row reuses its holder and only gets the new busLine.
     */
    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        LineResultHolder holder;
        View inflate;
        Record record = (Record) shownLines.get(position);
        if (view == null) {
            inflate = inflater.inflate(R.layout.line_result, null);
            holder = new LineResultHolder();
            holder.lineView = (LineResultView) inflate;
            inflate.setTag(holder);
        } else {
            holder = (LineResultHolder) view.getTag();
            inflate = view;
        }
        holder.lineView.busLine = record;
        return inflate;
    }
}
