package com.solvolio.commonlogos.prayers.model

/**
 * A prayer list with its prayers, how many there are and how many are due to be prayed. A list
 * with a group ID is shared with that group.
 */
data class PrayerList(
    val id: String,
    val title: String,
    val groupId: String? = null,
    val prayers: List<Prayer>,
    val prayerCount: Int,
    val completedPrayerCount: Int,
) {
    /** The number of prayers in the list. */
    val prayersCount: Int
        get() = prayerCount

    /** The number of prayers due to be prayed. */
    val duePrayersCount: Int
        get() = completedPrayerCount
}
