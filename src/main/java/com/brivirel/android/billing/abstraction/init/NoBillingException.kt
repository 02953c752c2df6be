package com.brivirel.android.billing.abstraction.init

/**
 * Thrown when no billing implementation class can be loaded.
 */
class NoBillingException : RuntimeException("No billing implementation available")
