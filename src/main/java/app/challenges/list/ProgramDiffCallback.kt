/*
 * Lets ListAdapter match programs by challengeId and rebind a row only when the old and new
 * objects are not equal.
 */
package app.challenges.list

import androidx.recyclerview.widget.DiffUtil
import app.program.preset.BaseProgram

class ProgramDiffCallback : DiffUtil.ItemCallback<BaseProgram>() {
    override fun areItemsTheSame(oldItem: BaseProgram, newItem: BaseProgram): Boolean =
        oldItem.challengeId == newItem.challengeId

    override fun areContentsTheSame(oldItem: BaseProgram, newItem: BaseProgram): Boolean =
        oldItem == newItem
}
