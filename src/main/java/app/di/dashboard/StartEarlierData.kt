/*
 * Groups five immutable values; being a data class gives equals and copy.
 */
package app.di.dashboard

data class StartEarlierData(
    val fastingNow: Boolean,
    val planName: String,
    val numberTapCount: Int,
    val premium: Boolean,
    val openDialog: Boolean,
)
