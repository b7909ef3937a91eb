package com.cytaria.util;

public interface TaskProgressListener {

	/**
	 * @param progress 0 to 100
	 */
	void onProgress(int progress);
}
