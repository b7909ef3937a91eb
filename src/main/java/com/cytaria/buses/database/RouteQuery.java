package com.cytaria.buses.database;

import com.cytaria.util.QueryBase;

/**
 * 下载城市数据
 */
public final class RouteQuery extends QueryBase {
	/**
	 * Holds the city version whose data file loadRoute fetches.
	 */
	public CityVersion cityVersion;
	public int type = 0;
	
	public RouteQuery(int type) {
		this.type = type;
	}
	
	/**
	 * @param cityVersion 要下载的城市数据
	 */
	public final void loadRoute(CityVersion cityVersion) {
		// Downloads cityVersion.url to the data file path the manager gives for cityVersion.city.
		this.cityVersion = cityVersion;
		download(cityVersion.url, DatabaseManager.getDataFilePath(cityVersion.city));
	}
	
}
