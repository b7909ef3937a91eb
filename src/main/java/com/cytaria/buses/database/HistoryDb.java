/*
 * Keeps the bus app's local state: SharedPreferences settings, three history tables mirrored by
 * in-memory lists, and a downloaded table mapping each non-current city to its data version.
 * open() builds the instance by reading the city-to-code asset and then loading settings and
 * tables. checkUpdates finds a working mirror and compares remote versions with local ones to fill
 * updates, while prepareDownload and saveDownloaded bracket a single city's download. Each history
 * change writes both the list and its table and then asks MainTabs to refresh.
 */
package com.cytaria.buses.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.cytaria.event.ChangeDispatcher;
import com.cytaria.util.AboutUtil;
import com.cytaria.util.Mirror;
import com.cytaria.buses.MainTabs;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 保存历史记录及软件相关设置
 */
public final class HistoryDb extends SQLiteOpenHelper {

	/**
	 * Set by open() and returned by getInstance(); each open() replaces it.
	 */
	private static HistoryDb instance;
	public static String appName = "全国公交线路查询系统";
	
	/**
	 * 未下载的城市
	 */
	public List<String> cities;
	/**
	 * 可更新的城市，为null表示检查失败
	 */
	public List<CityVersion> updates;
	/**
	 * 数据下载地址，为null表示尚未获取或获取失败
	 */
	public String baseUrl;
	public boolean showCheckResult;
	/**
	 * 以####分隔的镜像列表，为null时使用内置镜像
	 */
	private String mirrors;
	
	/**
	 * Guards checkUpdates against a second overlapping run and is cleared at the end of each
	 * check.
	 */
	private boolean checking = false;
	/**
	 * The current city and its version live here rather than in downloaded; loadSettings removes
	 * curCity from downloaded, and getCityDate chooses between the two.
	 */
	private String curCity = "北京";
	private String curDate;
	
	/**
	 * 已下载城市及其版本
	 */
	public Map<String, String> downloaded = new HashMap<String, String>();
	public boolean searchBlur = true;
	public boolean searchNight = true;
	/**
	 * 书签列表
	 */
	public List<String> bookmarks = new ArrayList<String>();
	/**
	 * 查询过的车站名称
	 */
	public List<String> stopNames = new ArrayList<String>();
	/**
	 * 查询过的路线名称
	 */
	public List<String> routeNames = new ArrayList<String>();
	/**
	 * 更新失败、仍需更新的城市
	 */
	public List<CityVersion> pendingDownloads = new ArrayList<CityVersion>();
	
	/**
	 * Runs after the super constructor call, so the helper already has its name and version; on
	 * first use onCreate builds the tables before loadSettings reads them.
	 */
	private SQLiteDatabase db = getWritableDatabase();
	/**
	 * 城市与代码的键值对
	 * [城市-代码]
	 */
	private Map<String, String> cityCodes;
	
	/**
	 * 读取城市代码表并载入设置
	 */
	private HistoryDb(Context context, String name) {
		// Schema version 2 with no cursor factory; onUpgrade does nothing, so existing tables stay
		// as they are.
		super(context, name, null, 2);
		try {
			InputStream is = context.getAssets().open("allcities.plist");
			// Must be filled before loadSettings, which builds the selectable city list from these
			// keys.
			cityCodes = AboutUtil.parsePlist(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		//装入设置、书签和历史
		loadSettings(context);
	}
	
	/**
	 * @param table [bookmark stop stops]
	 */
	private void insertRow(String table, String value) {
		// The table name is concatenated while the value is bound; each history table has a single
		// column, so one value fills a row.
		db.execSQL("insert into " + table + " values(?)", new Object[] {value});
	}
	
	private void deleteRow(String table, String key) {
		// All three history tables name their column stop, so this serves bookmark, stop and
		// stops; the downloaded table uses its own delete statement.
		db.execSQL("delete from " + table + " where stop = ?", new Object[] {key});
	}
	
	/**
	 * @param city
	 * @param version 本地版本
	 * @return null 获取远程日期失败或无需更新
	 */
	private CityVersion findUpdate(String city, String version) {
		String code = cityCodes.get(city);
		String remoteVersion = fetchVersion(city);
		CityVersion update = null;
		if (remoteVersion != null) {
			// Versions are compared with String.compareTo, so only a remote value that sorts later
			// character by character counts as newer; for example remote "b" against local "a"
			// gives an update, while equal values give null.
			if (remoteVersion.compareTo(version) > 0) {
				update = new CityVersion();
				update.url = baseUrl + code + ".zip";
				update.date = remoteVersion;
				update.city = city;
				
				Log.d("info.remoteURL", update.url);
				Log.d("info.remoteDate", update.date);
				Log.d("info.city", update.city);
			}
		}
		return update;
	}
	
	/**
	 * 依次尝试各镜像，取第一个可用的下载地址
	 */
	private void fetchBaseUrl() {
		// Clearing here means every mirror lookup, including one triggered by prepareDownload,
		// drops the cities whose earlier download failed.
		pendingDownloads.clear();
		Mirror mirror = null;
		// Stored mirrors take precedence over the built-in pair, and each candidate base is tried
		// in order.
		String urls = mirrors != null ? mirrors :
				"https://bitbucket.org/cytaria/mydata/raw/master/Bus/####" +
				"https://mydata-wxn.googlecode.com/git/Bus/";
		for (String baseUrl : AboutUtil.loadStrings(urls)) {
			String url = baseUrl + "verify60.txt";
			// The first base whose verification file yields a Mirror wins and the loop stops; if
			// none does, baseUrl becomes null, which callers treat as a network failure.
			mirror = AboutUtil.fetchMirror(url);
			if (mirror != null) {
				mirror.baseUrl = baseUrl;
				break;
			}
		}
		baseUrl = (mirror == null? null : mirror.baseUrl);
	}
	
	/**
	 * 读取设置、历史记录及已下载城市
	 */
	private void loadSettings(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("MAIN", Context.MODE_PRIVATE);
		// On first run the current city falls back to 北京 and both search flags to false,
		// overriding the field defaults of true.
		curCity = prefs.getString("curCity", "北京");
		mirrors = prefs.getString("mirrors", null);
		searchBlur = prefs.getBoolean("isSearchBlur", false);
		searchNight = prefs.getBoolean("isSearchNight", false);
		//初始化书签和历史列表
		loadTable("bookmark");
		loadTable("stop");
		loadTable("stops");
		
		Cursor csr = null;
		try {
			csr = db.rawQuery("select * from downloaded", null);
			while (csr.moveToNext()) {
				String city = csr.getString(0);
				String date = csr.getString(1);
				// Column order is city then version, as created in onCreate; a city seen earlier
				// keeps its first version.
				if (!downloaded.containsKey(city)) {
					downloaded.put(city, date);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (csr != null) {csr.close();}
		}
		//待选城市排除当前城市及已下载的城市
		downloaded.remove(curCity);
		// Selectable cities are every code-table city except the current and downloaded ones,
		// sorted; with codes {A, B, C}, current A and downloaded {B}, the list is [C].
		cities = new ArrayList<String>(cityCodes.keySet());
		cities.remove(curCity);
		cities.removeAll(downloaded.keySet());
		Collections.sort(cities);
	}
	
	/**
	 * Picks the list that mirrors the table and appends its rows in query order; column 0 is the
	 * only column.
	 */
	private void loadTable(String table) {
		List<String> names = null;
		if ("bookmark".equals(table)) {
			names = bookmarks;
		} else if ("stop".equals(table)) {
			names = stopNames;
		} else if ("stops".equals(table)) {
			names = routeNames;
		}
		Cursor csr = db.query(table, null, null, null, null, null, null);
		csr.moveToFirst();
		while (!csr.isAfterLast()) {
			String name = csr.getString(0);
			names.add(name);
			csr.moveToNext();
		}
		csr.close();
	}
	
	private void addBookmark(String station) {
		if (!bookmarks.contains(station)) {
			// Once the list holds 21 entries the oldest one at index 0 is dropped from list and
			// table before the new one is added, so the size stays at 21.
			if (bookmarks.size() > 20) {
				String old = bookmarks.remove(0);
				deleteRow("bookmark", old);
			}
			bookmarks.add(station);
			insertRow("bookmark", station);
			MainTabs.instance.refreshHistory();
		}
	}
	
	private String fetchVersion(String city) {
		String version = null;
		//通过城市获取代码
		String code = cityCodes.get(city);
		// Version files sit under versions/ and are named by city code.
		String url = baseUrl + "versions/" + code + ".plist";
		List<String> ver = AboutUtil.loadStrings(url);
		// A valid response gives exactly two strings and the first is the version; anything else
		// is logged and yields null.
		if (ver.size() == 2) {
			version = ver.get(0);
		} else {
			Log.e("checkCity", "fail to get version:" + city);
		}
		return version;
	}
	
	/**
	 * 查询远程版本并设置下载地址
	 * @return 错误信息；null 表示可以开始下载
	 */
	public final String prepareDownload(CityVersion update) {
		// A mirror is looked up only when none is known yet, and baseUrl is checked again because
		// that lookup may fail.
		if (baseUrl == null) {
			fetchBaseUrl();
		}
		String error = null;
		if (baseUrl == null) {
			error = "网络连接异常。";
		} else {
			// The version is fetched first so saveDownloaded can record it; the URL is set even
			// when this fetch fails, but an error message is returned in that case.
			update.date = fetchVersion(update.city);
			if (update.date == null) {
				error = "网络连接异常。";
			}
			String code = cityCodes.get(update.city);
			update.url = baseUrl + code + ".zip";
		}
		return error;
	}
	
	/**
	 * 下载完成后保存城市数据版本
	 */
	public final void saveDownloaded(CityVersion update, Context context) {
		SharedPreferences.Editor edit = context.getSharedPreferences("MAIN", Context.MODE_PRIVATE).edit();
		int rebuild = 0;
		// For the current city only curDate and its preference change; downloaded and its table
		// are left alone.
		if (update.city.equals(curCity)) {
			curDate =  update.date;
			edit.putString("curDate", curDate);
			if (MainTabs.instance != null) {
				MainTabs.instance.notifySettingChanged(1);
			}
		} else {
			//在下载表中查找
			boolean inDb = false;
			 Cursor csr = null;
			try {
				// Checks whether the city already has a row so the next step can choose update or
				// insert, since city is the primary key.
				csr = db.rawQuery("select * from downloaded where city=?",
						new String[] {update.city});
				inDb = csr.moveToNext();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (csr != null) {csr.close();}
			}
			
			//不是当前城市则只更新数据库，数据库中有则更新，否则插入
			if (inDb) {
				db.execSQL("update downloaded set version=? where city=?",
						new Object[] {String.valueOf(update.date), update.city});
				// rebuild is 1 only when an existing city's data was replaced; a first download
				// passes 0 to MainTabs.
				rebuild = 1;
			} else {
				db.execSQL("insert into downloaded values(?, ?)",
						new Object[] {update.city, String.valueOf(update.date)});
			}
			//已下载列表中增加该城市并从城市列表中删除
			if (!isCurCity(update.city)) {
				// The city leaves the selectable list and enters downloaded with its new version.
				cities.remove(update.city);
				downloaded.put(update.city, update.date);
			}
			if (MainTabs.instance != null) {
				MainTabs.instance.notifySettingChanged(rebuild);
			}
		}
		// One commit covers both branches; in the non-current branch the editor has no changes.
		edit.commit();
	}
	
	/**
	 * 从更新列表中移除，仍需更新时加入待更新列表
	 * @param needsUpdate
	 */
	public final void setNeedsUpdate(CityVersion update, boolean needsUpdate) {
		if (updates != null) {
			// Removal goes through CityVersion.equals, so any entry with the same city is dropped
			// whatever its url or date.
			updates.remove(update);
		}
		if (needsUpdate) {
			// Cities kept here still report true from needsUpdate until the next mirror lookup
			// clears the list.
			pendingDownloads.add(update);
		}
	}
	
	/**
	 * 设置当前城市的数据日期，为null时使用默认日期
	 */
	public final void setCurDate(String date, Context context) {
		// A null date falls back to the same fixed default that resetDate writes, and the value is
		// committed at once.
		if (date == null) {
			curDate = "2013-09-23";
		} else {
			curDate = date;
		}
		SharedPreferences.Editor edit = context.getSharedPreferences("MAIN", Context.MODE_PRIVATE).edit();
		edit.putString("curDate", curDate);
		edit.commit();
	}

	public final void addRecentRoute(String from, String to) {
		String info = from + " 至 " + to;
		// Repeated route text is ignored entirely, so its stops are not re-added either; the list
		// is capped as in addBookmark.
		if (!routeNames.contains(info)) {
			if (routeNames.size() > 20) {
				String old = routeNames.remove(0);
				deleteRow("stops", old);
			}
			routeNames.add(info);
			insertRow("stops", info);
			addStop(from);
			addStop(to);
			MainTabs.instance.refreshHistory();
		}
	}
	
	public final boolean needsUpdate(String city) {
		// A probe with only city set is enough because CityVersion equality compares city alone;
		// && binds tighter than ||, so pending entries count even when updates is null.
		CityVersion update = new CityVersion();
		update.city = city;
		return updates != null && updates.contains(update) ||
				pendingDownloads.contains(update);
	}
	
	/**
	 * 检查当前城市及已下载城市的数据更新
	 * @return 正在检查时返回false
	 */
	public final boolean checkUpdates(boolean visible) {
		// showCheckResult is set even when a check is already running.
		showCheckResult = visible;
		// A second call while a check runs returns false at once without touching updates.
		if (checking) return false;
		checking = true;
		fetchBaseUrl();
		pendingDownloads.clear();
		
		// Without a mirror updates becomes null, marking a failed check; with one it becomes a
		// fresh list, empty when nothing is newer.
		if (baseUrl != null) {
			List<CityVersion> list = new ArrayList<CityVersion>();
			//检查当前城市
			CityVersion update = findUpdate(curCity, curDate);
			if (update != null) {
				list.add(update);
			}
			//检查已下载城市
			Set<String> cities = downloaded.keySet();
			for (String city : cities) {
				update = findUpdate(city, downloaded.get(city));
				if (update != null) {
					list.add(update);
				}
			}
			updates = list;
		} else {
			updates = null;
		}
		checking = false;
		return true;
	}
	
	public final String getTitle() {
		// App name, a fixed version label, then current city and date joined with no separator.
		return appName + "V2.0 " + curCity + curDate;
	}
	
	public final void saveSettings(Context context) {
		SharedPreferences.Editor edit = context.getSharedPreferences("MAIN", Context.MODE_PRIVATE).edit();
		edit.putBoolean("isSearchBlur", searchBlur);
		edit.putBoolean("isSearchNight", searchNight);
		edit.putString("curDate", curDate);
		edit.putString("curCity", curCity);
		edit.commit();
	}
	
	public final boolean isCurCity(String city) {
		return curCity.equals(city);
	}
	
	public final String getCurCity() {
		return curCity;
	}
	
	public final String getCityDate(String city) {
		String ret;
		// Returns curDate for the current city, otherwise the downloaded version, which is null
		// for a city never downloaded.
		if (isCurCity(city)) {
			ret = curDate;
		} else {
			ret = downloaded.get(city);
		}
		return ret;
	}
	
	public final synchronized void closeDb(Context context) {
		System.out.println("History DB close!");
		// Settings are saved before closing; the helper closes first, then the field is closed if
		// still open and cleared.
		saveSettings(context);
		super.close();
		if (db != null && db.isOpen()) {
			db.close();
			db = null;
		}
	}
	
	/**
	 * 将当前数据日期重置为默认值
	 */
	public final void resetDate(Context context) {
		curDate = "2013-09-23";
		SharedPreferences.Editor edit = context.getSharedPreferences("MAIN", Context.MODE_PRIVATE).edit();
		edit.putString("curDate", curDate);
		edit.commit();
	}
	
	public final void removeBookmark(String combo) {
		bookmarks.remove(combo);
		deleteRow("bookmark", combo);
		MainTabs.instance.refreshHistory();
	}

	/** 记录车站并加入书签 */
	public final void addStop(String stop) {
		addBookmark(stop);
		// The bookmark call runs before the history check, so a stop already in history is still
		// bookmarked; addBookmark ignores repeats.
		if (!stopNames.contains(stop)) {
			if (stopNames.size() > 20) {
				String old = stopNames.remove(0);
				deleteRow("stop", old);
			}
			stopNames.add(stop);
			insertRow("stop", stop);
			addBookmark(stop);
			MainTabs.instance.refreshHistory();
		}
	}
	
	public final void removeStop(String stop) {
		stopNames.remove(stop);
		deleteRow("stop", stop);
		MainTabs.instance.refreshHistory();
	}
	
	public final void removeRecentRoute(String combo) {
		routeNames.remove(combo);
		deleteRow("stops", combo);
		MainTabs.instance.refreshHistory();
	}
	
	/**
	 * 从已下载列表中删除城市，放回待选城市列表
	 * @param city
	 */
	public final void removeDownloaded(String city) {
		downloaded.remove(city);
		// The city goes back to the selectable list, re-sorted, and its downloaded row is deleted.
		cities.add(city);
		Collections.sort(cities);
		db.execSQL("delete from downloaded where city = ?", new Object[] {city});
		MainTabs.instance.notifySettingChanged(1);
	}

	/**
	 * 切换当前城市，原城市保存到已下载列表
	 * @param city
	 */
	public final void setCurCity(String city) {
		if (!curCity.equals(city)) {
			// The outgoing city and its version move into downloaded, both map and table; a failed
			// insert, such as an existing row for that city, is only logged.
			downloaded.put(curCity, curDate);
			try {
				db.execSQL("insert into downloaded values(?, ?)",
						new Object[] {curCity, String.valueOf(curDate)});
			} catch (Exception e) {
				Log.e("setCurCity", e.getMessage());
			}
			curCity = city;
			// The incoming city's version comes from downloaded, null if it was never there, and
			// the city is then removed from map and table.
			curDate = downloaded.get(city);
			downloaded.remove(city);
			db.execSQL("delete from downloaded where city = ?", new Object[] {curCity});
			if (MainTabs.instance != null) {
				//刷新界面并重新打开数据库
				MainTabs.instance.notifySettingChanged(1);
				MainTabs.instance.updateTitle();
				DatabaseManager.instance.close();
				DatabaseManager.instance.openDatabases();
				ChangeDispatcher.getInstance().notifyListeners(1);
			}
		}
	}
	
	/**
	 * @return 最近打开的实例
	 */
	public static HistoryDb getInstance() {
		return instance;
	}
	
	public static HistoryDb open(Context context) {
		// Each call constructs a new helper and replaces the shared instance.
		instance = new HistoryDb(context, "history");
		return instance;
	}
	
	@Override
	public final void onCreate(SQLiteDatabase db) {
		// Each table's first column is its primary key, so a value can't be stored twice; callers
		// check their lists before inserting.
		db.execSQL("create table if not exists bookmark(stop varchar primary key)");
		db.execSQL("create table if not exists stop(stop varchar primary key)");
		db.execSQL("create table if not exists stops(stop varchar primary key)");
		db.execSQL("create table if not exists downloaded(city varchar primary key, version varchar)");
	}
	
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
	
}
