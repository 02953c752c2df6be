/*
 * Adapter that exposes TransactionManager through the ModuleInitializer and LdTrackIdSink
 * interfaces and forwards both calls unchanged. @Keep retains the class through code shrinking.
 */
package com.brivirel.android.transaction.manager

import android.app.Application
import androidx.annotation.Keep
import app.config3.RemoteConfig
import com.brivirel.android.module.ModuleInitializer
import app.tracking.api.LdTrackIdSink

@Keep
class TransactionManagerInitializer : ModuleInitializer, LdTrackIdSink {
    override fun initModule(app: Application, config: RemoteConfig) =
        TransactionManager.initModule(app, config)

    override fun setLdTrackId(ldTrack: String) = TransactionManager.saveLdTrackId(ldTrack)
}
