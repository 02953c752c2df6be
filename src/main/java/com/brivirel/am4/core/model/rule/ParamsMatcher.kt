package com.brivirel.am4.core.model.rule

// Accepts event data that contains every one of the given key-value pairs.
class ParamsMatcher(
    private val pairs: Map<String, String>
) : (Map<String, String>) -> Boolean {

    /**
     * Empty pairs accept any data. An absent key never matches.
     */
    override fun invoke(data: Map<String, String>): Boolean =
        pairs.all {
            data[it.key] == it.value
        }
}
