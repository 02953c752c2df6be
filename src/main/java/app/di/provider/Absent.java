package app.di.provider;

/**
 * Marker type that {@link DoubleCheck} does not treat as an already assigned value.
 */
public final class Absent {
}
