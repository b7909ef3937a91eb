/*
 * Hosts the app's five tabs and runs city data checks, downloads and updates behind progress
 * dialogs. onCreate builds the tabs, restores the chosen radio button and starts a background
 * refresh. checkDataUpdate and startDataTask start background work, and its results come back
 * through the Handler into handleMessage on the main thread. The progressDialog field is shared
 * state: startDataTask starts a task only while it is null, the task listeners update or replace
 * it, and handleMessage or onError cancel it and set it back to null. The ad callbacks only log.
 */
package com.cytaria.buses;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.Toast;

import com.adsmogo.adapters.AdsMogoCustomEventPlatformEnum;
import com.adsmogo.adview.AdsMogoLayout;
import com.adsmogo.controller.listener.AdsMogoListener;
import com.cytaria.buses.database.CityVersion;
import com.cytaria.buses.database.DatabaseManager;
import com.cytaria.buses.database.HistoryDb;
import com.cytaria.buses.database.RouteQuery;
import com.cytaria.event.ChangeDispatcher;
import com.cytaria.travel.custom.AbstractSizableView;
import com.cytaria.util.AboutUtil;
import com.cytaria.util.AppInitializer;
import com.cytaria.util.QueryBase;
import com.cytaria.util.TaskCompleteListener;
import com.cytaria.util.TaskErrorListener;
import com.cytaria.util.TaskProgressListener;

import java.util.List;

public class MainTabs extends TabActivity implements
		TaskCompleteListener, TaskProgressListener,
		TaskErrorListener, AdsMogoListener {
	
	/**
	 * Set at the very start of onCreate and read directly by handleMessage; it holds the most
	 * recently created instance.
	 */
	public static MainTabs instance = null;

	/**
	 * Created in onCreate as a MainTabsHandler, just before the refresh thread starts, so that
	 * thread has a handler to deliver its results to.
	 */
	Handler handler;
	/**
	 * Null means no data dialog is showing, and startDataTask uses that as its guard against
	 * starting a second task.
	 */
	ProgressDialog progressDialog;
	TabHost tabHost;
	private RadioGroup radioGroup;

	private AdsMogoLayout adLayout;

	/**
	 * Handles the results posted by the background data tasks.
	 */
	static void handleMessage(MainTabs tabs, Message message) {
		// A what of 0 or 1 finishes an update check and a what of 2 finishes one city's download
		// or update; any other code is ignored.
		instance.setProgressBarIndeterminateVisibility(false);
		switch (message.what) {
		case 0:
		case 1: {
			tabs.setProgressBarIndeterminateVisibility(false);
			if (tabs.progressDialog != null) {
				tabs.progressDialog.cancel();
				tabs.progressDialog = null;
			}
			// A null list means the check failed, an empty list means every city is current, and a
			// non-empty list holds the cities that have newer data.
			List<CityVersion> updates = HistoryDb.getInstance().updates;
			if (updates != null && updates.size() > 0) {
				AlertDialog dialog = new AlertDialog.Builder(tabs).create();
				dialog.setTitle("数据更新");
				// One TabsDialogListener handles both the cancel button and the update button.
				TabsDialogListener listener = new TabsDialogListener(tabs);
				StringBuffer buffer = new StringBuffer();
				dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", listener);
				dialog.setButton(AlertDialog.BUTTON_POSITIVE, "更新", listener);
				for (CityVersion version : updates) {
					buffer.append(version.city + "，");
				}
				// Each city is followed by a separator, and deleteCharAt drops the last one, so
				// cities A and B turn "A，B，" into "A，B" before the question is appended. The size
				// check above guarantees the buffer is not empty here.
				buffer.deleteCharAt(buffer.length() - 1)
						.append("的数据有更新，\n是否进行数据更新？");
				dialog.setMessage(buffer);
				dialog.show();
				// Once the dialog is shown, no toast follows.
				break;
			}
			// For what 1, the network-error and up-to-date toasts appear only when showCheckResult
			// is set; for what 0 they always appear.
			if (message.what != 0 && !HistoryDb.getInstance().showCheckResult) {
				break;
			}
			if (updates == null) {
				Toast.makeText(tabs, "网络连接错误！", Toast.LENGTH_SHORT).show();
				break;
			}
			if (updates.size() == 0) {
				Toast.makeText(tabs, "数据已经是最新的。", Toast.LENGTH_SHORT).show();
			}
			break;
		}
		case 2: {
			RouteQuery query = (RouteQuery) message.obj;
			// Listeners receive event 1 only when the loaded city is the current city.
			if (HistoryDb.getInstance().isCurCity(query.cityVersion.city)) {
				ChangeDispatcher.getInstance().notifyListeners(1);
			}
			// Type 2 is a download and other types are updates. Type 0 chains through every city
			// in updates.
			String tips = query.type != 2 ? "更新" : "下载";
			// An arg1 of 1 marks a saved file, and any other value is reported as a save failure.
			if (message.arg1 == 1) {
				Toast.makeText(tabs,
						query.cityVersion.city + "市数据" + tips + "完成。",
						Toast.LENGTH_SHORT).show();
				HistoryDb.getInstance().saveDownloaded(query.cityVersion, tabs);
				if (query.type != 2
						&& HistoryDb.getInstance().isCurCity(query.cityVersion.city)) {
					tabs.updateTitle();
				}
				// Success clears the needs-update flag. On failure only updates (any type other
				// than 2) are flagged again, so a failed first download leaves no flag.
				HistoryDb.getInstance().setNeedsUpdate(query.cityVersion, false);
			} else {
				Toast.makeText(tabs, "数据" + tips + "失败：文件保存失败！",
						Toast.LENGTH_SHORT).show();
				if (query.type != 2) {
					HistoryDb.getInstance().setNeedsUpdate(query.cityVersion, true);
				}
			}
			// Type 0 reuses the same query and dialog for the first city left in updates, so
			// progressDialog must still be non-null here. The chain ends once the list is empty.
			if (query.type == 0) {
				if (HistoryDb.getInstance().updates.size() == 0) {
					tabs.setProgressBarIndeterminateVisibility(false);
					tabs.progressDialog.cancel();
					tabs.progressDialog = null;
					break;
				}
				// continue with the next city waiting for an update
				CityVersion next = HistoryDb.getInstance().updates
						.get(0);
				// The same query object carries the listeners set in startDataTask, so the next
				// city's completion comes back through onTaskComplete and this handler again.
				query.loadRoute(next);
				tabs.progressDialog.setMessage("正在更新" + next.city + "市数据...");
				// Resets the bar for the new city, because onTaskComplete left it at 100.
				tabs.progressDialog.setProgress(1);
				tabs.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				break;
			}
			// Types other than 0 handle a single city, so the dialog closes here.
			tabs.setProgressBarIndeterminateVisibility(false);
			tabs.progressDialog.cancel();
			tabs.progressDialog = null;
			if (query.type == 2) {
				AlertDialog dialog = new AlertDialog.Builder(tabs).create();
				dialog.setTitle("数据下载");
				// After a download, the user is asked whether to make the city current, and the
				// listener receives the query together with the two buttons.
				FavoriteDialogListener listener = new FavoriteDialogListener(tabs, query);
				dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "否", listener);
				dialog.setButton(AlertDialog.BUTTON_POSITIVE, "是", listener);
				dialog.setMessage("是否将该城市设为当前城市？");
				dialog.show();
			}
			break;
		}
		default:
			break;
		}
	}

	@Override
	public Class getCustomEvemtPlatformAdapterClass(
			AdsMogoCustomEventPlatformEnum adsMogoCustomEventPlatformEnum) {
		// Returning null supplies no custom ad platform adapter.
		return null;
	}

	@Override
	public void onClickAd(String arg0) {
		Log.d("AdsMOGO SDK", "-=onClickAd=-");
	}

	@Override
	public boolean onCloseAd() {
		Log.d("AdsMOGO SDK", "-=onCloseAd=-");
		return false;
	}

	@Override
	public void onCloseMogoDialog() {
		Log.d("AdsMOGO SDK", "-=onCloseMogoDialog=-");

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		instance=this;
		// The theme is set before super.onCreate so that it applies to the window from the start.
		super.setTheme(android.R.style.Theme);
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView. The indeterminate progress
		// feature enables the title-bar spinner that setProgressBarIndeterminateVisibility
		// toggles.
		this.requestWindowFeature(Window.FEATURE_LEFT_ICON);
		this.requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		AppInitializer.init(this);
		updateTitle();
		this.setContentView(R.layout.maintabs);
		AbstractSizableView.initSizes();
		
		adLayout = (AdsMogoLayout)this.findViewById(R.id.admogo_layout);
        adLayout.setAdsMogoListener(this);
		// Any Throwable from setting the left icon is caught, so a failure here does not stop the
		// tab setup.
		try {
			this.getWindow().setFeatureDrawableResource(
					Window.FEATURE_LEFT_ICON, R.drawable.icon);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		radioGroup = (RadioGroup) this.findViewById(R.id.main_radio);
		tabHost = getTabHost();
		// The tab tags LINE, STOP, STOP2STOP, HISTORY and SETTING also serve as the local activity
		// ids that refreshHistory and notifySettingChanged look up.
		Intent lineSearch = new Intent(this, LineSearchActivity.class);
		tabHost.addTab(tabHost
				.newTabSpec("LINE").setIndicator("LINE")
				.setContent(lineSearch));
		Intent stopSearch = new Intent(this, StopSearchActivity.class);
		tabHost.addTab(tabHost.newTabSpec("STOP").setIndicator("STOP")
				.setContent(stopSearch));
		Intent stopToStopSearch = new Intent(this,
				Stop2StopSearchActivity.class);
		tabHost.addTab(tabHost.newTabSpec("STOP2STOP").setIndicator("STOP2STOP")
				.setContent(stopToStopSearch));
		Intent searchHistory = new Intent(this, HistoryActivity.class);
		tabHost.addTab(tabHost.newTabSpec("HISTORY").setIndicator("HISTORY")
				.setContent(searchHistory));
		Intent setting = new Intent(this, SettingActivity.class);
		tabHost.addTab(tabHost.newTabSpec("SETTING").setIndicator("SETTING")
				.setContent(setting));

		// The radio group stands in for the tab widget. The listener is attached before check() so
		// that the restored choice also selects its tab.
		radioGroup.setOnCheckedChangeListener(new TabCheckedListener(this));
		// The saved choice comes from the instance state after a recreate, otherwise from the
		// preferences written in onPause, and defaults to the first button.
		int type;
		if (savedInstanceState != null)
			type = savedInstanceState.getInt("type", R.id.radio_button0);
		else
			type = this.getPreferences(MODE_PRIVATE).getInt("type",
					R.id.radio_button0);
		// An id that matches none of the five buttons falls back to the first button.
		if (type != R.id.radio_button0 && type != R.id.radio_button1
				&& type != R.id.radio_button2 && type != R.id.radio_button3
				&& type != R.id.radio_button4)
			type = R.id.radio_button0;
		radioGroup.check(type);
		handler = new MainTabsHandler(this);
		new Thread(new RefreshRunnable(this)).start();
	}

	@Override
	protected void onDestroy() {
		// Databases are closed before super.onDestroy.
		HistoryDb.getInstance().closeDb(this);
		DatabaseManager.getInstance().close();
		// The tabs' listeners go with them.
		ChangeDispatcher.getInstance().clear();
		// 需要释放clear静态资源缓存
		if (adLayout != null) {
			// The ad layout's static state is cleared only if the layout was found in onCreate.
			AdsMogoLayout.clear();
			adLayout.clearThread();
		}
		
		super.onDestroy();
	}

	@Override
	public void onFailedReceiveAd() {
		Log.d("AdsMOGO SDK", "-=onFailedReceiveAd=-");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item ids 2, 3 and 4 match the cases in onOptionsItemSelected.
		menu.add(1, 2, 0, "数据更新");
		menu.add(1, 3, 1, "使用帮助");
		menu.add(1, 4, 2, "关于");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 2:
			this.checkDataUpdate();
			return true;
		case 3:
			Intent intent = new Intent();
			intent.setClass(this, HelpActivity.class);
			this.startActivity(intent);
			return true;
		case 4:
			AboutUtil.showAbout(this, HistoryDb.appName + "V2.0");
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		HistoryDb.getInstance().saveSettings(this);
		SharedPreferences.Editor editor = this.getPreferences(MODE_PRIVATE).edit();
		// Saves the checked button so that the next onCreate without saved state reopens this tab.
		editor.putInt("type", radioGroup.getCheckedRadioButtonId());
		editor.commit();
	}

	@Override
	public void onProgress(int progress) {
		// Receives task progress for the dialog that startDataTask or a type 0 chain has open.
		progressDialog.setProgress(progress);
	}

	@Override
	public void onRealClickAd() {
		Log.d("AdsMOGO SDK", "-=onRealClickAd=-");
	}

	@Override
	public void onReceiveAd(ViewGroup arg0, String arg1) {
		Log.d("AdsMOGO SDK", "-=onReceiveAd=-");
	}

	@Override
	public void onRequestAd(String arg0) {
		Log.d("AdsMOGO SDK", "-=onRequestAd=-");
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putInt("type", radioGroup.getCheckedRadioButtonId());
		super.onSaveInstanceState(outState);
	}

	public void refreshHistory() {
		// Looks up the history tab's activity by its tag. The result is null if that tab has not
		// been started, and then nothing is refreshed.
		HistoryActivity activity = (HistoryActivity) getLocalActivityManager()
				.getActivity("HISTORY");
		if (activity != null)
			activity.refreshAdapter();
	}

	/**
	 * check for data updates
	 */
	public void checkDataUpdate() {
		this.setProgressBarIndeterminateVisibility(true);
		// The spinner dialog cannot be cancelled by the user. LoadRunnable runs the check off the
		// main thread, and the what 0 or 1 case of handleMessage closes the dialog.
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setTitle("数据更新");
		progressDialog.setMessage("正在检查数据更新...");
		progressDialog.setProgress(1);
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(false);
		progressDialog.show();
		new Thread(new LoadRunnable(this)).start();
	}

	@Override
	public final void onTaskComplete(final QueryBase task) {
		// For type 0 the horizontal dialog stays open so the next city can reuse it, while other
		// types swap it for a spinner during processing. FavoriteCheckRunnable then runs off the
		// main thread.
		progressDialog.setProgress(100);
		int taskType = ((RouteQuery) task).type;
		if (taskType != 0) {
			progressDialog.cancel();
			progressDialog = new ProgressDialog(this);
			progressDialog.setProgress(1);
			progressDialog.setMessage("正在进行数据处理...");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
		new Thread(new FavoriteCheckRunnable(this, (RouteQuery) task)).start();
	}

	public final void startDataTask(final CityVersion cityVersion, int type) {
		// A non-null dialog means a task is already running, so the call is ignored without any
		// notice to the caller.
		if (progressDialog == null) {
			this.setProgressBarIndeterminateVisibility(true);
			progressDialog = new ProgressDialog(this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			// Type 2 is labeled as a download, and any other type as an update.
			String tips = type != 2 ? "更新" : "下载";
			progressDialog.setTitle("数据" + tips);
			progressDialog.setMessage("正在" + tips + cityVersion.city + "市数据...");
			progressDialog.setProgress(1);
			progressDialog.setIndeterminate(false);
			progressDialog.setCancelable(false);
			progressDialog.show();
			// All three listeners are this activity, so completion, progress and errors return to
			// onTaskComplete, onProgress and onError.
			RouteQuery query = new RouteQuery(type);
			query.setTaskCompleteListener(this);
			query.setTaskErrorListener(this);
			query.setTaskProgressListener(this);
			query.loadRoute(cityVersion);
		}
	}

	public final void notifySettingChanged(int type) {
		// Passes the type through unchanged, and SettingActivity decides which lists to refresh;
		// nothing happens if that tab has not been started.
		SettingActivity activity = (SettingActivity) getLocalActivityManager()
				.getActivity("SETTING");
		if (activity != null) {
			activity.refreshCityLists(type);
		}
	}

	public final void updateTitle() {
		setTitle(HistoryDb.getInstance().getTitle());
	}

	@Override
	public final void onError(Exception e) {
		// Setting the dialog back to null lets startDataTask run again.
		progressDialog.cancel();
		progressDialog = null;
		Log.e(e.getMessage(), "");
		Toast.makeText(this, "数据更新失败：" + e.getLocalizedMessage(),
				Toast.LENGTH_SHORT).show();
	}

	public final void searchStop(String stop) {
		// Checking the radio button switches tabs first, so getCurrentActivity returns the stop
		// search activity for the cast.
		radioGroup.check(R.id.radio_button1);
		((StopSearchActivity) getCurrentActivity()).showStop(stop);
	}

	public final void searchStopToStop(String stop) {
		radioGroup.check(R.id.radio_button2);
		Stop2StopSearchActivity activity = (Stop2StopSearchActivity) getCurrentActivity();
		// The text is split on " 至 ", so "A 至 B" fills stop A as the start and stop B as the end.
		String[] stops = stop.split(" 至 ");
		activity.fillStops(stops[0], stops[1]);
	}
}
