/*
 * Holds two one-element int arrays of attribute resource ids, named for layout and theme use.
 */
package app.core.sos;

public final class SosAttributes {
    public static final int[] attrsLayout = {2130968972};
    public static final int[] attrsTheme = {2130968835};
}
