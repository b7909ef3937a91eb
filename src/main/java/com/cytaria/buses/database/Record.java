/*
 * Serializable record pairing a name with its terminals text.
 */
package com.cytaria.buses.database;

import java.io.Serializable;

/**
 * 可序列化的记录
 */
public class Record implements Serializable {
	public String terminals;
	public String name;
}
