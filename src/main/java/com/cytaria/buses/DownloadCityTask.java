package com.cytaria.buses;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.cytaria.buses.database.CityVersion;
import com.cytaria.buses.database.HistoryDb;

// 下载任务
final class DownloadCityTask extends AsyncTask {
        /**
         * Created in onPreExecute and cancelled in onPostExecute, both on the UI thread.
         */
        ProgressDialog progressDialog = null;
        private CityVersion pendingCity;
        final DownloadClickListener parent;

        DownloadCityTask(DownloadClickListener paramDownloadClickListener) {
            this.parent = paramDownloadClickListener;
        }

        /**
         * Runs off the UI thread. prepareDownload returns null on success, otherwise an error
         * message.
         */
        protected final Object doInBackground(Object... paramArrayOfObject) {
            // Kept for onPostExecute, which receives only the result string.
            this.pendingCity = ((CityVersion[]) paramArrayOfObject)[0];
            // 准备下载
            return HistoryDb.getInstance().prepareDownload(this.pendingCity);
        }

        protected final void onPostExecute(Object result) {
            String str = (String) result;
            this.progressDialog.cancel();
            this.progressDialog = null;
            // On failure, a short toast shows the message. On success, startDataTask runs with
            // mode 2 (the update path uses 1).
            if (!(str == null)) {
                Toast localToast = Toast.makeText(MainTabs.instance,
                        "数据下载失败：" + str,
                        0);
                localToast.show();
                return;
            }
            MainTabs localMainTabs = MainTabs.instance;
            CityVersion localCityVersion = this.pendingCity;
            int i = 2;
            localMainTabs.startDataTask(localCityVersion, i);
        }

        /**
         * Not cancelable, so it stays until onPostExecute. Style 0 is
         * ProgressDialog.STYLE_SPINNER.
         */
        protected final void onPreExecute() {
            ProgressDialog localProgressDialog1 = new ProgressDialog(
                    parent.adapter.fragment3.getActivity());
            this.progressDialog = localProgressDialog1;
            ProgressDialog localProgressDialog2 = this.progressDialog;
            int i = 1;
            localProgressDialog2.setProgress(i);
            ProgressDialog localProgressDialog3 = this.progressDialog;
            String str1 = "正在连接数据源...";
            localProgressDialog3.setMessage(str1);
            ProgressDialog localProgressDialog4 = this.progressDialog;
            int j = 0;
            localProgressDialog4.setProgressStyle(j);
            ProgressDialog localProgressDialog5 = this.progressDialog;
            boolean k = false;
            localProgressDialog5.setCancelable(k);
            this.progressDialog.show();
        }
    }
