package com.solvolio.data.tracking.crash

/**
 * Marker interface for listeners that are notified when the app is crashing.
 */
interface OnCrashingListener
