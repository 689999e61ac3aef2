package com.solvolio.commonlogos.prayers.model

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Tells the open prayer screens that a prayer list, or one prayer in it, has changed.
 */
object PrayerChanges {
    private val observers = CopyOnWriteArrayList<(prayerListId: String, prayerId: String?) -> Unit>()

    fun addObserver(observer: (prayerListId: String, prayerId: String?) -> Unit) {
        observers.addIfAbsent(observer)
    }

    fun removeObserver(observer: (prayerListId: String, prayerId: String?) -> Unit) {
        observers.remove(observer)
    }

    /**
     * Calls every observer on the calling thread; prayerId is null when the list itself changed.
     */
    fun notifyChanged(prayerListId: String, prayerId: String? = null) {
        observers.forEach { it(prayerListId, prayerId) }
    }
}
