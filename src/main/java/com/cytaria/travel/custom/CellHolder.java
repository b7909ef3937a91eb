/*
 * Keeps the TableCellView in the row view's tag so TableCellAdapter can rebind recycled rows.
 */
package com.cytaria.travel.custom;

final class CellHolder{
	TableCellView cell;
}
