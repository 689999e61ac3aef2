package com.solvolio.commonlogos.prayers.model

import com.solvolio.data.xamarin.prayersapi.models.PrayerFrequencyDto
import com.solvolio.data.xamarin.prayersapi.models.PrayerStatus

/**
 * A prayer as the prayer views show it: the service's prayer with the names and texts the views
 * display (who asked for it, in which group and list, when).
 */
data class Prayer(
    val id: String,
    val prayerListId: String,
    val userId: String?,
    /** True when the signed-in user asked for this prayer. */
    val prayerOwner: Boolean,
    val title: String,
    val notes: String?,
    val answer: String?,
    val tags: List<String>?,
    val status: PrayerStatus?,
    val lastPrayed: String?,
    val modified: String?,
    val repeats: Boolean,
    val needsPrayerToday: Boolean,
    val todaysPrayer: Boolean?,
    val frequency: PrayerFrequencyDto?,
    val groupId: String?,
    val groupName: String?,
    val userName: String,
    val avatarUrl: String?,
    /** Who added the prayer, when and to which list; null for the user's own prayers. */
    val creationDetails: String?,
    val prayerListTitle: String,
)
