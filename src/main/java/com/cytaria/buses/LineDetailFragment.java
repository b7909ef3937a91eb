/*
 * Shows the stops of one bus line. The title is lineInfo.name, a header row holds the line's
 * comment, and a DetailResultAdapter is built from the "stops" and "stops2" lists that
 * DatabaseManager returns for that name. The direction radio group is hidden when there is no
 * "stops2" list. lineInfo is public and must be set before the view is created.
 */
package com.cytaria.buses;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cytaria.buses.database.DatabaseManager;
import com.cytaria.buses.database.Record;
import com.cytaria.buses.database.StopItem;
import com.cytaria.travel.custom.AbstractSizableView;

import java.util.List;
import java.util.Map;

public class LineDetailFragment extends Fragment {

	/**
	 * Must be non-null before onCreateView runs; its name is used both for the title and for the
	 * database lookup.
	 */
	public Record lineInfo;
	DetailResultAdapter adapter;
	private Map lineDetails;
	private ListView listView;
	private RadioGroup typeGroup;
	
	/**
	 * The detail map is read with unchecked casts: "comment" as String, "stops" and "stops2" as
	 * List<StopItem>. Any other type throws ClassCastException.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.detail, container, false);
		listView = (ListView)v.findViewById(R.id.ListView01);
		TextView detailTitle = (TextView)v.findViewById(R.id.detailTitle);
		detailTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,AbstractSizableView.textSize);
		detailTitle.setText(lineInfo.name);
		
		((RadioButton)v.findViewById(R.id.radio_button0)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, AbstractSizableView.textSize);
		((RadioButton)v.findViewById(R.id.radio_button1)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, AbstractSizableView.textSize);
		
		this.typeGroup = (RadioGroup)v.findViewById(R.id.detailType);
		this.typeGroup.setOnCheckedChangeListener(new DetailRadioListener(this));
		
		// Inflated without a parent because the ListView attaches it as a header below.
		TextView comment = (TextView)inflater.inflate(R.layout.detail_comment,null);
		// If getLineDetails throws, the exception is only printed and lineDetails keeps its
		// earlier value, null on first creation, so the get on the next line then throws
		// NullPointerException.
		try {
			lineDetails = DatabaseManager.getInstance().getLineDetails(lineInfo.name);
		} catch (Exception e) {
			e.printStackTrace();
		}
		comment.setText((String)lineDetails.get("comment"));
		comment.setTextSize(TypedValue.COMPLEX_UNIT_DIP,AbstractSizableView.textSize);
		// The header takes list position 0, so positions given to DetailItemClickListener are one
		// past the stop index. It is added before setAdapter, which older ListView versions
		// require.
		listView.addHeaderView(comment);

		//setting radio button
		if(lineDetails.get("stops2") == null){
			//make the radiogroup invisible.
			this.typeGroup.setVisibility(RadioGroup.INVISIBLE);
		}
		
		// "stops2" may be null; the adapter receives it as given.
		adapter = new DetailResultAdapter(this,(List<StopItem>)lineDetails.get("stops"),(List<StopItem>)lineDetails.get("stops2"));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new DetailItemClickListener(this));
		
		Button backButton = (Button)v.findViewById(R.id.back);
		backButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AbstractSizableView.textSize);
		backButton.setOnClickListener(new DetailBackClickListener(this));
		return v;
	}
}
