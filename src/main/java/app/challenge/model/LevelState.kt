/*
 * Contract for challenges that belong to a numbered sequence of levels.
 */
package app.challenge.model

interface LevelState {

    var isCompleted: Boolean

    fun getLevel(): Int

    fun isLastLevel(): Boolean
}
