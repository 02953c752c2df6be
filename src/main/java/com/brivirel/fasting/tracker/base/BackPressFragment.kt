package com.brivirel.fasting.tracker.base

import android.os.Bundle
import r.a.b
import r.h0.a

abstract class BackPressFragment<T : a>(layoutId: Int) :
    SupportFragmentInset<T>(layoutId) {

  /**
   * Default back handling finishes the whole activity; subclasses override backPressCallback to
   * change that.
   */
  open val backPressCallback: b =
    object : b(true) {
      override fun a() {
        requireActivity().finish()
      }
    }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    requireActivity().m_2.a(this, backPressCallback)
  }

  override fun onDestroy() {
    super.onDestroy()
    backPressCallback.b()
  }
}
