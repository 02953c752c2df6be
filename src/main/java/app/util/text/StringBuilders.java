package app.util.text;

/**
 * Appends several strings to a builder in one call.
 */
public final class StringBuilders {

    public static StringBuilder append(StringBuilder builder, String... parts) {
        for (String part : parts) {
            builder.append(part);
        }
        return builder;
    }
}
