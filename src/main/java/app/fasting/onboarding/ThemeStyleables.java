/*
 * Holds fifteen public constant int arrays of attribute identifiers, each named for a kind of
 * widget and each listing its identifiers in ascending order. Sizes range from one entry (badge,
 * divider, list, shape, tab) to twelve (toolbar). When an array is handed to
 * obtainStyledAttributes, values come back by position, so each entry's index in its array is the
 * index to read it back with.
 */
package app.fasting.onboarding;

public final class ThemeStyleables {
    public static final int[] cardAttrs = new int[]{
            2130968634,
            2130968635
    };
    public static final int[] badgeAttrs = new int[]{
            2130969680
    };
    public static final int[] chartAttrs = new int[]{
            2130969053,
            2130969054
    };
    public static final int[] buttonAttrs = new int[]{
            2130969088,
            2130969097,
            2130969306
    };
    public static final int[] dividerAttrs = new int[]{
            2130969586
    };
    /**
     * The largest group, twelve identifiers; inserting one would shift the positions of every
     * entry after it.
     */
    public static final int[] toolbarAttrs = new int[]{
            2130968663,
            2130968715,
            2130969095,
            2130969349,
            2130969350,
            2130969351,
            2130969352,
            2130969389,
            2130969416,
            2130969417,
            2130969418,
            2130969530
    };
    /**
     * Its entries are not consecutive, but still ascending.
     */
    public static final int[] progressAttrs = new int[]{
            2130968630,
            2130969237,
            2130969370
    };
    public static final int[] sliderAttrs = new int[]{
            2130969360,
            2130969361
    };
    public static final int[] listAttrs = new int[]{
            2130968848
    };
    public static final int[] switchAttrs = new int[]{
            2130968938,
            2130968939
    };
    public static final int[] dialogAttrs = new int[]{
            2130968648,
            2130968649,
            2130968650,
            2130969008
    };
    public static final int[] inputAttrs = new int[]{
            2130968770,
            2130968772,
            2130969386,
            2130969524,
            2130969525,
            2130969526
    };
    public static final int[] shapeAttrs = new int[]{
            2130969580
    };
    public static final int[] iconAttrs = new int[]{
            2130968714,
            2130969533,
            2130969537,
            2130969634
    };
    public static final int[] tabAttrs = new int[]{
            2130969042
    };
}
