/*
 * Row holding one next-check timestamp; id stays 0 until insert.
 */
package app.purchase.dbo

data class NextTimeToCheckDbo(
        var id: Long = 0,
        val nextTimeToCheck: Long
)
