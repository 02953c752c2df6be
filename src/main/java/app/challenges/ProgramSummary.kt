/*
 * Holds a program id together with its group id and user count.
 */
package app.challenges

class ProgramSummary(
    val id: String,
    val groupId: Int,
    val userCount: Int
)
