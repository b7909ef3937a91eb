/*
 * Searches bus lines by type and text. The spinner lists the types from DatabaseManager, and the
 * list uses a LineResultAdapter under a header row. The filter input has a watcher and an editor
 * listener. The spinner position and the filter text are saved to the instance state and, on
 * pause, to the activity's private preferences. On creation they are restored from the state
 * bundle if there is one, else from preferences. The fragment registers with ChangeDispatcher and
 * reloads the types when notified with reason 1.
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
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.cytaria.event.ChangeDispatcher;
import com.cytaria.event.ChangeListener;
import com.cytaria.buses.database.DatabaseManager;

import java.util.List;

public class LineSearchFragment extends Fragment implements ChangeListener{
	
	EditText filterInput;
	LineResultAdapter lineAdapter;
	private ListView listView;
	private Spinner typeSpinner;
	private ArrayAdapter typeAdapter;
	/**
	 * Spinner positions index into this list, so it must stay the list the current typeAdapter
	 * shows.
	 */
	List lineTypes;
	
	// Clears focus from the filter input and hides the soft keyboard.
	static void hideKeyboard(LineSearchFragment fragment) {
		fragment.filterInput.clearFocus();
		((InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(fragment.filterInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// addListener ignores an instance already registered, so creating the view again on the
		// same fragment adds it only once.
		ChangeDispatcher.getInstance().addListener(this);
		
		View v = inflater.inflate(R.layout.line_search, container, false);

		typeSpinner = (Spinner)v.findViewById(R.id.spinner1);

		lineTypes = DatabaseManager.getInstance().getTypes();
		typeAdapter = new ArrayAdapter(getActivity(),android.R.layout.simple_spinner_item,lineTypes);
		typeAdapter.setDropDownViewResource(R.layout.myspinner);
		typeSpinner.setAdapter(typeAdapter);
		typeSpinner.setPrompt("车次类型选择");

		typeSpinner.setOnItemSelectedListener(new LineSpinnerListener(this));

		listView = (ListView)v.findViewById(R.id.ListView01);
		
		// The header occupies list position 0, ahead of every line row.
		TextView header = (TextView)inflater.inflate(R.layout.list_header, null);
		header.setText("公交线路");
		listView.addHeaderView(header);

		lineAdapter = new LineResultAdapter(this,getActivity());
		listView.setAdapter(lineAdapter);
		listView.setOnItemClickListener(new LineItemClickListener(this));
		
		filterInput = (EditText)v.findViewById(R.id.line_filter);
		// Focus is moved to the list so the filter input is not focused when the screen opens.
		filterInput.clearFocus();
		listView.requestFocus();
		filterInput.addTextChangedListener(new LineFilterWatcher(this));
		filterInput.setOnEditorActionListener(new LineFilterEditorListener(this));
		
		// A state bundle takes precedence over preferences. Its missing keys give a null filter
		// and type position 0.
		if(savedInstanceState != null){
			String filter = savedInstanceState.getString("filter");
			filterInput.setText(filter);
			
			int type = savedInstanceState.getInt("typeLine");
			typeSpinner.setSelection(type);
		}else{			
			SharedPreferences settings = getActivity().getPreferences(Context.MODE_PRIVATE);
			// -1 means nothing was ever saved, and in that case nothing is restored.
			int selectedType = settings.getInt("typeLine",-1);
			if(selectedType != -1){
				typeSpinner.setSelection(selectedType);
				String filter = settings.getString("filter",null);
				
				// The keyword is taken from the input before the saved filter is written into it.
				lineAdapter.keyword = filterInput.getText().toString();
				// getSelectedItemPosition returns -1 on an empty spinner, and a stored position
				// may exceed a shorter list. Either index throws here, and the throw is printed
				// rather than propagated.
				try{lineAdapter.setLineType((String)lineTypes.get(typeSpinner.getSelectedItemPosition()));}catch(Throwable t){t.printStackTrace();}
				
				if(filter != null){
					// Setting the text afterwards sends the change through LineFilterWatcher.
					filterInput.setText(filter);
				}
			}
		}
		
		return v;
	}

	@Override
	public void onPause()
	{
		super.onPause();
		SharedPreferences settings = getActivity().getPreferences(Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// The position, not the type name, is stored, so a reordered type list restores whatever
		// type now sits there.
		editor.putInt("typeLine",typeSpinner.getSelectedItemPosition());
		editor.putString("filter",filterInput.getText().toString());
		editor.commit();		
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putString("filter",filterInput.getText().toString());
    	outState.putInt("typeLine",typeSpinner.getSelectedItemPosition());
		super.onSaveInstanceState(outState);
	}

	@Override
	public final void onChanged(int reason) {
		// Only reason 1 rebuilds the type list and spinner adapter; other reasons are ignored.
		if(reason == 1){
			lineTypes = DatabaseManager.getInstance().getTypes();
			typeAdapter = new ArrayAdapter(getActivity(),android.R.layout.simple_spinner_item,lineTypes);
			typeAdapter.setDropDownViewResource(R.layout.myspinner);
			typeSpinner.setAdapter(typeAdapter);
		}
	}

}
