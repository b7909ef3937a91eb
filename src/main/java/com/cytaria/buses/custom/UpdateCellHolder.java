/*
 * Caches a row's cell and button views in its tag, so recycled rows skip findViewById.
 */
package com.cytaria.buses.custom;

import android.widget.Button;

import com.cytaria.travel.custom.TableCellView;

final class UpdateCellHolder {
	TableCellView cell;
	Button button;
}
