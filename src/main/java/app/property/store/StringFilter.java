/*
 * Predicate deciding whether a property string passes, called once per property.
 */
package app.property.store;

public interface StringFilter {
    boolean accepts(String property);
}
