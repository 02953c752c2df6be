/*
 * Stand-in for the debug menu's Option (see DebugMenuActivity here): one choice of an options row,
 * an id and the title that the row shows.
 */
package debugmenu.core.ui.view.section.value;

public abstract class Option {
    public final String id;
    public final String title;

    protected Option(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public static class Simple extends Option {
        public Simple(String id, String title) {
            super(id, title);
        }
    }
}
