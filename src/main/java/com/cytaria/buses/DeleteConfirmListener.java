/*
 * Handles the answer in the delete-confirmation dialog that EditCityClickListener builds.
 * EditCityClickListener stores the row position in the adapter's selectedPosition before it shows
 * the dialog. Confirming removes that city's downloaded data through HistoryDb.
 */
package com.cytaria.buses;

import android.content.DialogInterface;

import com.cytaria.buses.database.HistoryDb;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final EditCityClickListener parent;

	DeleteConfirmListener(EditCityClickListener paramEditCityClickListener) {
		this.parent = paramEditCityClickListener;
	}

	public final void onClick(DialogInterface paramDialogInterface, int arg2) {
		// The dialog is dismissed first, so either button closes it before anything else runs.
		paramDialogInterface.cancel();
		// The "取消" button only closes the dialog.
		if (arg2 == DialogInterface.BUTTON_NEGATIVE) {
			return;
		}
		EditableCityAdapter adapter = this.parent.adapter;
		String str = (String) adapter.getItem(adapter.selectedPosition);
		// 这里删除数据库。
		HistoryDb.getInstance().removeDownloaded(str);
	}
}
