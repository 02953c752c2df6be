/*
 * Declares one public constant array of ten consecutive, ascending integer attribute identifiers,
 * kept together as a set.
 */
package app.ui.attrs;

public final class ViewStyleables {

    public static final int[] attrs = {
            2130968910,
            2130968911,
            2130968912,
            2130968913,
            2130968914,
            2130968915,
            2130968916,
            2130968917,
            2130968918,
            2130968919,
    };
}
