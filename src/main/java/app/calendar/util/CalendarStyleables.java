/*
 * Declares one public constant array of seven consecutive, ascending integer attribute
 * identifiers.
 */
package app.calendar.util;

public final class CalendarStyleables {

    public static final int[] attrs = {
            2130968875,
            2130968876,
            2130968877,
            2130968878,
            2130968879,
            2130968880,
            2130968881,
    };
}
