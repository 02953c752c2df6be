/*
 * Lists three challenge states, each carrying a matching text value.
 */
package com.brivirel.fasting.data.model.entity

enum class ChallengeStatus(val string: String) {
    PROGRESS("PROGRESS"),
    DONE("DONE"),
    FAIL("FAIL")
}
