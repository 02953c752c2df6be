/*
 * One adapter row; a non-null section makes it render as a section row.
 */
package e.b.a.a.c.program.adapter

import app.challenge.model.Challenge

class TaskItem(
    val challenge: Challenge,
    val section: TaskAdapter.SectionInfo?,
    val isActive: Boolean,
    val day: Int,
    var linkTop: Boolean = false,
    var linkBottom: Boolean = false,
)
