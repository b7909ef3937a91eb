package com.cytaria.buses.database;

import java.util.Comparator;

/**
 * Sorts NumberedRecord values by seq, ascending, so routes with fewer steps come first.
 */
final class RouteStepComparator implements Comparator {
    final DatabaseManager outer;
    RouteStepComparator(DatabaseManager dbMgr) {
        this.outer = dbMgr;
    }
    @Override
    public final int compare(Object obj1, Object obj2) {
        NumberedRecord record1 = (NumberedRecord) obj1;
        NumberedRecord record2 = (NumberedRecord) obj2;
        return record1.seq - record2.seq;
    }
}
