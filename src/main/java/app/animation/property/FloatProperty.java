package app.animation.property;

import android.util.Property;

/**
 * Property whose value type is fixed to Float.
 */
public abstract class FloatProperty<T> extends Property<T, Float> {

    public static final int DEFAULT_INDEX = 0;

    public interface FloatSetter<T> {

        void setValue(T object, float value);
    }

    /**
     * Provides the primitive float value of the property for an object.
     *
     * @param <T> The class on which the Property is declared.
     */
    public interface FloatGetter<T> {

        float get(T object);
    }

    public FloatProperty(String name) {
        super(Float.class, name);
    }

    /**
     * Redeclared abstract so every subclass must supply a setter instead of inheriting Property's
     * read-only default.
     */
    @Override
    public abstract void set(T object, Float value);
}
