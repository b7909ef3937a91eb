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
 * Lines through the stop held in stop, loaded into allLines in the background and filtered locally
 * by name. Any ChangeDispatcher notification runs the query again.
 */
final class StopLineAdapter extends BaseAdapter implements ChangeListener {
    String stop;
    List allLines;
    String keyword;
    AsyncTask queryTask;
    final StopSearchFragment fragment;
    private final LayoutInflater inflater;
    List shownLines = new ArrayList();

    StopLineAdapter(StopSearchFragment stopSearchFragment, Context context) {
        this.fragment = stopSearchFragment;
        inflater = LayoutInflater.from(context);
        ChangeDispatcher.getInstance().addListener(this);
    }

    private void runQuery() {
        if (queryTask != null) {
            queryTask.cancel(true);
        }
        allLines = null;
        shownLines.clear();
        notifyDataSetChanged();
        // An empty stop lists nothing; DatabaseManager.nextPrefix needs a non-empty string.
        if (stop.length() != 0) {
            queryTask = new StopQueryTask(this);
            queryTask.execute(stop);
        }
    }

    @Override
    public final void onChanged(int messageType) {
        runQuery();
    }

    public final void setStop(String stop) {
        this.stop = stop;
        runQuery();
    }

    /**
     * A case-sensitive substring match on the line name; null or empty shows every line.
     */
    public final void filter(String keyword) {
        this.keyword = keyword;
        shownLines.clear();
        if (allLines != null) {
            for (Record record : (List<Record>) allLines) {
                if (keyword == null || record.name.contains(keyword)) {
                    shownLines.add(record);
                }
            }
        }
        notifyDataSetChanged();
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
        // Every row reports id 0 and the header -1; StopLineClickListener relies on this.
        return 0;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = inflater.inflate(R.layout.line_result, null);
            LineResultHolder holder = new LineResultHolder();
            holder.lineView = (LineResultView) view;
            view.setTag(holder);
        }
        ((LineResultHolder) view.getTag()).lineView.busLine = (Record) shownLines.get(position);
        return view;
    }
}
