/*
 * Backs the route list of the two-stop search. setStops stores the pair and runQuery empties
 * routes, refreshes the list and starts a Stop2StopQueryTask. That task's onPostExecute writes
 * routes back, clears queryTask and refreshes again.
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
 * Routes from one stop to another, fewest stops first, loaded in the background. Any
 * ChangeDispatcher notification runs the query again.
 */
final class Stop2StopLineAdapter extends BaseAdapter implements ChangeListener {
    String fromStop;
    String toStop;
    /**
     * The task in flight, or null once its result has been delivered.
     */
    AsyncTask queryTask;
    final Stop2StopSearchFragment fragment;
    private final LayoutInflater inflater;
    /**
     * Holds Record rows; each query swaps in a fresh empty list, and the task's result list then
     * replaces it.
     */
    List routes = new ArrayList();

    Stop2StopLineAdapter(Stop2StopSearchFragment stop2StopSearchFragment, Context context) {
        this.fragment = stop2StopSearchFragment;
        inflater = LayoutInflater.from(context);
        ChangeDispatcher.getInstance().addListener(this);
    }

    private void runQuery() {
        if (queryTask != null) {
            // A cancelled AsyncTask never reaches onPostExecute, so an older pair's routes can't
            // overwrite a newer pair's.
            queryTask.cancel(true);
        }
        // Emptying first keeps the previous pair's routes off screen while the new query loads.
        routes = new ArrayList();
        notifyDataSetChanged();
        queryTask = new Stop2StopQueryTask(this);
        // The stops go in as params, so the background query uses the values held at this call.
        queryTask.execute(fromStop, toStop);
    }

    @Override
    public final void onChanged(int messageType) {
        // The message type is ignored; every notification reruns the query for the stored pair.
        runQuery();
    }

    public final void setStops(String fromStop, String toStop) {
        this.fromStop = fromStop;
        this.toStop = toStop;
        runQuery();
    }

    @Override
    public final int getCount() {
        return routes.size();
    }

    @Override
    public final Object getItem(int position) {
        return routes.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Every row reports id 0 and the header -1; Stop2StopLineClickListener relies on this.
        return 0;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        // A recycled row already carries its holder, so only a new row is inflated and tagged.
        if (view == null) {
            view = inflater.inflate(R.layout.line_result, null);
            LineResultHolder holder = new LineResultHolder();
            holder.lineView = (LineResultView) view;
            view.setTag(holder);
        }
        ((LineResultHolder) view.getTag()).lineView.busLine = (Record) routes.get(position);
        return view;
    }
}
