/*
 * Contract for a challenge category: its kind, ordered challenge list, name string, group number
 * and style, with CategoryStyle grouping the colors and icons.
 */
package app.program.category

import app.challenge.model.Challenge

interface Category {
    val type: CategoryType
    val items: List<Challenge>
    val nameRes: Int
    val data: CategoryStyle
    val groupId: Int

    interface CategoryStyle {
        val inactiveColor: Int
        val activeColor: Int
        val iconInactiveColor: Int
        val iconRes: Int
        val iconActiveColor: Int
        val icon: Int
    }
}
