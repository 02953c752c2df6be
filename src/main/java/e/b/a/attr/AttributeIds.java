/*
 * Holds a fixed static array of two integer attribute ids.
 */
package e.b.a.attr;

public final class AttributeIds {

    public static final int[] attributeIds = new int[]{
        2130969067,
        2130969390,
    };
}
