/*
 * Subclasses call download with a URL and a file path. A DownloadTask copies the response into
 * that file on a background thread and publishes percentages. It then calls the complete or error
 * listener. All three listeners are called without null checks, so each must be set before
 * download.
 */
package com.cytaria.util;

import android.os.AsyncTask;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads a URL into a file off the UI thread. Progress, completion and errors reach the
 * listeners on the UI thread.
 */
public class QueryBase {
	private TaskCompleteListener completeListener;
	private TaskErrorListener errorListener;
	private TaskProgressListener progressListener;

	public final void setTaskCompleteListener(TaskCompleteListener listener) {
		completeListener = listener;
	}

	public final void setTaskErrorListener(TaskErrorListener listener) {
		errorListener = listener;
	}

	public final void setTaskProgressListener(TaskProgressListener listener) {
		progressListener = listener;
	}

	protected final void download(String url, String path) {
		// THREAD_POOL_EXECUTOR lets several downloads run at once instead of queueing behind one
		// another on the serial default.
		new DownloadTask(url, path).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	private final class DownloadTask extends AsyncTask<Object, Integer, Exception> {
		private final String url;
		private final String path;

		DownloadTask(String url, String path) {
			this.url = url;
			this.path = path;
		}

		@Override
		protected Exception doInBackground(Object... params) {
			try {
				URLConnection connection = new URL(url).openConnection();
				// The length is -1 when the server sends none; then only 0 and 100 are published.
				int length = connection.getContentLength();
				InputStream in = connection.getInputStream();
				OutputStream out = new FileOutputStream(path);
				byte[] buffer = new byte[4096];
				long done = 0;
				int read;
				publishProgress(0);
				while ((read = in.read(buffer)) != -1) {
					out.write(buffer, 0, read);
					done += read;
					if (length > 0) {
						// done is a long, so done * 100 can't overflow on large files; for
						// example, 2048 of 8192 bytes gives 25.
						publishProgress((int) (done * 100 / length));
					}
				}
				out.close();
				in.close();
				publishProgress(100);
				return null;
			} catch (Exception e) {
				// Any failure, from opening the connection to writing the file, is returned rather
				// than thrown so onPostExecute can pass it to the error listener.
				return e;
			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			progressListener.onProgress(values[0]);
		}

		@Override
		protected void onPostExecute(Exception error) {
			if (error == null) {
				// Passes the QueryBase itself, so one listener can tell several queries apart.
				completeListener.onTaskComplete(QueryBase.this);
			} else {
				errorListener.onError(error);
			}
		}
	}
}
