/*
 * Android view model that only passes the application through to BaseViewModel.
 */
package app.tracker.viewmodel

import android.app.Application
import com.brivirel.fasting.tracker.base.BaseViewModel

class AppViewModel(application: Application) : BaseViewModel(application)
