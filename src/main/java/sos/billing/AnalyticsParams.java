package sos.billing;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

public class AnalyticsParams {

    public final String screenId;
    public final String source;
    public final Map<String, String> attributes;

    /**
     * attributes may be null and is forwarded unchanged to checkout failure logging.
     */
    public AnalyticsParams(@NonNull String screenId, @NonNull String source, @Nullable Map<String, String> attributes) {
        this.screenId = screenId;
        this.source = source;
        this.attributes = attributes;
    }
}
