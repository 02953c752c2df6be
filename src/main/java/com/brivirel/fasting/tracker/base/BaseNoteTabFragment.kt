package com.brivirel.fasting.tracker.base

import r.h0.a

/**
 * Adds nothing; note tabs inherit back handling and inset handling unchanged.
 */
abstract class BaseNoteTabFragment<T : a>(layoutId: Int) :
    BackPressFragment<T>(layoutId)
