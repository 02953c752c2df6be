/*
 * Adds nothing of its own; it inherits back-press and inset handling.
 */
package com.brivirel.fasting.tracker.base

import androidx.viewbinding.ViewBinding

abstract class BaseNoteTabFragment<T : ViewBinding>(layoutId: Int) :
    BackPressFragment<T>(layoutId)
