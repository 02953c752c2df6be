/*
 * StringFilter that accepts every property; PropertyRegistry's default filter.
 */
package app.property.store;

public class AcceptAllStringFilter implements StringFilter {
    @Override
    public boolean accepts(String property) {
        return true;
    }
}
