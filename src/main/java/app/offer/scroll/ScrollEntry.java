/*
 * Immutable value of rank, title and subtitle with field-by-field equality, so entries work as
 * hash keys or in equality checks; a null title or subtitle is equal only to another null.
 */
package app.offer.scroll;

public class ScrollEntry {
    public final int rank;
    public final String title;
    public final String subtitle;

    public ScrollEntry(int rank, String title, String subtitle) {
        this.rank = rank;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass instead of using instanceof keeps subclass instances unequal, which
        // keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;

        ScrollEntry that = (ScrollEntry) o;

        if (rank != that.rank) return false;
        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        return subtitle != null ? subtitle.equals(that.subtitle) : that.subtitle == null;

    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier hash over all three fields, with 0 standing in for null strings,
        // matching equals.
        int result = rank;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (subtitle != null ? subtitle.hashCode() : 0);
        return result;
    }
}
