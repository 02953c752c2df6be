/*
 * Pairs a list of local ids with a list of remote ids.
 */
package sync

class IdDiff(
    val localIds: List<String>,
    val remoteIds: List<String>,
)
