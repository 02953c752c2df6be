package app.animation.property;

/**
 * A {@link FloatProperty} that delegates to a {@link FloatProperty.FloatSetter} and a
 * {@link FloatProperty.FloatGetter}.
 */
public final class FloatPropertyAdapter extends FloatProperty {

    public final FloatSetter setter;
    public final FloatGetter getter;

    public FloatPropertyAdapter(String name, FloatProperty.FloatSetter setter,
        FloatProperty.FloatGetter getter) {
        super(name);
        this.setter = setter;
        this.getter = getter;
    }

    @Override
    public void set(Object e, Float aFloat) {
        // The Float is unboxed for the primitive setter, so a null value throws
        // NullPointerException.
        setter.setValue(e, aFloat);
    }

    @Override
    public Object get(Object e) {
        // Boxes the getter's primitive float into a Float.
        return getter.get(e);
    }
}
