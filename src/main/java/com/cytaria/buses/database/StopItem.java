/*
 * A serializable stop name with its 1-based position on a line.
 */
package com.cytaria.buses.database;

import java.io.Serializable;

public final class StopItem implements Serializable {
    public String name;
    public int order;
}
