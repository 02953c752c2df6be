/*
 * Checks how a version string is packed into one integer, three decimal digits per part.
 */
package app.util

import org.junit.Assert.assertEquals
import org.junit.Test

class VersionParserTest {

    @Test
    fun packsThreePartsAndDropsTheBuildSuffix() {
        // 2, 1 and 5 give 2 001 005; the text after the dash is ignored.
        assertEquals(2001005, VersionParser.parseVersion("2.1.5-212d204"))
        // A missing third part counts as 0, so 2.10 gives 2 010 000.
        assertEquals(2010000, VersionParser.parseVersion("2.10"))
    }

    @Test
    fun aPartOfAThousandOrMoreGivesZero() {
        assertEquals(0, VersionParser.parseVersion("1.1000.0"))
    }
}
