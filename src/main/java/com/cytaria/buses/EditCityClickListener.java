package com.cytaria.buses;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.cytaria.buses.database.CityVersion;
import com.cytaria.buses.database.HistoryDb;

/**
 * Click handler for the row button of EditableCityAdapter. One button serves both update and
 * delete, chosen by the edit button's label.
 */
final class EditCityClickListener implements View.OnClickListener {
		final EditableCityAdapter adapter;

		EditCityClickListener(EditableCityAdapter paramEditableCityAdapter) {
			this.adapter = paramEditableCityAdapter;
		}

		public final void onClick(View paramView) {
			// The adapter labels the button "更新" outside edit mode and on the current-city row, so
			// the click updates the city.
			if (((Button) paramView).getText().equals("更新")) {
				// The tag is the Integer position set in getView.
				int i = Integer.parseInt(paramView.getTag().toString());
				final CityVersion localCityVersion = new CityVersion();
				localCityVersion.city = (String) this.adapter.getItem(i);
				// prepareDownload reaches the mirror, so it runs off the UI thread.
				new AsyncTask<Object, Object, String>() {
					protected final String doInBackground(Object... params) {
						return HistoryDb.getInstance()
								.prepareDownload(localCityVersion);
					}

					protected final void onPostExecute(String str3) {
						// A non-null result from prepareDownload is an error message. It is shown
						// as a short toast and no data task starts.
						if (str3 != null) {
							Toast.makeText(MainTabs.instance,
									"数据更新失败：" + str3,
									Toast.LENGTH_SHORT).show();
							return;
						}
						// Type 1 starts an update. DownloadCityTask passes 2 for a first download.
						MainTabs.instance.startDataTask(localCityVersion, 1);
					}
				}.execute();
				return;
			}
			AlertDialog.Builder localBuilder = new AlertDialog.Builder(
					MainTabs.instance).setTitle("数据删除");
			DeleteConfirmListener localDeleteConfirmListener = new DeleteConfirmListener(
					this);
			AlertDialog localAlertDialog = localBuilder.setPositiveButton(
					"删除", localDeleteConfirmListener)
					.setNegativeButton("取消", localDeleteConfirmListener).create();
			// The position is saved on the adapter because the dialog callback gets no view.
			// DeleteConfirmListener reads it back on confirm.
			int j = Integer.parseInt(paramView.getTag().toString());
			this.adapter.selectedPosition = j;
			localAlertDialog.setMessage("确认要删除" + this.adapter.getItem(j) + "市的数据吗？");
			localAlertDialog.show();
		}
	}
