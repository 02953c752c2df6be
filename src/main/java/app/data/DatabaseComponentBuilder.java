/*
 * Fluent builder: context() stores the Context and returns the builder; build() passes that
 * Context and the builder itself to DatabaseComponent.
 */
package app.data;

import android.content.Context;

public final class DatabaseComponentBuilder {
    public Context context;

    public DatabaseComponentBuilder context(Context context) {
        this.context = context;
        return this;
    }

    public DatabaseComponent build() {
        return new DatabaseComponent(this.context, this);
    }
}
