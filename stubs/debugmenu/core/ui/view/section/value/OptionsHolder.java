/*
 * Stand-in for the debug menu's OptionsHolder (see DebugMenuActivity here): the options of an
 * options row, the one chosen now, and what to do when another is chosen.
 */
package debugmenu.core.ui.view.section.value;

import java.util.Collection;

public interface OptionsHolder {
    Collection<? extends Option> getItems();

    Object getValue();

    void onChange(Object value);
}
