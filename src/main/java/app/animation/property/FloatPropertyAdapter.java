package app.animation.property;

/**
 * A {@link FloatProperty} that delegates to a {@link FloatProperty.FloatSetter} and a
 * {@link FloatProperty.FloatGetter}.
 */
public final class FloatPropertyAdapter<T> extends FloatProperty<T> {

    public final FloatSetter<T> setter;
    public final FloatGetter<T> getter;

    public FloatPropertyAdapter(String name, FloatProperty.FloatSetter<T> setter,
        FloatProperty.FloatGetter<T> getter) {
        super(name);
        this.setter = setter;
        this.getter = getter;
    }

    @Override
    public void set(T e, Float aFloat) {
        // The Float is unboxed for the primitive setter, so a null value throws
        // NullPointerException.
        setter.setValue(e, aFloat);
    }

    @Override
    public Float get(T e) {
        // Boxes the getter's primitive float into a Float.
        return getter.get(e);
    }
}
