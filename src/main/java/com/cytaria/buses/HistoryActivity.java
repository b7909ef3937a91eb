/*
 * Shows history in a list whose adapter mode follows which of three radio buttons is checked. The
 * checked button id is restored from the instance state, or else from the activity's private
 * preferences, and any id that is not one of the three buttons becomes the first. onResume passes
 * the checked id to the adapter. onPause and onSaveInstanceState store it again under
 * "type-history".
 */
package com.cytaria.buses;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cytaria.travel.custom.AbstractSizableView;

public class HistoryActivity extends Activity {

	HistoryAdapter adapter;
	private ListView listView;
	RadioGroup typeGroup;

	 /**
	  * Tells the list to redraw from whatever data the adapter now holds.
	  */
	 public final void refreshAdapter()
	  {
	    this.adapter.notifyDataSetChanged();
	  }
	 
	@Override
	public void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.history);

		listView = (ListView)findViewById(R.id.ListView01);

		((RadioButton)findViewById(R.id.radio_button0)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int)(AbstractSizableView.textSize*0.8));
		((RadioButton)findViewById(R.id.radio_button1)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int)(AbstractSizableView.textSize*0.8));
		((RadioButton)findViewById(R.id.radio_button2)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int)(AbstractSizableView.textSize*0.8));
		
		// The activity is passed twice, presumably both as owner and as Context.
		adapter = new HistoryAdapter(this,this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new HistoryItemClickListener(this));
		
		typeGroup = (RadioGroup)findViewById(R.id.main_radio);
		typeGroup.setOnCheckedChangeListener(new HistoryCheckedChangeListener(this));

		// The first button is the default when nothing has been stored.
		int btnId = R.id.radio_button0;

		if(paramBundle != null){
			btnId = paramBundle.getInt("type-history", R.id.radio_button0);
		}else{
			SharedPreferences settings = getPreferences(Context.MODE_PRIVATE);
			btnId = settings.getInt("type-history", R.id.radio_button0);
		}
		
		// getCheckedRadioButtonId returns -1 when nothing is checked, and a stored -1 or any other
		// foreign id falls back here to the first button.
		if(btnId != R.id.radio_button0 && btnId != R.id.radio_button1 && btnId != R.id.radio_button2){
			btnId = R.id.radio_button0;
		}
		
		// Checking a different button fires HistoryCheckedChangeListener, which is attached above.
		typeGroup.check(btnId);
	}

	@Override
	protected void onPause(){
		super.onPause();
		SharedPreferences settings = getPreferences(Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// Same key as onSaveInstanceState, so both restore paths in onCreate read the same value.
		editor.putInt("type-history",this.typeGroup.getCheckedRadioButtonId());
		editor.commit();	
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		
		// onResume runs after onCreate, so the selection restored there reaches the adapter here,
		// and again on every return to the screen.
		int type = this.typeGroup.getCheckedRadioButtonId();
		adapter.setMode(type);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putInt("type-history",this.typeGroup.getCheckedRadioButtonId());
		super.onSaveInstanceState(outState);
	}
}
