/*
 * Stand-in for the debug menu's ValueHolder (debugmenu.core.ui; the library is not served by the
 * package registry, see DebugMenuActivity here): holds a toggle's value and takes a new one.
 */
package debugmenu.core.ui.view.section.value;

public interface ValueHolder {
    Object getValue();

    void onChange(Object value);
}
