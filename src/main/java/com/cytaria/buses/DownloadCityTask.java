/*
 * Runs the preparation step of a city download off the UI thread. onPreExecute shows a spinner
 * that cannot be cancelled, doInBackground calls HistoryDb.prepareDownload, and onPostExecute
 * either reports the returned error message or hands the city to MainTabs.startDataTask. The city
 * arrives from DownloadClickListener as a one-element CityVersion array.
 */
package com.cytaria.buses;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.cytaria.buses.database.CityVersion;
import com.cytaria.buses.database.HistoryDb;

// 下载任务
final class DownloadCityTask extends AsyncTask {
        ProgressDialog progressDialog = null;
        /**
         * Set in doInBackground and read in onPostExecute, after the background step has finished.
         */
        private CityVersion pendingCity;
        final DownloadClickListener parent;

        DownloadCityTask(DownloadClickListener paramDownloadClickListener) {
            this.parent = paramDownloadClickListener;
        }

        protected final Object doInBackground(Object... paramArrayOfObject) {
            // execute passes its CityVersion[] through unchanged as the varargs array, so this
            // cast holds. Only the first element is used.
            this.pendingCity = ((CityVersion[]) paramArrayOfObject)[0];
            // 准备下载
            return HistoryDb.getInstance().prepareDownload(this.pendingCity);
        }

        protected final void onPostExecute(Object result) {
            String str = (String) result;
            // The dialog was created in onPreExecute, so it is non-null here.
            this.progressDialog.cancel();
            this.progressDialog = null;
            // On failure, a short toast shows the message. On success, startDataTask runs with
            // type 2 (the update path uses 1).
            if (str != null) {
                Toast.makeText(MainTabs.instance,
                        "数据下载失败：" + str,
                        Toast.LENGTH_SHORT).show();
                return;
            }
            MainTabs.instance.startDataTask(this.pendingCity, 2);
        }

        /**
         * Not cancelable, so it stays until onPostExecute.
         */
        protected final void onPreExecute() {
            this.progressDialog = new ProgressDialog(
                    parent.adapter.fragment.getActivity());
            this.progressDialog.setProgress(1);
            this.progressDialog.setMessage("正在连接数据源...");
            this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }
    }
