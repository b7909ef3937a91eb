/*
 * Shows a list of cities in one of two modes, picked by an int kept in the fragment arguments so
 * that it survives recreation. Download mode hides the edit button and fills the list from a
 * DownloadCityAdapter. Any other mode wires up the edit button and item clicks and uses an
 * EditableCityAdapter. Typing in the stop input goes to a watcher and an editor-action listener.
 * The input text is written under "stop" both to the activity's private preferences on pause and
 * to the saved instance state.
 */
package com.cytaria.buses;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cytaria.travel.custom.AbstractSizableView;

public class CityListFragment extends Fragment{

	/**
	 * Values for the "mode" argument. Only MODE_DOWNLOAD gets its own branch in onCreateView, so
	 * any other value, including one never set, behaves as the current-city mode.
	 */
	public static int MODE_CURRENT_CITY = 0,MODE_DOWNLOAD = 1;
	
	Button editButton;
	FilterableCityAdapter adapter;
	private int mode;
	EditText filterInput;
	private ListView listView;
	
	/**
	 * Used when the system recreates the fragment; the mode comes back from the arguments.
	 */
	public CityListFragment() {
	}

	/**
	 * The field alone would be lost when the system recreates the fragment through the no-argument
	 * constructor. Storing the mode in the arguments lets onCreateView read it again.
	 */
	public CityListFragment(int mode) {
		this.mode = mode;
		Bundle args = new Bundle();
		args.putInt("mode", mode);
		setArguments(args);
	}
	
	// Clears focus from the stop input and hides the soft keyboard.
	static void hideKeyboard(CityListFragment fragment) {
		// Both filterInput and an attached activity are needed, so this works only between
		// onCreateView and detach.
		fragment.filterInput.clearFocus();
		((InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(fragment.filterInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	/**
	 * filterInput and adapter are assigned only in onCreateView, so call this only once the view
	 * exists.
	 */
	public final void applyFilter() {
		String text = this.filterInput.getText().toString();
		this.adapter.filter(text);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The mode is reread from the arguments on every view creation. A Bundle without "mode"
		// yields 0, which is MODE_CURRENT_CITY.
		mode = getArguments().getInt("mode");
		View v = inflater.inflate(R.layout.city_list, container,false);
		
		listView = (ListView)v.findViewById(R.id.listView);

		TextView title = (TextView)v.findViewById(R.id.title);
		// Text sizes come from the shared AbstractSizableView.textSize, in dip, so this screen
		// matches the app's chosen size.
		title.setTextSize(TypedValue.COMPLEX_UNIT_DIP,AbstractSizableView.textSize);
		editButton = (Button)v.findViewById(R.id.edit);
		editButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AbstractSizableView.textSize);
		editButton.setText("编辑");
		
		if(this.mode == MODE_DOWNLOAD){
			title.setText("数据下载");
			// INVISIBLE rather than GONE keeps the button's space, so the title stays in the same
			// place in both modes.
			editButton.setVisibility(View.INVISIBLE);
			adapter = new DownloadCityAdapter(this,getActivity());
		}else{
			title.setText("当前城市");
			editButton.setVisibility(View.VISIBLE);
			editButton.setOnClickListener(new EditToggleListener(this));
			adapter = new EditableCityAdapter(this,getActivity());
			listView.setOnItemClickListener(new CityItemClickListener(this));
		}
		// Each branch assigns adapter, so the list always gets an adapter that matches the mode.
		listView.setAdapter(adapter);

		// The input is looked up and given listeners only after adapter exists, so applyFilter can
		// run from here on.
		filterInput = (EditText)v.findViewById(R.id.stop);
		
		filterInput.addTextChangedListener(new CityFilterWatcher(this));
		filterInput.setOnEditorActionListener(new StopEditorActionListener(this));
		 
		Button backButton = (Button)v.findViewById(R.id.back);
		backButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AbstractSizableView.textSize);
		backButton.setOnClickListener(new BackClickListener(this));
		
		return v;
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		// commit writes synchronously before onPause returns.
		SharedPreferences settings = getActivity().getPreferences(Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("stop",filterInput.getText().toString());
		editor.commit();		
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Saved before super so the value is in the bundle the framework stores.
		outState.putString("stop",filterInput.getText().toString());
		super.onSaveInstanceState(outState);
	}
}
