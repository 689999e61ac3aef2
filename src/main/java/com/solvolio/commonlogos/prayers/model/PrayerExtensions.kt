package com.solvolio.commonlogos.prayers.model

import com.solvolio.data.xamarin.prayersapi.models.PrayerStatus

/**
 * The ID of "Today's Prayers", the list built on the device from the prayers of all lists that
 * are marked for today. It is not a list of the service.
 */
const val TODAYS_PRAYERS_ID = "TodaysPrayers"

fun isTodaysPrayers(prayerListId: String?): Boolean = prayerListId == TODAYS_PRAYERS_ID

@JvmName("isTodaysPrayersId")
fun String?.isTodaysPrayers(): Boolean = isTodaysPrayers(this)

fun PrayerList.isTodaysPrayers(): Boolean = isTodaysPrayers(id)

/**
 * A list without a group is the user's own.
 */
fun PrayerList.isPrivate(): Boolean = groupId.isNullOrBlank()

fun Prayer.isAnswered(): Boolean = status == PrayerStatus.answered

/**
 * Only the user's own prayers can be changed.
 */
fun Prayer.isEditable(): Boolean = prayerOwner

/**
 * A prayer that has not been prayed yet.
 */
fun Prayer.isNewPrayer(): Boolean = lastPrayed.isNullOrEmpty()

/**
 * A prayer that needs praying today and is not answered.
 */
fun isDuePrayer(prayer: Prayer): Boolean = prayer.needsPrayerToday && !prayer.isAnswered()

@JvmName("isPrayerDue")
fun Prayer.isDuePrayer(): Boolean = isDuePrayer(this)
