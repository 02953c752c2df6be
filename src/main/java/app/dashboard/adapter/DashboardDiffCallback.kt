/*
 * Tells DiffUtil whether two dashboard rows are the same entry and whether their data changed.
 * Identity is the id alone. Contents are checked per subtype by comparing a chosen set of fields,
 * and any pair of mismatched types counts as changed.
 */
package app.dashboard.adapter

import androidx.recyclerview.widget.DiffUtil

class DashboardDiffCallback : DiffUtil.ItemCallback<DashboardItem>() {
    override fun areContentsTheSame(oldItem: DashboardItem, newItem: DashboardItem): Boolean {
        val old = oldItem
        val updated = newItem

        return if (old is DashboardItem.Note && updated is DashboardItem.Note) {
            old.note == updated.note && old.id == updated.id
        } else if (old is DashboardItem.Placeholder && updated is DashboardItem.Placeholder) {
            old.id == updated.id
        } else if (old is DashboardItem.Dashboard && updated is DashboardItem.Dashboard) {
            // Compares fields directly rather than through Dashboard.equals, which looks only at
            // currentWindow. shouldShowPlanPickerPopup is left out, so flipping it alone never
            // triggers a rebind.
            old.id == updated.id &&
                    old.currentWindow == updated.currentWindow &&
                    old.fastingPlan == updated.fastingPlan &&
                    old.status == updated.status &&
                    old.shouldShowBanner == updated.shouldShowBanner
        } else if (old is DashboardItem.Fasting && updated is DashboardItem.Fasting) {
            old.id == updated.id &&
                    old.fastingCurrent == updated.fastingCurrent
        } else if (old is DashboardItem.RecentFasts && updated is DashboardItem.RecentFasts) {
            // This pairwise element check equals list equality: lists of 2 and 3 entries fail at
            // the size test before any element is compared.
            old.id == updated.id && old.recentFasts.let { a ->
                updated.recentFasts.let { b ->
                    a.size == b.size && a.indices.all {
                        a[it] == b[it]
                    }
                }
            }
        } else if (old is DashboardItem.Water && updated is DashboardItem.Water) {
            old.id == updated.id &&
                    old.fastingNow == updated.fastingNow &&
                    old.unitMl == updated.unitMl &&
                    old.cups == updated.cups &&
                    old.goal == updated.goal &&
                    old.notificationsEnabled == updated.notificationsEnabled &&
                    old.useCups == updated.useCups
        } else if (old is DashboardItem.ChallengeInfo && updated is DashboardItem.ChallengeInfo) {
            // showTutorAnim is not compared, so a change to it alone keeps the old binding.
            old.challenge == updated.challenge
        } else if (old is DashboardItem.FirstChallenge && updated is DashboardItem.ChallengeInfo) {
            false
        } else if (old is DashboardItem.ChallengeInfo && updated is DashboardItem.FirstChallenge) {
            false
        } else if (old is DashboardItem.FirstChallenge && updated is DashboardItem.FirstChallenge) {
            old.isFirstChallenge == updated.isFirstChallenge && old::class == updated::class
        } else {
            // Also covers ChallengeDetails, which shares its id with ChallengeInfo but has no
            // branch here, so it always reports changed.
            false
        }
    }

    override fun areItemsTheSame(oldItem: DashboardItem, newItem: DashboardItem) = oldItem.id == newItem.id
}
