package com.cytaria.buses.database;

/**
 * Serializable through Record; adds seq beside the inherited terminals and name.
 */
public final class NumberedRecord extends Record {
	public int seq;
}
