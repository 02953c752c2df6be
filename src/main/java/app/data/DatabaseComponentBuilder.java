package app.data;

import android.content.Context;

import java.util.Objects;

/**
 * Builds the one DatabaseComponent from the context it is given.
 */
public final class DatabaseComponentBuilder {
    public Context context;

    public DatabaseComponentBuilder context(Context context) {
        Objects.requireNonNull(context);
        this.context = context;
        return this;
    }

    public DatabaseComponent build() {
        if (this.context != null) {
            return new DatabaseComponent(this.context, this);
        }
        throw new IllegalStateException(Context.class.getCanonicalName() + " must be set");
    }
}
