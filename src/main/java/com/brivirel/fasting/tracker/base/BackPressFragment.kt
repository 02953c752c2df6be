/*
 * Makes the system back action finish the host activity for every fragment that extends this
 * class, unless a subclass overrides the callback.
 */
package com.brivirel.fasting.tracker.base

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.viewbinding.ViewBinding

abstract class BackPressFragment<T : ViewBinding>(layoutId: Int) :
    SupportFragmentInset<T>(layoutId) {

  open val backPressCallback: OnBackPressedCallback =
    object : OnBackPressedCallback(true) {
      override fun handleOnBackPressed() {
        requireActivity().finish()
      }
    }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Passing the fragment as owner ties the callback to its lifecycle, so it only gets back
    // presses while the fragment is started.
    requireActivity().onBackPressedDispatcher.addCallback(this, backPressCallback)
  }

  override fun onDestroy() {
    super.onDestroy()
    backPressCallback.remove()
  }
}
