package com.brivirel.sos.core.data;

/**
 * Subscription period unit, declared from the shortest to the longest so that compareTo orders
 * periods by length.
 */
public enum Period {
    WEEK(7),
    MONTH(30),
    YEAR(365);

    public final int days;

    Period(int days) {
        this.days = days;
    }

    /**
     * Whole periods of this unit in the other one: 4 weeks in a month, 52 in a year, 12 months in a
     * year, 1 for the same unit and 0 for a shorter one.
     */
    public int countInOtherPeriod(Period other) {
        return other.days / days;
    }
}
