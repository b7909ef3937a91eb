/*
 * Told on the UI thread that a QueryBase download finished.
 */
package com.cytaria.util;

public interface TaskCompleteListener {

	void onTaskComplete(QueryBase task);
}
