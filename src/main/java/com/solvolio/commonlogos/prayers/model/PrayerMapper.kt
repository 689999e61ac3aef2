/*
 * Turns prayer-list and prayer DTOs from the prayers API into PrayerList and Prayer models, and
 * converts a prayer's frequency both ways between PrayerFrequencyDto and Schedule.
 * prayerListFromDto maps each prayer through prayerFromDto, which looks up the group name and, for
 * prayers the current user does not own, the other user's details, then builds display text from
 * them. scheduleFromPrayer fills missing frequency parts with defaults, and frequencyFromSchedule
 * rebuilds the DTO, filling only the limiter sub-object that matches the kind. The
 * SimpleDateFormat fields are shared by all calls on one instance and are not thread-safe.
 */
package com.solvolio.commonlogos.prayers.model

import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.getString
import com.solvolio.core.utility.date.DateUtility
import com.solvolio.core.utility.date.TimeUtility
import com.solvolio.data.xamarin.prayersapi.models.PrayerDto
import com.solvolio.data.xamarin.prayersapi.models.PrayerFrequencyDayOfWeek
import com.solvolio.data.xamarin.prayersapi.models.PrayerFrequencyDto
import com.solvolio.data.xamarin.prayersapi.models.PrayerFrequencyLimiterDto
import com.solvolio.data.xamarin.prayersapi.models.PrayerFrequencyLimiterKind
import com.solvolio.data.xamarin.prayersapi.models.PrayerFrequencyLimiterMonthDto
import com.solvolio.data.xamarin.prayersapi.models.PrayerFrequencyLimiterMonthOption
import com.solvolio.data.xamarin.prayersapi.models.PrayerFrequencyLimiterWeekDto
import com.solvolio.data.xamarin.prayersapi.models.PrayerFrequencyLimiterYearDto
import com.solvolio.data.xamarin.prayersapi.models.PrayerListDto
import com.solvolio.utility.group.GroupInfoCache

import java.text.SimpleDateFormat
import java.util.Date

/**
 * Class to do the mapping between DTO classes from the service layer and internal model class
 * that can be used by the view models
 *
 */
class PrayerMapper {

    /**
     * Short "month day" form, used by formatDate for dates no more than 300 days old.
     */
    private val dateFormat: SimpleDateFormat = SimpleDateFormat("MMM d")
    /**
     * Form with the year, used by formatDate for dates more than 300 days old.
     */
    private val dateFormatYear: SimpleDateFormat = SimpleDateFormat("MMM d yyyy")

    /**
     * The time and the Z are quoted literals, so the output always reads midnight with a Z,
     * whatever the date's actual time or zone. The day part uses the formatter's default time
     * zone.
     */
    private val simpleDayDateFormat: SimpleDateFormat =
        SimpleDateFormat("yyyy'-'MM'-'dd'T'00':'00':'00'Z'")

    /**
     * Function to convert a dto prayer list to the view model.
     *
     * @param dto the dto class
     */
    suspend fun prayerListFromDto(dto: PrayerListDto): PrayerList {
        // A null prayers list becomes an empty list. dto.id!! throws if the list has no id, and
        // the same check at the return throws even when there are no prayers.
        val prayers = dto.prayers?.map { prayer ->
            prayerFromDto(prayer, dto.id!!, dto.groupId, dto.title)
        } ?: emptyList()
        // The due count is how many mapped prayers pass isDuePrayer, while the total count is
        // every mapped prayer.
        val duePrayers = prayers.filter { prayer -> isDuePrayer(prayer) }
        val dueCount = duePrayers.size

        // A missing list title becomes an empty string.
        return PrayerList(
            dto.id!!, dto.title ?: "", dto.groupId, prayers, prayers.size, dueCount
        )
    }

    /**
     * Function to convert a dto prayer to a view model prayer.
     *
     * @param dto the dto class
     */
    suspend fun prayerFromDto(
        dto: PrayerDto,
        prayerListId: String,
        groupId: String?,
        prayerListTitle: String?
    ): Prayer {
        // The group name comes from the cache and may be looked up with a null groupId.
        val groupName = GroupInfoCache.getGroupName(groupId)
        // Owned prayers skip the user lookup, so user stays null and the helpers below fall back
        // to owner text.
        val user: User? = if (dto.prayerOwner == true) {
            null
        } else {
            // The lookup runs whenever prayerOwner is false or null.
            UserManager.getUser(dto.userId)
        }
        val userNameText = getUserNameText(dto.prayerOwner, user)
        val avatarUrl = getAvatarUrl(dto.prayerOwner, user)
        val creationDetails =
            getCreationDetails(dto.prayerOwner, userNameText, dto.modified, prayerListTitle)

        // dto.id!! throws on a prayer without an id. A null prayerOwner or needsPrayerToday
        // becomes false, a null title becomes the unknown-title resource, and a null list title
        // becomes "Error".
        return Prayer(
            dto.id!!,
            prayerListId,
            dto.userId,
            dto.prayerOwner ?: false,
            dto.title ?: getString(R.string.prayers_unknown_title),
            dto.notes,
            dto.answer,
            dto.tags,
            dto.status,
            dto.lastPrayed,
            dto.modified,
            dto.repeats,
            dto.needsPrayerToday ?: false,
            dto.todaysPrayer,
            dto.frequency,
            groupId,
            groupName,
            userNameText,
            avatarUrl,
            creationDetails,
            prayerListTitle ?: "Error"
        )
    }

    /**
     * Function to convert the frequency from the dto to a schedule.
     *
     * @param prayer the prayer containing the frequency info
     */
    fun scheduleFromPrayer(prayer: Prayer): Schedule {
        // Repeating counts only when the prayer repeats and its limiter names a kind. A repeating
        // prayer with no limiter kind yields false.
        val repeatsOn = prayer.repeats && prayer.frequency?.limiter?.kind != null
        // With no kind, the schedule defaults to daily with an interval of 1.
        val limiterKind = prayer.frequency?.limiter?.kind ?: PrayerFrequencyLimiterKind.day
        val frequency = prayer.frequency?.limiter?.recurrenceInterval ?: 1

        var from = DateUtility.today
        // When startDateSelected is true, startDate!! throws if the date is null. A string that
        // will not parse falls back to today.
        if (prayer.frequency?.startDateSelected == true) {
            from = toDate(prayer.frequency!!.startDate!!) ?: DateUtility.today
        }

        var until: Date? = null
        // Unlike the start date, a failed parse here leaves until null, which means the schedule
        // has no end.
        if (prayer.frequency?.endDateSelected == true) {
            until = toDate(prayer.frequency!!.endDate!!)
        }

        // Only a missing week limiter gives the single today marker. A week limiter with every
        // flag false gives an empty list.
        val weekDayNumbers = prayer.frequency?.limiter?.week?.let { limiterWeek ->
            dayListFromWeekOnDays(limiterWeek)
        } ?: listOf(Schedule.PRAYER_FREQUENCY_DAY_TODAY) // default to today

        // False whenever the month limiter is absent or uses any option other than dayNumber.
        val monthOnIsMonthDayNumber =
            prayer.frequency?.limiter?.month?.option == PrayerFrequencyLimiterMonthOption.dayNumber
        val monthOnMonthDayNumber = prayer.frequency?.limiter?.month?.dayOfMonth ?: 1
        val monthOnWeekNo = prayer.frequency?.limiter?.month?.ordinalDayInMonth ?: 1
        // Stores the enum's ordinal as an index. frequencyFromSchedule turns it back through
        // PrayerFrequencyDayOfWeek.entries, so both ends rely on the same enum order.
        val monthOnWeekDay = prayer.frequency?.limiter?.month?.dayOfWeekInMonth?.ordinal ?: 0

        return Schedule(
            repeatsOn,
            limiterKind,
            frequency,
            from,
            until,
            weekDayNumbers,
            monthOnIsMonthDayNumber,
            monthOnMonthDayNumber,
            monthOnWeekNo,
            monthOnWeekDay
        )
    }

    /**
     * Function to populate a new frequency dto from a schedule.
     *
     * @param model the view model schedule
     */
    fun frequencyFromSchedule(model: Schedule): PrayerFrequencyDto {
        // Covers every kind, so each kind yields a triple with at most one non-null part. The
        // typed nulls let the Triple type be inferred for the unknown and day cases.
        val dtoLimiterContents = when (model.limiterKind) {
            PrayerFrequencyLimiterKind.unknown,
            PrayerFrequencyLimiterKind.day -> {
                val limiterWeek: PrayerFrequencyLimiterWeekDto? = null
                val limiterMonth: PrayerFrequencyLimiterMonthDto? = null
                val limiterYear: PrayerFrequencyLimiterYearDto? = null
                Triple(limiterWeek, limiterMonth, limiterYear)
            }

            PrayerFrequencyLimiterKind.week ->
                Triple(
                    prayerFrequencyLimiterWeekDtoFromViewModel(model),
                    null,
                    null
                )

            PrayerFrequencyLimiterKind.month ->
                Triple(
                    null,
                    prayerFrequencyLimiterMonthDtoFromViewModel(model),
                    null
                )

            // A yearly limiter is anchored on the schedule's from date, written in ISO 8601.
            PrayerFrequencyLimiterKind.year ->
                Triple(
                    null,
                    null,
                    PrayerFrequencyLimiterYearDto(DateUtility.toIso8601(model.from, true))
                )
        }

        // The interval is passed through unchanged whatever the kind.
        val limiter = PrayerFrequencyLimiterDto(
            model.limiterKind,
            dtoLimiterContents.first,
            dtoLimiterContents.second,
            dtoLimiterContents.third,
            model.interval
        )

        // The start date is always marked selected. The end date is marked selected, and sent as a
        // string, only when until is set; otherwise it is null.
        return PrayerFrequencyDto(
            limiter, true, toDateString(model.from),
            model.until != null, toDateString(model.until)
        )
    }

    /**
     * Helper function to populate a new PrayerFrequencyLimiterWeekDto from a schedule.
     *
     * @param model the view model schedule
     */
    private fun prayerFrequencyLimiterWeekDtoFromViewModel(model: Schedule): PrayerFrequencyLimiterWeekDto? {
        // Each weekday flag is true when weekOn contains that day, so the order of weekOn and any
        // duplicates in it do not change the result.
        return if (model.limiterKind == PrayerFrequencyLimiterKind.week) {
            PrayerFrequencyLimiterWeekDto(
                model.weekOn.contains(PrayerFrequencyDayOfWeek.sunday),
                model.weekOn.contains(PrayerFrequencyDayOfWeek.monday),
                model.weekOn.contains(PrayerFrequencyDayOfWeek.tuesday),
                model.weekOn.contains(PrayerFrequencyDayOfWeek.wednesday),
                model.weekOn.contains(PrayerFrequencyDayOfWeek.thursday),
                model.weekOn.contains(PrayerFrequencyDayOfWeek.friday),
                model.weekOn.contains(PrayerFrequencyDayOfWeek.saturday)
            )
        } else {
            null
        }
    }

    /**
     * Helper function to populate a new PrayerFrequencyLimiterMonthDto from a schedule.
     *
     * @param model the view model schedule
     */
    private fun prayerFrequencyLimiterMonthDtoFromViewModel(model: Schedule): PrayerFrequencyLimiterMonthDto {
        // Any schedule not flagged for a day number is sent as an ordinal-weekday option.
        val option =
            if (model.isMonthOnMonthDayNumber) PrayerFrequencyLimiterMonthOption.dayNumber else
                PrayerFrequencyLimiterMonthOption.ordinalWeekday
        return PrayerFrequencyLimiterMonthDto(
            option,
            model.monthOnMonthDayNumber,
            model.monthOnWeekNo,
            PrayerFrequencyDayOfWeek.entries[model.monthOnWeekDay]
        )
    }

    /**
     * Helper function to build the list of selected week days from the dto.
     *
     * @param limiterWeek the limiter dto week
     */
    private fun dayListFromWeekOnDays(limiterWeek: PrayerFrequencyLimiterWeekDto): List<PrayerFrequencyDayOfWeek> {
        // Days are added in Sunday-to-Saturday order. A null flag counts as not selected.
        val dayList = ArrayList<PrayerFrequencyDayOfWeek>()

        if (limiterWeek.sunday == true) {
            dayList.add(PrayerFrequencyDayOfWeek.sunday)
        }
        if (limiterWeek.monday == true) {
            dayList.add(PrayerFrequencyDayOfWeek.monday)
        }
        if (limiterWeek.tuesday == true) {
            dayList.add(PrayerFrequencyDayOfWeek.tuesday)
        }
        if (limiterWeek.wednesday == true) {
            dayList.add(PrayerFrequencyDayOfWeek.wednesday)
        }
        if (limiterWeek.thursday == true) {
            dayList.add(PrayerFrequencyDayOfWeek.thursday)
        }
        if (limiterWeek.friday == true) {
            dayList.add(PrayerFrequencyDayOfWeek.friday)
        }
        if (limiterWeek.saturday == true) {
            dayList.add(PrayerFrequencyDayOfWeek.saturday)
        }

        // Returns a read-only copy rather than the mutable list.
        return dayList.toList()
    }

    /**
     * Gets a text description of the user.
     */
    private fun getUserNameText(prayerOwner: Boolean?, user: User?): String {
        // An owned prayer is labelled with the "me" resource. Otherwise the user's name is used,
        // or the unknown-user resource when there is no user or no name.
        return if (prayerOwner == true) {
            getString(R.string.prayers_owner_me)
        } else {
            user?.userName ?: getString(R.string.prayers_unknown_user)
        }
    }

    /**
     * Gets the user avatar URL.
     */
    private fun getAvatarUrl(prayerOwner: Boolean?, user: User?): String? {
        // Owned prayers never show an avatar.
        return if (prayerOwner == true) {
            null
        } else {
            user?.avatarUrl
        }
    }

    /**
     * Gets a description of who created the prayer and when.
     */
    private fun getCreationDetails(
        prayerOwner: Boolean?,
        userName: String?,
        modified: String?,
        prayerListTitle: String?
    ): String? {
        // The inner return exits the function, so owned prayers get no creation text.
        return if (prayerOwner == true) {
            return null
        } else {
            // A missing or unparsable modified string leaves the date part empty, but the sentence
            // is still built.
            val dateTime = if (modified != null) {
                val modifiedDate = toDate(modified)
                (if (modifiedDate != null) formatDate(modifiedDate) else {
                    ""
                })
            } else {
                ""
            }

            // The resource string is filled with the name, the date text and the list title, each
            // defaulting to an empty string.
            return getString(
                R.string.prayers_creation_description,
                userName ?: "",
                dateTime,
                prayerListTitle ?: ""
            )
        }
    }

    /**
     * Formats a date based on how old it is.
     */
    private fun formatDate(modifiedDate: Date): String {
        // For example, a date 400 days old is more than 300 days old, so it shows its year, while
        // one 10 days old shows only month and day. A future date gives a negative difference and
        // uses the short form.
        val today = Date()
        val diff = today.time - modifiedDate.time

        // if more than 300 days show month, day and year, else just show month and day
        val format = if (diff > TimeUtility.daysToMilliseconds(300)) dateFormatYear else dateFormat
        return format.format(modifiedDate)
    }

    /**
     * Converts a ISO 8601 date into a date object.
     */
    private fun toDate(dateString: String): Date? {
        // Callers treat a null result as a date that would not parse.
        return DateUtility.parseDay(dateString)
    }

    /**
     * Converts a date into a ISO 8601 date.
     */
    private fun toDateString(date: Date?): String? {
        // A null date stays null, which is how a schedule without an end sends no end date.
        return if (date != null) {
            simpleDayDateFormat.format(date)
        } else {
            null
        }
    }
}
