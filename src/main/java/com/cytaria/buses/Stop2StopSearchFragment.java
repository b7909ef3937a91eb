/*
 * Runs the stop-to-stop search screen: two stop inputs, a suggestion list for each, and a line
 * list filled by Stop2StopLineAdapter from the pair of stop names. Each input gets focus, text and
 * editor listeners, and both suggestion lists share one kind of click listener. setResultVisible
 * switches which lists are shown. Both names are written to the activity's preferences on pause
 * and to the instance state bundle. onCreateView restores them and then passes them to
 * lineAdapter.setStops.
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

public class Stop2StopSearchFragment extends Fragment {
    private ListView lineListView;
    ListView fromStopList;
    ListView toStopList;
    /**
     * onCreateView never assigns it, and setResultVisible shows it only when it is non-null.
     */
    ListView extraList;
    EditText fromEdit;
    EditText toEdit;
    /**
     * Input being edited, or null. hideKeyboard calls clearFocus on it, so it must be non-null
     * whenever hideKeyboard runs.
     */
    EditText activeEdit;
    Stop2StopLineAdapter lineAdapter;
    StopSuggestionAdapter fromStopAdapter;
    StopSuggestionAdapter toStopAdapter;

    private void setupEditText(EditText editText) {
        editText.setOnFocusChangeListener(new Stop2StopFocusListener(this));
        editText.addTextChangedListener(new Stop2StopTextWatcher(this, editText));
        editText.setOnEditorActionListener(new Stop2StopEditorListener(this));
    }

    private void setupListView(final ListView listView) {
        listView.setOnItemClickListener(new Stop2StopStopClickListener(this));
    }

    /**
     * true hides all three lists and shows extraList if it is set. false hides both suggestion
     * lists and shows the line list, leaving extraList as it was.
     */
    void setResultVisible(boolean isVisible) {
        if (isVisible) {
            lineListView.setVisibility(View.GONE);
            fromStopList.setVisibility(View.GONE);
            toStopList.setVisibility(View.GONE);
            if (extraList != null) {
                extraList.setVisibility(View.VISIBLE);
            }
        } else {
            fromStopList.setVisibility(View.GONE);
            toStopList.setVisibility(View.GONE);
            lineListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears activeEdit's focus, hides the soft keyboard for its window, and switches back to the
     * line list.
     */
    static void hideKeyboard(Stop2StopSearchFragment fragment) {
        fragment.activeEdit.clearFocus();
        ((InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(fragment.activeEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        fragment.setResultVisible(false);
    }

    public final void swapStops() {
        // Read before fromEdit is overwritten; without this copy both inputs would end up with the
        // "to" text.
        String from = fromEdit.getText().toString();
        fromEdit.clearFocus();
        toEdit.clearFocus();
        // Focus is cleared and the keyboard hidden for both inputs, since either one may be in
        // use.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(fromEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        imm.hideSoftInputFromWindow(toEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        fromEdit.setText(toEdit.getText());
        toEdit.setText(from);
        activeEdit = null;
        setResultVisible(false);
        // Queries the line list again with the swapped pair.
        lineAdapter.setStops(fromEdit.getText().toString(), toEdit.getText().toString());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.stop2stop_search, container, false);

        lineListView = (ListView) v.findViewById(R.id.listView);
        fromStopList = (ListView) v.findViewById(R.id.fromStopView);
        toStopList = (ListView) v.findViewById(R.id.toStopView);

        // ListView counts header views in its positions, so this header sits at position 0 and the
        // adapter's rows start at 1.
        TextView textView = (TextView) inflater.inflate(R.layout.list_header, null);
        textView.setText("公交线路");
        lineListView.addHeaderView(textView);
        lineAdapter = new Stop2StopLineAdapter(this, getActivity());
        lineListView.setAdapter(lineAdapter);
        fromStopAdapter = new StopSuggestionAdapter(getActivity());
        fromStopList.setAdapter(fromStopAdapter);
        toStopAdapter = new StopSuggestionAdapter(getActivity());
        toStopList.setAdapter(toStopAdapter);
        // Starts with the suggestion lists hidden and the line list shown.
        setResultVisible(false);
        lineListView.setOnItemClickListener(new Stop2StopLineClickListener(this));
        setupListView(fromStopList);
        setupListView(toStopList);
        fromEdit = (EditText) v.findViewById(R.id.fromStop);
        toEdit = (EditText) v.findViewById(R.id.toStop);
        setupEditText(fromEdit);
        setupEditText(toEdit);
        v.findViewById(R.id.bookmark1).setOnClickListener(new Stop2StopBookmark1Listener(this));
        v.findViewById(R.id.bookmark2).setOnClickListener(new Stop2StopBookmark2Listener(this));

        // A saved bundle is used whenever present; preferences only fill a fresh start. activeEdit
        // is null while the "from" text is set and points at toEdit while the "to" text is set.
        if (savedInstanceState != null) {
            activeEdit = null;
            fromEdit.setText(savedInstanceState.getString("from"));
            activeEdit = toEdit;
            toEdit.setText(savedInstanceState.getString("to"));
        } else {
            SharedPreferences preferences = getActivity().getPreferences(Context.MODE_PRIVATE);
            String from = preferences.getString("from", null);
            // "to" is read only when a "from" value exists, and with no "from" value both inputs
            // are cleared. onPause always writes both keys, so after the first pause both exist,
            // possibly as empty strings.
            if (from != null) {
                fromEdit.setText(from);
                String to = preferences.getString("to", null);
                if (to != null) {
                    activeEdit = toEdit;
                    toEdit.setText(to);
                }
            } else {
                fromEdit.setText(null);
                toEdit.setText(null);
            }
        }
        // Runs after the texts are in place, so the line list starts from the restored pair. Empty
        // inputs pass empty strings.
        lineAdapter.setStops(fromEdit.getText().toString(), toEdit.getText().toString());
        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The keys "from" and "to" are the ones onCreateView reads back. commit writes them
        // synchronously.
        SharedPreferences.Editor edit = getActivity().getPreferences(Context.MODE_PRIVATE).edit();
        edit.putString("from", fromEdit.getText().toString());
        edit.putString("to", toEdit.getText().toString());
        edit.commit();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("from", fromEdit.getText().toString());
        outState.putString("to", toEdit.getText().toString());
        super.onSaveInstanceState(outState);
    }
}
