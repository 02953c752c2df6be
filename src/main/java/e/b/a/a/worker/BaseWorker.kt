package e.b.a.a.worker

import app.di.android.c

/**
 * Adds no members of its own; all behaviour comes from c.
 */
abstract class BaseWorker : c()
