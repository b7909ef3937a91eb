/*
 * Runs the single-stop search screen: a stop input with a suggestion list, a filter input, and a
 * line list filled by StopLineAdapter for the current stop. setListVisible switches between the
 * suggestion list and the line list. hideKeyboard drops focus from both inputs before showing the
 * line list. The stop and filter texts are saved on pause and in the instance state bundle,
 * restored in onCreateView, and then the stop is given to the line adapter.
 */
package com.cytaria.buses;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

public class StopSearchFragment extends Fragment {
    private ListView lineListView;
    private ListView stopListView;
    EditText stopEdit;
    EditText filterEdit;
    StopLineAdapter lineAdapter;
    StopSuggestionAdapter stopAdapter;

    /**
     * Clears focus from both inputs and hides the keyboard for each, so it works whichever one is
     * being edited.
     */
    static void hideKeyboard(StopSearchFragment fragment) {
        fragment.filterEdit.clearFocus();
        fragment.stopEdit.clearFocus();
        InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(fragment.filterEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        imm.hideSoftInputFromWindow(fragment.stopEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        fragment.setListVisible(false);
    }

    void setListVisible(boolean isVisible) {
        if (isVisible) {
            lineListView.setVisibility(View.GONE);
            stopListView.setVisibility(View.VISIBLE);
        } else {
            stopListView.setVisibility(View.GONE);
            lineListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Empties the filter first, then gives the adapter the stop as read back from stopEdit. A null
     * name leaves an empty string.
     */
    public final void setStop(String stopName) {
        filterEdit.setText(null);
        stopEdit.setText(stopName);
        lineAdapter.setStop(stopEdit.getText().toString());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.stop_search, container, false);
        lineListView = (ListView) view.findViewById(R.id.listView);
        stopListView = (ListView) view.findViewById(R.id.stopView);
        // ListView counts header views in its positions, so this header takes position 0 and the
        // adapter's rows start at 1.
        TextView textView = (TextView) inflater.inflate(R.layout.list_header, null);
        textView.setText("公交线路");
        lineListView.addHeaderView(textView);
        lineAdapter = new StopLineAdapter(this, getActivity());
        lineListView.setAdapter(lineAdapter);
        stopAdapter = new StopSuggestionAdapter(getActivity());
        stopListView.setAdapter(stopAdapter);
        // Starts with the suggestion list hidden and the line list shown.
        setListVisible(false);
        lineListView.setOnItemClickListener(new StopLineClickListener(this));
        stopListView.setOnItemClickListener(new StopItemClickListener(this));
        stopEdit = (EditText) view.findViewById(R.id.stop);
        stopEdit.setOnFocusChangeListener(new StopFocusListener(this));
        stopEdit.addTextChangedListener(new StopTextWatcher(this));
        stopEdit.setOnEditorActionListener(new StopEditorListener(this));
        filterEdit = (EditText) view.findViewById(R.id.line_filter);
        // On creation the filter input, not the stop input, asks for focus.
        filterEdit.setFocusable(true);
        filterEdit.requestFocus();
        filterEdit.setFocusableInTouchMode(true);
        filterEdit.addTextChangedListener(new StopFilterWatcher(this));
        filterEdit.setOnEditorActionListener(new StopFilterEditorListener(this));
        view.findViewById(R.id.bookmark).setOnClickListener(new StopBookmarkClickListener(this));
        // A saved bundle is used whenever present; preferences only fill a fresh start. The filter
        // is restored only when a stop was saved, and a missing stop clears stopEdit but leaves
        // filterEdit untouched.
        if (savedInstanceState != null) {
            stopEdit.setText(savedInstanceState.getString("stop"));
            filterEdit.setText(savedInstanceState.getString("filter"));
        } else {
            SharedPreferences preferences = getActivity().getPreferences(Context.MODE_PRIVATE);
            String stop = preferences.getString("stop", null);
            if (stop != null) {
                stopEdit.setText(stop);
                String filter = preferences.getString("filter", null);
                if (filter != null) {
                    filterEdit.setText(filter);
                }
            } else {
                stopEdit.setText(null);
            }
        }
        // Runs after the texts are restored, so the line list starts from the saved stop, or from
        // an empty string.
        lineAdapter.setStop(stopEdit.getText().toString());
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The keys "stop" and "filter" are the ones onCreateView reads back. commit writes them
        // synchronously.
        SharedPreferences.Editor edit = getActivity().getPreferences(Context.MODE_PRIVATE).edit();
        edit.putString("stop", stopEdit.getText().toString());
        edit.putString("filter", filterEdit.getText().toString());
        edit.commit();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("filter", filterEdit.getText().toString());
        outState.putString("stop", stopEdit.getText().toString());
        super.onSaveInstanceState(outState);
    }
}
