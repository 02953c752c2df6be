/*
 * A marker subtype of Label that routes a label into SubsButton's custom branch.
 */
package com.brivirel.fasting.tracker.platforms.sos.ui

import androidx.annotation.DrawableRes
import app.offer.initial.model.Label

class SubsButtonDescription(title: String?, @DrawableRes backgroundColorRes: Int) :
    Label(title, backgroundColorRes)
