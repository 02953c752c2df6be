/*
 * Kind of category: LEVELED ones number their challenges' levels.
 */
package app.program.category

enum class CategoryType {
    DEFAULT,
    LEVELED
}
