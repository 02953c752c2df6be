/*
 * Subclasses the AndroidX FileProvider without adding or overriding any behaviour.
 */
package com.brivirel.fasting.tracker.provider

import androidx.core.content.FileProvider

class GenericFileProvider : FileProvider()
