/*
 * Declares an empty class whose companion object has no members.
 */
package app.tracker.weight

class WeightBmiCompanion {

    companion object {}
}
