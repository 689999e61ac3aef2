/*
 * Wraps the prayers network API in suspend calls that return Result, for both prayer lists and
 * single prayers, and maps response DTOs to domain models with a PrayerMapper. Reads fetch one
 * list or all lists and fail with a shared no-data exception when the expected response field is
 * null. Edits to one prayer (update, pray, answer) read first and then write: they fetch the
 * containing list, find the prayer DTO by id, copy it with the changed fields and send the whole
 * DTO back. Successful creations are reported to a NewDocumentTracker. Nothing is cached, so every
 * call goes to the API.
 */
package com.solvolio.commonlogos.prayers.model

import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.getString
import com.solvolio.core.utility.date.DateUtility
import com.solvolio.data.accounts.AccountsRepository
import com.solvolio.data.network.facility.ServiceErrorDto
import com.solvolio.data.network.facility.ServiceException
import com.solvolio.data.tracking.documents.NewDocumentTracker
import com.solvolio.data.xamarin.prayersapi.client.PrayersApi
import com.solvolio.data.xamarin.prayersapi.models.AddPrayerRequestDto
import com.solvolio.data.xamarin.prayersapi.models.CreatePrayerListRequestDto
import com.solvolio.data.xamarin.prayersapi.models.DeletePrayerListRequestDto
import com.solvolio.data.xamarin.prayersapi.models.DeletePrayerListResponseDto
import com.solvolio.data.xamarin.prayersapi.models.DeletePrayerRequestDto
import com.solvolio.data.xamarin.prayersapi.models.DeletePrayerResponseDto
import com.solvolio.data.xamarin.prayersapi.models.GetPrayerListRequestDto
import com.solvolio.data.xamarin.prayersapi.models.GetPrayerListsRequestDto
import com.solvolio.data.xamarin.prayersapi.models.PrayerDto
import com.solvolio.data.xamarin.prayersapi.models.PrayerFrequencyDto
import com.solvolio.data.xamarin.prayersapi.models.PrayerListDto
import com.solvolio.data.xamarin.prayersapi.models.UpdatePrayerListRequestDto
import com.solvolio.data.xamarin.prayersapi.models.UpdatePrayerListResponseDto
import com.solvolio.data.xamarin.prayersapi.models.UpdatePrayerRequestDto

/**
 * Exceptions thrown inside mapCatching blocks come back as failed Results rather than propagating;
 * the require checks in the add and update methods are the exception and throw directly.
 */
class PrayersDao(
    private val prayersApi: PrayersApi,
    private val accountsRepository: AccountsRepository,
    private val newDocumentTracker: NewDocumentTracker,
) {
    private val mapper = PrayerMapper()

    suspend fun getPrayerLists(): Result<List<PrayerList>> {
        // A null prayerLists field fails the result with NO_DATA_EXCEPTION, while an empty list
        // succeeds with an empty list.
        return prayersApi.getPrayerLists(GetPrayerListsRequestDto())
            .mapCatching { response ->
                (response.prayerLists ?: throw NO_DATA_EXCEPTION)
                    .map { prayerListDto -> mapper.prayerListFromDto(prayerListDto) }
            }
    }

    suspend fun getPrayerList(id: String): Result<PrayerList> {
        return getPrayerListDto(id)
            .mapCatching { prayerListDto -> mapper.prayerListFromDto(prayerListDto) }
    }

    /**
     * Only the id and the new title are sent, and the raw response DTO is returned without
     * mapping.
     */
    suspend fun updatePrayerListTitle(id: String, title: String): Result<UpdatePrayerListResponseDto> {
        return prayersApi.updatePrayerList(
            UpdatePrayerListRequestDto(
                id = id,
                title = title
            )
        )
    }

    suspend fun getPrayer(prayerId: String, prayerListId: String): Result<Prayer> {
        // This fetches and maps the whole list to find one prayer; an unknown prayerId fails with
        // NO_DATA_EXCEPTION.
        return getPrayerList(prayerListId)
            .mapCatching { prayerList ->
                prayerList.prayers.find { it.id == prayerId } ?: throw NO_DATA_EXCEPTION
            }
    }

    suspend fun updatePrayer(
        prayerId: String,
        prayerListId: String,
        title: String,
        notes: String,
        answer: String,
        repeats: Boolean,
        frequencyDto: PrayerFrequencyDto,
    ): Result<Unit> {
        // require throws IllegalArgumentException at once, before any request is made, instead of
        // returning a failed Result.
        require(prayerListId != TODAYS_PRAYERS_ID) { "Cannot update 'Todays Prayers' prayer List" }

        // Starting from the server's current DTO keeps any fields not passed here, such as
        // lastPrayed, at their stored values.
        return getPrayerDto(prayerId, prayerListId)
            .mapCatching { prayerDto ->
                val newPrayerDto = prayerDto.copy(
                    title = title,
                    notes = notes,
                    answer = answer,
                    repeats = repeats,
                    frequency = frequencyDto,
                )
                // getOrThrow inside mapCatching turns a failed update into a failed outer Result,
                // and the map after it reduces a success to Unit.
                prayersApi.updatePrayer(UpdatePrayerRequestDto(prayerListId, newPrayerDto)).getOrThrow()
            }
            .map { }
    }

    suspend fun addPrayer(
        prayerListId: String,
        title: String,
        notes: String,
        repeats: Boolean,
        frequencyDto: PrayerFrequencyDto,
    ): Result<Unit> {
        require(prayerListId != TODAYS_PRAYERS_ID) { "Cannot add to 'Todays Prayers' prayer List" }

        // The id and any other unset fields take the PrayerDto constructor defaults, and the user
        // id comes from the account repository as a string.
        val prayerDto = PrayerDto(
            prayerListId = prayerListId,
            userId = accountsRepository.userId.toString(),
            title = title,
            notes = notes,
            repeats = repeats,
            frequency = frequencyDto,
        )

        // The tracker is called only after a successful add, keyed by the list id and the type
        // "PrayerList".
        return prayersApi.addPrayer(AddPrayerRequestDto(prayerListId,prayerDto))
            .onSuccess { newDocumentTracker.registerNewContent(prayerListId, "PrayerList") }
            .map { }
    }

    suspend fun addPrayerList(title: String): Result<PrayerListDto?> {
        // The call succeeds with null if the response has no prayer list, and createNewDocument
        // runs only when a list with a non-null id came back.
        return prayersApi.createPrayerList(CreatePrayerListRequestDto(title))
            .map { response -> response.prayerList }
            .onSuccess { prayerList ->
                val prayerListId = prayerList?.id
                if (prayerListId != null) {
                    newDocumentTracker.createNewDocument(prayerListId)
                }
            }
    }

    suspend fun deletePrayerList(prayerListId: String): Result<DeletePrayerListResponseDto> {
        return prayersApi.deletePrayerList(DeletePrayerListRequestDto(prayerListId))
    }

    suspend fun deletePrayer(prayerId: String, prayerListId: String): Result<DeletePrayerResponseDto> {
        // Only the id, the list id and repeats are set here; the remaining fields take the
        // constructor defaults.
        val prayerDto = PrayerDto(
            id = prayerId,
            prayerListId = prayerListId,
            repeats = false,
        )
        return prayersApi.deletePrayer(DeletePrayerRequestDto(prayerListId, prayerDto))
    }

    suspend fun prayPrayer(prayerId: String, prayerListId: String): Result<Unit> {
        // Only lastPrayed changes, set to today's date as an ISO 8601 string from DateUtility.
        return getPrayerDto(prayerId, prayerListId)
            .mapCatching { prayerDto ->
                val newPrayerDto = prayerDto.copy(
                    lastPrayed = DateUtility.todayAsIso8601,
                )
                prayersApi.updatePrayer(UpdatePrayerRequestDto(prayerListId, newPrayerDto)).getOrThrow()
            }
            .map { }
    }

    suspend fun answerPrayer(prayerId: String, prayerListId: String): Result<Unit> {
        // Any existing answer is replaced by the localized default answer string.
        return getPrayerDto(prayerId, prayerListId)
            .mapCatching { prayerDto ->
                val newPrayerDto = prayerDto.copy(
                    answer = getString(R.string.prayers_default_answer)
                )
                prayersApi.updatePrayer(UpdatePrayerRequestDto(prayerListId, newPrayerDto)).getOrThrow()
            }
            .map { }
    }

    suspend fun getLastUsedPrayerList(): Result<PrayerList> {
        // After a descending sort on lastModified, the first list is the most recently modified
        // one. A null prayerLists throws NullPointerException and an empty one throws
        // NoSuchElementException, and mapCatching turns both into failures.
        return prayersApi.getPrayerLists(GetPrayerListsRequestDto())
            .mapCatching { response ->
                response.prayerLists!!
                    .sortedByDescending { it.lastModified }
                    .first()
                    .let { prayerListDto -> mapper.prayerListFromDto(prayerListDto) }
            }
    }

    private suspend fun getPrayerListDto(id: String): Result<PrayerListDto> {
        return prayersApi.getPrayerList(GetPrayerListRequestDto(id))
            .mapCatching { it.prayerList ?: throw NO_DATA_EXCEPTION }
    }

    /**
     * Unlike getPrayer, this searches the raw DTOs, so callers can copy one and send it back
     * whole. Null prayers or no matching id fail with NO_DATA_EXCEPTION.
     */
    private suspend fun getPrayerDto(prayerId: String, prayerListId: String): Result<PrayerDto> {
        return getPrayerListDto(prayerListId)
            .mapCatching { prayerListDto ->
                prayerListDto.prayers?.find { it.id == prayerId } ?: throw NO_DATA_EXCEPTION
            }
    }

    companion object {
        /**
         * Built once when the companion is initialized and reused by every no-data failure in this
         * class, carrying the code NO_DATA_RETURNED.
         */
        private val NO_DATA_EXCEPTION = ServiceException(
            ServiceErrorDto(
                code = "NO_DATA_RETURNED",
                message = "No data returned by Service",
            )
        ).createException()
    }
}
