package com.cytaria.buses;

import android.content.DialogInterface;

import com.cytaria.buses.database.HistoryDb;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final EditCityClickListener parent;

	DeleteConfirmListener(EditCityClickListener paramEditCityClickListener) {
		this.parent = paramEditCityClickListener;
	}

	/**
	 * Serves both dialog buttons. The dialog closes whichever is pressed.
	 */
	public final void onClick(DialogInterface paramDialogInterface, int arg2) {
		paramDialogInterface.cancel();
		// -2 is DialogInterface.BUTTON_NEGATIVE, the "取消" button.
		if (arg2 == -2) {
			return;
		}
		EditCityClickListener localEditCityClickListener1 = this.parent;
		EditableCityAdapter localEditableCityAdapter = localEditCityClickListener1.adapter;
		// Uses the position saved when the dialog opened. It becomes a city name only at confirm
		// time.
		int i = localEditableCityAdapter.selectedPosition;
		EditCityClickListener localEditCityClickListener2 = this.parent;
		EditableCityAdapter localObject = localEditCityClickListener2.adapter;
		int j = i;
		String str = (String) localObject.getItem(j);
		// 这里删除数据库。
		HistoryDb.getInstance().removeDownloaded(str);
	}
}
