/*
 * Turns raw frame counts into whole-number percentages, cutting off the fraction: 5 slow frames
 * out of 40 gives 12. A total of 0 makes 0/0 NaN, which becomes 0.
 */
package app.fasting.trace.frames

class FrameStats(total: Long = 0, slow: Long = 0, frozen: Long = 0) {
    val slowFrames = (slow.toDouble() / total.toDouble() * 100.0).toLong()
    val frozenFrames = (frozen.toDouble() / total.toDouble() * 100.0).toLong()

    override fun toString(): String = """
            slowFrames  : $slowFrames,
            frozenFrames: $frozenFrames
        """.trimIndent()
}
