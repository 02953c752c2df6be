/*
 * Stores X and Y in a two-slot array and rotation in its own field; getAxisValue reads the one
 * that matches an Axis.
 */
package app.animation.state;

public class AxisValues {

    /**
     * Axis enumeration.
     */
    public enum Axis {

        X,

        Y,

        ROTATION;

        /**
         * 1 gives Y, 2 gives ROTATION, and any other code, including 0 and negatives, falls back
         * to X.
         */
        public static Axis from(int motionAxis) {
            switch (motionAxis) {
                case 1:
                    return Y;
                case 2:
                    return ROTATION;
                default:
                    return X;
            }
        }

    }

    public float defaultValue = -1f;
    public float[] values = new float[Axis.values().length - 1];
    public float rotation = 0f;


    public final float getAxisValue(Axis axis) {
        switch (axis) {
            case X:
                return values[0];
            case Y:
                return values[1];
            case ROTATION:
                return rotation;
        }
        return 0f;
    }
}
