/*
 * Builds the settings screen as one ListView whose CompositeAdapter joins three sections: query
 * option rows, a data summary and help and feedback rows. The summary adapter is kept in
 * listAdapter so that refreshDataInfo can later rebuild its two rows, the current city and the
 * size of HistoryDb.cities. SettingItemClickListener handles the taps.
 */
package com.cytaria.buses;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cytaria.buses.custom.UpdateCellAdapter;
import com.cytaria.buses.database.HistoryDb;
import com.cytaria.travel.custom.CompositeAdapter;
import com.cytaria.travel.custom.TableCellAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingActivityFragment extends Fragment {
	private UpdateCellAdapter listAdapter;

	/**
	 * Relies on onCreateView having created listAdapter, and its rows must match the ones built
	 * there.
	 */
	public final void refreshDataInfo() {
		// load data statistics
		List<String[]> data = new ArrayList<String[]>();
		data.add(new String[] { "当前城市", HistoryDb.getInstance().getCurCity() });
		data.add(new String[] { "数据下载",
				"城市数量" + HistoryDb.getInstance().cities.size() });
		listAdapter.setItems(data);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		List<Map<String, String>> queryList = new ArrayList<Map<String, String>>();
		Map<String, String> map = new HashMap<String, String>();
		map.put("itemTitle", "夜班车查询");
		queryList.add(map);
		map = new HashMap<String, String>();
		map.put("itemTitle", "站名模糊查询");
		queryList.add(map);
		Activity activity = getActivity();
		CompositeAdapter adapter = new CompositeAdapter(activity);
		SettingListAdapter searchAdapter = new SettingListAdapter(this, activity,
				queryList);
		adapter.addSection("查询设置", searchAdapter);

		List<String[]> data = new ArrayList<String[]>();
		data.add(new String[] { "当前城市", HistoryDb.getInstance().getCurCity() });
		data.add(new String[] { "数据下载",
				"城市数量" + HistoryDb.getInstance().cities.size() });
		// Kept in the field so that refreshDataInfo can replace these rows.
		listAdapter = new UpdateCellAdapter(activity, data);
		adapter.addSection("数据管理", listAdapter);

		List<String[]> otherList = new ArrayList<String[]>();
		otherList.add(new String[] { "使用帮助", null });
		otherList.add(new String[] { "意见反馈", null });
		TableCellAdapter tableAdapter = new TableCellAdapter(activity,
				otherList);
		adapter.addSection("其他", tableAdapter);
		ListView listView = new ListView(activity);
		listView.setBackgroundColor(Color.WHITE);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new SettingItemClickListener(this));
		return listView;
	}
}
