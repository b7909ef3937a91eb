/*
 * Orders route records by ascending seq, the step count between two stops.
 */
package com.cytaria.buses.database;

import java.util.Comparator;

final class RouteStepComparator implements Comparator<NumberedRecord> {
    @Override
    public final int compare(NumberedRecord record1, NumberedRecord record2) {
        return record1.seq - record2.seq;
    }
}
