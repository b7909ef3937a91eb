/*
 * Turns a tap on a row's "下载" button into a DownloadCityTask for that row's city.
 */
package com.cytaria.buses;

import android.view.View;

import com.cytaria.buses.database.CityVersion;

// 下载点击触发异步任务
    final class DownloadClickListener implements View.OnClickListener {
        final DownloadCityAdapter adapter;

        DownloadClickListener(DownloadCityAdapter paramDownloadCityAdapter) {
            this.adapter = paramDownloadCityAdapter;
        }

        public final void onClick(View paramView) {
            // The tag is the row position set in DownloadCityAdapter.getView. getItem resolves it
            // against the current filtered list.
            int i = Integer.parseInt(paramView.getTag().toString());
            CityVersion localCityVersion = new CityVersion();
            localCityVersion.city = (String) this.adapter.getItem(i);
            new DownloadCityTask(this).execute(new CityVersion[] {localCityVersion});
        }
    }
