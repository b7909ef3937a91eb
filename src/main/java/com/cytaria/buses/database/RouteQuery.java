package com.cytaria.buses.database;

import com.cytaria.util.QueryBase;

/**
 * 下载城市数据
 */
public final class RouteQuery extends QueryBase {
	/**
	 * Holds the city version whose data file loadRoute fetches.
	 */
	public CityVersion route;
	public int mode = 0;
	
	public RouteQuery(int mode) {
		this.mode = mode;
	}
	
	/**
	 * @param route 要下载的城市数据
	 */
	public final void loadRoute(CityVersion route) {
		// Downloads route.url to the data file path the manager gives for route.city.
		this.route = route;
		DatabaseManager dbManager = DatabaseManager.getInstance();
		String db1 = dbManager.getDataFilePath(route.city);
		download(route.url, db1);
	}
	
}
