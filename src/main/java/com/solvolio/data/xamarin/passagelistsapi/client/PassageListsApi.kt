/*
 * Wraps the remote passage-list operations as suspend functions that each return a Kotlin Result.
 * Every public method follows the same path. It switches to the injected IO dispatcher, serializes
 * the request DTO to JSON with Moshi, and passes that JSON with a fixed operation name to the
 * shared MobileReaderCaller. It then decodes the reply as a ServiceResult of the matching response
 * DTO via getServiceResultAdapter. A reply counts as success only when it decodes, reports
 * isSuccess and carries a non-null value; every other outcome, thrown exceptions included, is
 * returned as Result.failure.
 */
package com.solvolio.data.xamarin.passagelistsapi.client

import com.solvolio.data.infrastructure.injection.coroutines.IODispatcher
import com.solvolio.data.network.facility.ServiceResult
import com.solvolio.data.tracking.crash.CrashReportManager
import com.solvolio.data.xamarin.MobileReaderCaller
import com.solvolio.data.xamarin.passagelistsapi.models.AddPassageListItemsRequestDto
import com.solvolio.data.xamarin.passagelistsapi.models.AddPassageListItemsResponseDto
import com.solvolio.data.xamarin.passagelistsapi.models.CreatePassageListFromReferencesRequestDto
import com.solvolio.data.xamarin.passagelistsapi.models.CreatePassageListFromReferencesResponseDto
import com.solvolio.data.xamarin.passagelistsapi.models.CreatePassageListRequestDto
import com.solvolio.data.xamarin.passagelistsapi.models.CreatePassageListResponseDto
import com.solvolio.data.xamarin.passagelistsapi.models.DeletePassageListRequestDto
import com.solvolio.data.xamarin.passagelistsapi.models.DeletePassageListResponseDto
import com.solvolio.data.xamarin.passagelistsapi.models.GenerateUniquePassageListTitleRequestDto
import com.solvolio.data.xamarin.passagelistsapi.models.GenerateUniquePassageListTitleResponseDto
import com.solvolio.data.xamarin.passagelistsapi.models.GetPassageListRequestDto
import com.solvolio.data.xamarin.passagelistsapi.models.GetPassageListResponseDto
import com.solvolio.data.xamarin.passagelistsapi.models.GetPassageListsRequestDto
import com.solvolio.data.xamarin.passagelistsapi.models.GetPassageListsResponseDto
import com.solvolio.data.xamarin.passagelistsapi.models.RemovePassageListItemsRequestDto
import com.solvolio.data.xamarin.passagelistsapi.models.RemovePassageListItemsResponseDto
import com.solvolio.data.xamarin.passagelistsapi.models.UpdatePassageListRequestDto
import com.solvolio.data.xamarin.passagelistsapi.models.UpdatePassageListResponseDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Client for calling passagelists service.
 */
class PassageListsApi(
    factory: MobileReaderCaller.Factory,
    private val moshi: Moshi,
    private val crashReportManager: CrashReportManager,
    @IODispatcher private val ioDispatcher: CoroutineDispatcher
) {
    /**
     * One caller is created per client instance from the factory, labelled "PassageListsApi", and
     * all nine public methods share it.
     */
    private val mobileReaderCaller = factory.create("PassageListsApi")

    /**
     * Fetches passage lists; failures are returned inside the Result and never thrown, so the
     * caller must check it.
     */
    suspend fun getPassageLists(dto: GetPassageListsRequestDto): Result<GetPassageListsResponseDto> {
        // withContext suspends the caller and runs the whole block on the IO dispatcher, covering
        // serialization, the remote call and decoding.
        return withContext(ioDispatcher) {
            try {
                // If this Moshi instance cannot build an adapter for the DTO class, the lookup
                // throws and the catch below turns that into a failure.
                val request = moshi.adapter(GetPassageListsRequestDto::class.java).toJson(dto)
                // The string literal selects the remote operation, so renaming this Kotlin
                // function does not change which operation is called.
                val jsonString = mobileReaderCaller.executeMethod("getPassageLists", request)

                // Decodes into ServiceResult<GetPassageListsResponseDto>; Moshi returns null when
                // the reply is the JSON literal null and throws on malformed JSON.
                val item = getServiceResultAdapter<GetPassageListsResponseDto>().fromJson(jsonString)
                val response = item?.value
                // Worked cases: a reply with isSuccess true and a value yields success. A reply
                // with isSuccess true but a null value, or with isSuccess false, takes the failure
                // branch.
                return@withContext if (item != null && item.isSuccess && response != null) {
                    Result.success(response)
                } else {
                    // The exception message is the service's error message when present; if item
                    // or its error is null the message is null, so callers should not depend on
                    // it.
                    Result.failure(IOException(item?.error?.message))
                }
            } catch (ex: Exception) {
                // Exceptions from serialization, the call or decoding are captured here and
                // returned rather than rethrown.
                return@withContext Result.failure(ex)
            }
        }
    }

    /**
     * Same flow as getPassageLists for a single list, sent under the operation name
     * "getPassageList".
     */
    suspend fun getPassageList(dto: GetPassageListRequestDto): Result<GetPassageListResponseDto> {
        return withContext(ioDispatcher) {
            try {
                val request = moshi.adapter(GetPassageListRequestDto::class.java).toJson(dto)
                val jsonString = mobileReaderCaller.executeMethod("getPassageList", request)

                // The adapter is rebuilt for this response type on every call, through the shared
                // generic helper at the end of the class.
                val item = getServiceResultAdapter<GetPassageListResponseDto>().fromJson(jsonString)
                val response = item?.value
                return@withContext if (item != null && item.isSuccess && response != null) {
                    Result.success(response)
                } else {
                    Result.failure(IOException(item?.error?.message))
                }
            } catch (ex: Exception) {
                return@withContext Result.failure(ex)
            }
        }
    }

    /**
     * Same request-and-decode flow, sending the references DTO under
     * "createPassageListFromReferences".
     */
    suspend fun createPassageListFromReferences(dto: CreatePassageListFromReferencesRequestDto): Result<CreatePassageListFromReferencesResponseDto> {
        return withContext(ioDispatcher) {
            try {
                val request = moshi.adapter(CreatePassageListFromReferencesRequestDto::class.java).toJson(dto)
                val jsonString = mobileReaderCaller.executeMethod("createPassageListFromReferences", request)

                val item = getServiceResultAdapter<CreatePassageListFromReferencesResponseDto>().fromJson(jsonString)
                val response = item?.value
                // The three-part check also applies here: a decoded reply without a value is a
                // failure even when isSuccess is true.
                return@withContext if (item != null && item.isSuccess && response != null) {
                    Result.success(response)
                } else {
                    Result.failure(IOException(item?.error?.message))
                }
            } catch (ex: Exception) {
                return@withContext Result.failure(ex)
            }
        }
    }

    /**
     * Same flow under "createPassageList"; a success Result holds only the response DTO, not the
     * ServiceResult wrapper around it.
     */
    suspend fun createPassageList(dto: CreatePassageListRequestDto): Result<CreatePassageListResponseDto> {
        return withContext(ioDispatcher) {
            try {
                val request = moshi.adapter(CreatePassageListRequestDto::class.java).toJson(dto)
                val jsonString = mobileReaderCaller.executeMethod("createPassageList", request)

                val item = getServiceResultAdapter<CreatePassageListResponseDto>().fromJson(jsonString)
                val response = item?.value
                return@withContext if (item != null && item.isSuccess && response != null) {
                    Result.success(response)
                } else {
                    Result.failure(IOException(item?.error?.message))
                }
            } catch (ex: Exception) {
                return@withContext Result.failure(ex)
            }
        }
    }

    /**
     * Same flow under "updatePassageList", with the same success and failure rules as the methods
     * above.
     */
    suspend fun updatePassageList(dto: UpdatePassageListRequestDto): Result<UpdatePassageListResponseDto> {
        return withContext(ioDispatcher) {
            try {
                val request = moshi.adapter(UpdatePassageListRequestDto::class.java).toJson(dto)
                val jsonString = mobileReaderCaller.executeMethod("updatePassageList", request)

                val item = getServiceResultAdapter<UpdatePassageListResponseDto>().fromJson(jsonString)
                val response = item?.value
                return@withContext if (item != null && item.isSuccess && response != null) {
                    Result.success(response)
                } else {
                    Result.failure(IOException(item?.error?.message))
                }
            } catch (ex: Exception) {
                return@withContext Result.failure(ex)
            }
        }
    }

    /**
     * Same flow under "deletePassageList"; even for a delete, a reply whose value is null is
     * reported as failure by the check below.
     */
    suspend fun deletePassageList(dto: DeletePassageListRequestDto): Result<DeletePassageListResponseDto> {
        return withContext(ioDispatcher) {
            try {
                val request = moshi.adapter(DeletePassageListRequestDto::class.java).toJson(dto)
                val jsonString = mobileReaderCaller.executeMethod("deletePassageList", request)

                val item = getServiceResultAdapter<DeletePassageListResponseDto>().fromJson(jsonString)
                val response = item?.value
                return@withContext if (item != null && item.isSuccess && response != null) {
                    Result.success(response)
                } else {
                    Result.failure(IOException(item?.error?.message))
                }
            } catch (ex: Exception) {
                return@withContext Result.failure(ex)
            }
        }
    }

    /**
     * Same flow under "addPassageListItems", sending the whole request DTO as one JSON payload.
     */
    suspend fun addPassageListItems(dto: AddPassageListItemsRequestDto): Result<AddPassageListItemsResponseDto> {
        return withContext(ioDispatcher) {
            try {
                val request = moshi.adapter(AddPassageListItemsRequestDto::class.java).toJson(dto)
                val jsonString = mobileReaderCaller.executeMethod("addPassageListItems", request)

                val item = getServiceResultAdapter<AddPassageListItemsResponseDto>().fromJson(jsonString)
                val response = item?.value
                return@withContext if (item != null && item.isSuccess && response != null) {
                    Result.success(response)
                } else {
                    Result.failure(IOException(item?.error?.message))
                }
            } catch (ex: Exception) {
                return@withContext Result.failure(ex)
            }
        }
    }

    /**
     * Same flow under "removePassageListItems"; the outcome is decided only by isSuccess and the
     * presence of a value.
     */
    suspend fun removePassageListItems(dto: RemovePassageListItemsRequestDto): Result<RemovePassageListItemsResponseDto> {
        return withContext(ioDispatcher) {
            try {
                val request = moshi.adapter(RemovePassageListItemsRequestDto::class.java).toJson(dto)
                val jsonString = mobileReaderCaller.executeMethod("removePassageListItems", request)

                val item = getServiceResultAdapter<RemovePassageListItemsResponseDto>().fromJson(jsonString)
                val response = item?.value
                return@withContext if (item != null && item.isSuccess && response != null) {
                    Result.success(response)
                } else {
                    Result.failure(IOException(item?.error?.message))
                }
            } catch (ex: Exception) {
                return@withContext Result.failure(ex)
            }
        }
    }

    /**
     * Same flow under "generateUniquePassageListTitle"; the generated title is available only
     * through the response DTO inside a successful Result.
     */
    suspend fun generateUniquePassageListTitle(dto: GenerateUniquePassageListTitleRequestDto): Result<GenerateUniquePassageListTitleResponseDto> {
        return withContext(ioDispatcher) {
            try {
                val request = moshi.adapter(GenerateUniquePassageListTitleRequestDto::class.java).toJson(dto)
                val jsonString = mobileReaderCaller.executeMethod("generateUniquePassageListTitle", request)

                val item = getServiceResultAdapter<GenerateUniquePassageListTitleResponseDto>().fromJson(jsonString)
                val response = item?.value
                return@withContext if (item != null && item.isSuccess && response != null) {
                    Result.success(response)
                } else {
                    // A failed reply with no error object yields an IOException whose message is
                    // null.
                    Result.failure(IOException(item?.error?.message))
                }
            } catch (ex: Exception) {
                return@withContext Result.failure(ex)
            }
        }
    }

    /**
     * Must be inline with a reified T so that T's class is available at runtime. A plain generic
     * function could not name T::class.java.
     */
    private inline fun <reified T> getServiceResultAdapter(): JsonAdapter<ServiceResult<T>> {
        // Builds the parameterized type ServiceResult<T> so that Moshi picks a generic adapter.
        // T::class.java carries no type arguments, so T must be a non-generic class or its own
        // parameters are lost.
        val genericResult = Types.newParameterizedType(ServiceResult::class.java, T::class.java)
        // Moshi resolves the adapter from the full parameterized type, so the value field is
        // decoded as T rather than as an untyped map.
        return moshi.adapter(genericResult)
    }
}
