/*
 * Tags each stage with a fixed kind: 0 for a phase, 1 for nutrients.
 */
package app.di.factory

sealed class FastingStage(val kind: Int) {
    class PhaseStage(val phase: PhaseInfo) : FastingStage(0)

    class NutrientsStage(val nutrients: PlanPhases.FocusInfo) : FastingStage(1)

    companion object
}
