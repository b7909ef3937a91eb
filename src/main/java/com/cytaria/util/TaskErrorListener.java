/*
 * Receives, on the UI thread, the exception that ended a download.
 */
package com.cytaria.util;

public interface TaskErrorListener {

	void onError(Exception e);
}
