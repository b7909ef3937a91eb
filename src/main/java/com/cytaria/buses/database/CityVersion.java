/*
 * Holds a city's download URL and data version for updates; equality and hashing use only city, so
 * list lookups match by city.
 */
package com.cytaria.buses.database;

/**
 * 下载或更新用到的临时信息
 */
public final class CityVersion {
	public String url;
	/**
	 * 日期或版本，保存至数据库
	 */
	public String date;
	public String city;
	
	@Override
	public final boolean equals(Object object) {
		boolean r = object instanceof CityVersion;
		if (r) {
			CityVersion cv = (CityVersion) object;
			r = this.city.equals(cv.city);
		}
		return r;
	}
	
	@Override
	public final int hashCode() {
		return city.hashCode();
	}
	
}
