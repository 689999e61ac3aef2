/*
 * Wraps prayer-list and prayer operations in suspend functions that each return a Kotlin Result.
 * Every public method takes the same path: it moves onto the injected IO dispatcher, turns its
 * request DTO into JSON with Moshi, passes that JSON and a fixed method name to a
 * MobileReaderCaller, then parses the reply as a ServiceResult of the matching response DTO. A
 * call succeeds only when that envelope parses, reports success and holds a value; anything else,
 * including a thrown exception, comes back as a failure. The caller built once in init and the
 * Moshi instance are the state shared by every method, and getServiceResultAdapter supplies the
 * generic envelope adapter each one needs.
 */
package com.solvolio.data.xamarin.prayersapi.client

import com.solvolio.data.infrastructure.injection.coroutines.IODispatcher
import com.solvolio.data.tracking.crash.CrashReportManager
import com.solvolio.data.xamarin.MobileReaderCaller
import com.solvolio.data.xamarin.prayersapi.models.AddPrayerRequestDto
import com.solvolio.data.xamarin.prayersapi.models.AddPrayerResponseDto
import com.solvolio.data.xamarin.prayersapi.models.CreatePrayerListRequestDto
import com.solvolio.data.xamarin.prayersapi.models.CreatePrayerListResponseDto
import com.solvolio.data.xamarin.prayersapi.models.DeletePrayerListRequestDto
import com.solvolio.data.xamarin.prayersapi.models.DeletePrayerListResponseDto
import com.solvolio.data.xamarin.prayersapi.models.DeletePrayerRequestDto
import com.solvolio.data.xamarin.prayersapi.models.DeletePrayerResponseDto
import com.solvolio.data.xamarin.prayersapi.models.GenerateUniqueTitleRequestDto
import com.solvolio.data.xamarin.prayersapi.models.GenerateUniqueTitleResponseDto
import com.solvolio.data.xamarin.prayersapi.models.GetPrayerCardsRequestDto
import com.solvolio.data.xamarin.prayersapi.models.GetPrayerCardsResponseDto
import com.solvolio.data.xamarin.prayersapi.models.GetPrayerListRequestDto
import com.solvolio.data.xamarin.prayersapi.models.GetPrayerListResponseDto
import com.solvolio.data.xamarin.prayersapi.models.GetPrayerListsRequestDto
import com.solvolio.data.xamarin.prayersapi.models.GetPrayerListsResponseDto
import com.solvolio.data.xamarin.prayersapi.models.UpdatePrayerListRequestDto
import com.solvolio.data.xamarin.prayersapi.models.UpdatePrayerListResponseDto
import com.solvolio.data.xamarin.prayersapi.models.UpdatePrayerRequestDto
import com.solvolio.data.xamarin.prayersapi.models.UpdatePrayerResponseDto
import com.solvolio.data.network.facility.ServiceResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * The factory is only used during construction to build the caller, so it is not kept as a
 * property; moshi and ioDispatcher are read by every request method.
 */
class PrayersApi constructor(factory: MobileReaderCaller.Factory, private val moshi: Moshi, private val crashReportManager: CrashReportManager, @IODispatcher private val ioDispatcher: CoroutineDispatcher) {
    /**
     * Assigned once in init and reused by every request method, so all calls on one PrayersApi
     * instance go through the same caller.
     */
    private val mobileReaderCaller: MobileReaderCaller

    init {
        // The label passed to create is fixed for this client; each method below calls
        // executeMethod on the returned caller.
        mobileReaderCaller = factory.create("PrayersApi")
    }

    /**
     * The other request methods repeat this method's steps, changing only the DTO types and the
     * method name string. Example: a reply whose envelope has isSuccess true but a null value
     * still gives Result.failure, so callers never receive a success without a value.
     */
    suspend fun getPrayerLists(dto: GetPrayerListsRequestDto): Result<GetPrayerListsResponseDto> {
        // withContext suspends the calling coroutine until the block finishes on ioDispatcher, and
        // returns the Result the block produces.
        return withContext(ioDispatcher) {
            // The try spans serializing, calling and parsing, so an exception from any of the
            // three becomes a failed Result instead of reaching the caller.
            try {
                val requestAdapter = moshi.adapter<GetPrayerListsRequestDto>(GetPrayerListsRequestDto::class.java)
                val requestBody = requestAdapter.toJson(dto)
                // The first argument is the method name sent along with the JSON body; each method
                // passes a string equal to its own Kotlin name, so renaming a method does not
                // change the string.
                val responseString = mobileReaderCaller.executeMethod("getPrayerLists", requestBody)
                val adapter = getServiceResultAdapter<GetPrayerListsResponseDto>()
                // fromJson returns null when the reply is the JSON literal null, and throws when
                // the JSON is malformed or does not fit ServiceResult; the throw goes to the catch
                // below.
                val serviceResult = adapter.fromJson(responseString)
                // Read before the check so that a null envelope also gives a null value here.
                val value = serviceResult?.value
                // All three checks must hold. A missing envelope, a false isSuccess or a missing
                // value each lead to the failure branch.
                if (serviceResult != null && serviceResult.isSuccess && value != null) {
                    Result.success(value)
                } else {
                    // The message comes from the envelope's error; it is null when the envelope is
                    // null or carries no error, so the IOException can have a null message.
                    Result.failure(IOException(serviceResult?.error?.message))
                }
            } catch (e: Exception) {
                // Catches any Exception from Moshi or from executeMethod and returns it unchanged
                // as the failure cause.
                Result.failure(e)
            }
        }
    }

    /**
     * Same steps as getPrayerLists; sends "getPrayerList" and parses a ServiceResult of
     * GetPrayerListResponseDto.
     */
    suspend fun getPrayerList(dto: GetPrayerListRequestDto): Result<GetPrayerListResponseDto> {
        return withContext(ioDispatcher) {
            try {
                val requestAdapter = moshi.adapter<GetPrayerListRequestDto>(GetPrayerListRequestDto::class.java)
                val requestBody = requestAdapter.toJson(dto)
                val responseString = mobileReaderCaller.executeMethod("getPrayerList", requestBody)
                val adapter = getServiceResultAdapter<GetPrayerListResponseDto>()
                val serviceResult = adapter.fromJson(responseString)
                val value = serviceResult?.value
                if (serviceResult != null && serviceResult.isSuccess && value != null) {
                    Result.success(value)
                } else {
                    Result.failure(IOException(serviceResult?.error?.message))
                }
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }

    /**
     * Same steps as getPrayerLists; sends "createPrayerList" and succeeds only with a non-null
     * CreatePrayerListResponseDto in a successful envelope.
     */
    suspend fun createPrayerList(dto: CreatePrayerListRequestDto): Result<CreatePrayerListResponseDto> {
        return withContext(ioDispatcher) {
            try {
                val requestAdapter = moshi.adapter<CreatePrayerListRequestDto>(CreatePrayerListRequestDto::class.java)
                val requestBody = requestAdapter.toJson(dto)
                val responseString = mobileReaderCaller.executeMethod("createPrayerList", requestBody)
                val adapter = getServiceResultAdapter<CreatePrayerListResponseDto>()
                val serviceResult = adapter.fromJson(responseString)
                val value = serviceResult?.value
                if (serviceResult != null && serviceResult.isSuccess && value != null) {
                    Result.success(value)
                } else {
                    Result.failure(IOException(serviceResult?.error?.message))
                }
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }

    /**
     * Same steps as getPrayerLists; sends "updatePrayerList" with the serialized
     * UpdatePrayerListRequestDto.
     */
    suspend fun updatePrayerList(dto: UpdatePrayerListRequestDto): Result<UpdatePrayerListResponseDto> {
        return withContext(ioDispatcher) {
            try {
                val requestAdapter = moshi.adapter<UpdatePrayerListRequestDto>(UpdatePrayerListRequestDto::class.java)
                val requestBody = requestAdapter.toJson(dto)
                val responseString = mobileReaderCaller.executeMethod("updatePrayerList", requestBody)
                val adapter = getServiceResultAdapter<UpdatePrayerListResponseDto>()
                val serviceResult = adapter.fromJson(responseString)
                val value = serviceResult?.value
                if (serviceResult != null && serviceResult.isSuccess && value != null) {
                    Result.success(value)
                } else {
                    Result.failure(IOException(serviceResult?.error?.message))
                }
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }

    /**
     * Same steps as getPrayerLists; sends "deletePrayerList", so a delete also needs a non-null
     * response value to count as success.
     */
    suspend fun deletePrayerList(dto: DeletePrayerListRequestDto): Result<DeletePrayerListResponseDto> {
        return withContext(ioDispatcher) {
            try {
                val requestAdapter = moshi.adapter<DeletePrayerListRequestDto>(DeletePrayerListRequestDto::class.java)
                val requestBody = requestAdapter.toJson(dto)
                val responseString = mobileReaderCaller.executeMethod("deletePrayerList", requestBody)
                val adapter = getServiceResultAdapter<DeletePrayerListResponseDto>()
                val serviceResult = adapter.fromJson(responseString)
                val value = serviceResult?.value
                if (serviceResult != null && serviceResult.isSuccess && value != null) {
                    Result.success(value)
                } else {
                    Result.failure(IOException(serviceResult?.error?.message))
                }
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }

    /**
     * Same steps as getPrayerLists; sends "generateUniqueTitle" and returns the
     * GenerateUniqueTitleResponseDto the envelope carries.
     */
    suspend fun generateUniqueTitle(dto: GenerateUniqueTitleRequestDto): Result<GenerateUniqueTitleResponseDto> {
        return withContext(ioDispatcher) {
            try {
                val requestAdapter = moshi.adapter<GenerateUniqueTitleRequestDto>(GenerateUniqueTitleRequestDto::class.java)
                val requestBody = requestAdapter.toJson(dto)
                val responseString = mobileReaderCaller.executeMethod("generateUniqueTitle", requestBody)
                val adapter = getServiceResultAdapter<GenerateUniqueTitleResponseDto>()
                val serviceResult = adapter.fromJson(responseString)
                val value = serviceResult?.value
                if (serviceResult != null && serviceResult.isSuccess && value != null) {
                    Result.success(value)
                } else {
                    Result.failure(IOException(serviceResult?.error?.message))
                }
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }

    /**
     * Same steps as getPrayerLists; sends "addPrayer" with the serialized AddPrayerRequestDto.
     */
    suspend fun addPrayer(dto: AddPrayerRequestDto): Result<AddPrayerResponseDto> {
        return withContext(ioDispatcher) {
            try {
                val requestAdapter = moshi.adapter<AddPrayerRequestDto>(AddPrayerRequestDto::class.java)
                val requestBody = requestAdapter.toJson(dto)
                val responseString = mobileReaderCaller.executeMethod("addPrayer", requestBody)
                val adapter = getServiceResultAdapter<AddPrayerResponseDto>()
                val serviceResult = adapter.fromJson(responseString)
                val value = serviceResult?.value
                if (serviceResult != null && serviceResult.isSuccess && value != null) {
                    Result.success(value)
                } else {
                    Result.failure(IOException(serviceResult?.error?.message))
                }
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }

    /**
     * Same steps as getPrayerLists; sends "updatePrayer" and parses a ServiceResult of
     * UpdatePrayerResponseDto.
     */
    suspend fun updatePrayer(dto: UpdatePrayerRequestDto): Result<UpdatePrayerResponseDto> {
        return withContext(ioDispatcher) {
            try {
                val requestAdapter = moshi.adapter<UpdatePrayerRequestDto>(UpdatePrayerRequestDto::class.java)
                val requestBody = requestAdapter.toJson(dto)
                val responseString = mobileReaderCaller.executeMethod("updatePrayer", requestBody)
                val adapter = getServiceResultAdapter<UpdatePrayerResponseDto>()
                val serviceResult = adapter.fromJson(responseString)
                val value = serviceResult?.value
                if (serviceResult != null && serviceResult.isSuccess && value != null) {
                    Result.success(value)
                } else {
                    Result.failure(IOException(serviceResult?.error?.message))
                }
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }

    /**
     * Same steps as getPrayerLists; sends "deletePrayer", and a successful envelope without a
     * value still yields a failure.
     */
    suspend fun deletePrayer(dto: DeletePrayerRequestDto): Result<DeletePrayerResponseDto> {
        return withContext(ioDispatcher) {
            try {
                val requestAdapter = moshi.adapter<DeletePrayerRequestDto>(DeletePrayerRequestDto::class.java)
                val requestBody = requestAdapter.toJson(dto)
                val responseString = mobileReaderCaller.executeMethod("deletePrayer", requestBody)
                val adapter = getServiceResultAdapter<DeletePrayerResponseDto>()
                val serviceResult = adapter.fromJson(responseString)
                val value = serviceResult?.value
                if (serviceResult != null && serviceResult.isSuccess && value != null) {
                    Result.success(value)
                } else {
                    Result.failure(IOException(serviceResult?.error?.message))
                }
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }

    /**
     * Same steps as getPrayerLists; sends "getPrayerCards" and returns the parsed
     * GetPrayerCardsResponseDto.
     */
    suspend fun getPrayerCards(dto: GetPrayerCardsRequestDto): Result<GetPrayerCardsResponseDto> {
        return withContext(ioDispatcher) {
            try {
                val requestAdapter = moshi.adapter<GetPrayerCardsRequestDto>(GetPrayerCardsRequestDto::class.java)
                val requestBody = requestAdapter.toJson(dto)
                val responseString = mobileReaderCaller.executeMethod("getPrayerCards", requestBody)
                val adapter = getServiceResultAdapter<GetPrayerCardsResponseDto>()
                val serviceResult = adapter.fromJson(responseString)
                val value = serviceResult?.value
                if (serviceResult != null && serviceResult.isSuccess && value != null) {
                    Result.success(value)
                } else {
                    Result.failure(IOException(serviceResult?.error?.message))
                }
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }

    /**
     * Being inline with a reified T lets T::class.java be read at each call site, so callers write
     * only the response type, for example getServiceResultAdapter<AddPrayerResponseDto>() for
     * ServiceResult<AddPrayerResponseDto>. Only T's raw class goes into the type, so a T with type
     * parameters of its own would lose them; every response DTO used here is named without type
     * arguments.
     */
    private inline fun <reified T> getServiceResultAdapter(): JsonAdapter<ServiceResult<T>> {
        // Moshi's adapter(Type) takes its result type from the declared type, so the explicit
        // JsonAdapter<ServiceResult<T>> declaration is what lets fromJson return ServiceResult<T>.
        val serviceResultAdapter: JsonAdapter<ServiceResult<T>> = moshi.adapter(Types.newParameterizedType(ServiceResult::class.java, T::class.java))
        // A new adapter is requested on every call; nothing is stored in this class between calls.
        return serviceResultAdapter
    }
}
