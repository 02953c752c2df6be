/*
 * Holds one learn entry's id, title and text; isBanner defaults to false.
 */
package com.brivirel.fasting.data.model

class LearnDataItem(val id: Int, val title: String, val text: String, val isBanner: Boolean = false)
