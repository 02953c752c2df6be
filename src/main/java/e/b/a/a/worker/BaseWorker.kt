package e.b.a.a.worker

import app.di.android.InjectingBroadcastReceiver

/**
 * Adds no members of its own; all behaviour comes from InjectingBroadcastReceiver.
 */
abstract class BaseWorker : InjectingBroadcastReceiver()
