/*
 * Bridges history operations to a MobileReaderCaller. Each public method turns a typed request
 * into JSON, sends it under a fixed method name, and decodes the reply into a typed result. Every
 * method takes the same path on the injected IO dispatcher: encode the request DTO with Moshi,
 * call executeMethod, decode a ServiceResult that wraps the matching response DTO, then map it to
 * a Kotlin Result. The methods share only the caller built at construction and the Moshi instance,
 * and they keep no per-call state, so this class imposes no order on calls. Inside each try block,
 * any Exception is returned as Result.failure instead of being thrown.
 */
package com.solvolio.data.xamarin.historyapi.client

import com.solvolio.data.infrastructure.injection.coroutines.IODispatcher
import com.solvolio.data.network.facility.ServiceResult
import com.solvolio.data.tracking.crash.CrashReportManager
import com.solvolio.data.xamarin.MobileReaderCaller
import com.solvolio.data.xamarin.historyapi.models.AddHistoryItemRequestDto
import com.solvolio.data.xamarin.historyapi.models.AddHistoryItemResponseDto
import com.solvolio.data.xamarin.historyapi.models.AddRecentlyClosedPanelRequestDto
import com.solvolio.data.xamarin.historyapi.models.AddRecentlyClosedPanelResponseDto
import com.solvolio.data.xamarin.historyapi.models.ClearHistoryItemsRequestDto
import com.solvolio.data.xamarin.historyapi.models.ClearHistoryItemsResponseDto
import com.solvolio.data.xamarin.historyapi.models.ClearPanelHistoriesRequestDto
import com.solvolio.data.xamarin.historyapi.models.ClearPanelHistoriesResponseDto
import com.solvolio.data.xamarin.historyapi.models.GetHistoryRequestDto
import com.solvolio.data.xamarin.historyapi.models.GetHistoryResponseDto
import com.solvolio.data.xamarin.historyapi.models.GetPanelHistoryRequestDto
import com.solvolio.data.xamarin.historyapi.models.GetPanelHistoryResponseDto
import com.solvolio.data.xamarin.historyapi.models.GetRecentListRequestDto
import com.solvolio.data.xamarin.historyapi.models.GetRecentListResponseDto
import com.solvolio.data.xamarin.historyapi.models.GetRecentlyClosedPanelsRequestDto
import com.solvolio.data.xamarin.historyapi.models.GetRecentlyClosedPanelsResponseDto
import com.solvolio.data.xamarin.historyapi.models.GetResourceHistoryRequestDto
import com.solvolio.data.xamarin.historyapi.models.GetResourceHistoryResponseDto
import com.solvolio.data.xamarin.historyapi.models.MigrateHistoryItemsRequestDto
import com.solvolio.data.xamarin.historyapi.models.MigrateHistoryItemsResponseDto
import com.solvolio.data.xamarin.historyapi.models.NavigatePanelHistoryRequestDto
import com.solvolio.data.xamarin.historyapi.models.NavigatePanelHistoryResponseDto
import com.solvolio.data.xamarin.historyapi.models.VisitHistoryItemRequestDto
import com.solvolio.data.xamarin.historyapi.models.VisitHistoryItemResponseDto
import com.solvolio.data.xamarin.historyapi.models.VisitPanelRequestDto
import com.solvolio.data.xamarin.historyapi.models.VisitPanelResponseDto
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * The factory is used only to build the caller below and is not kept. moshi supplies both the
 * request adapter and the parameterized reply adapter for every method, and ioDispatcher is where
 * each whole call runs.
 */
class HistoryApi(
    factory: MobileReaderCaller.Factory,
    private val moshi: Moshi,
    private val crashReportManager: CrashReportManager,
    @IODispatcher
    private val ioDispatcher: CoroutineDispatcher,
) {
    /**
     * Created once per HistoryApi instance with the "HistoryApi" label and shared by all thirteen
     * methods, so every call from this class goes through the same caller object.
     */
    private val mobileReaderCaller: MobileReaderCaller = factory.create("HistoryApi")

    /**
     * Switches to ioDispatcher for the whole body, so the encode, the call and the decode all run
     * there while the calling coroutine is only suspended. The value of the try/if expression
     * becomes the withContext result.
     */
    suspend fun addHistoryItem(dto: AddHistoryItemRequestDto): Result<AddHistoryItemResponseDto> = withContext(ioDispatcher) {
        try {
            // Encoding happens inside the try, so a DTO that Moshi cannot serialize ends up as
            // Result.failure instead of escaping to the caller.
            val adapter = moshi.adapter(AddHistoryItemRequestDto::class.java)
            val json = adapter.toJson(dto)

            // The string selects the operation on the other side. The reply comes back as raw JSON
            // text and is decoded below.
            val result = mobileReaderCaller.executeMethod("addHistoryItem", json)

            // Because of type erasure, ServiceResult::class.java alone would lose the response
            // type. The adapter is therefore asked for ServiceResult parameterized with
            // AddHistoryItemResponseDto, which is what lets value be decoded into that DTO.
            val adapterResult = moshi.adapter<ServiceResult<AddHistoryItemResponseDto?>>(
                Types.newParameterizedType(
                    ServiceResult::class.java,
                    AddHistoryItemResponseDto::class.java,
                )
            )

            // fromJson may return null, for example when the reply is a JSON null. The check below
            // turns that case into a failure instead of a crash.
            val serviceResult = adapterResult.fromJson(result)
            // Success needs all three conditions: a decoded object, isSuccess true, and a non-null
            // value. A reply decoded with isSuccess true but value null is therefore reported as a
            // failure, not as a success.
            if (serviceResult != null && serviceResult.isSuccess && serviceResult.value != null) {
                // The check on the line above has already excluded a null value, so the non-null
                // assertion here does not fire.
                Result.success(serviceResult.value!!)
            } else {
                // The message comes from the decoded error when one is present. If the reply
                // decoded to null or carried no error, the IOException is created with a null
                // message, so callers cannot rely on getting any text.
                Result.failure(IOException(serviceResult?.error?.message))
            }
        } catch (e: Exception) {
            // Any Exception from encoding, the call or decoding, such as a malformed reply, is
            // wrapped here instead of rethrown. Callers must inspect the Result to see it.
            Result.failure(e)
        }
    }

    /**
     * Follows the same encode, call and decode sequence as addHistoryItem with its own DTO pair.
     * The request type, the method name and the response type in the adapter must stay in step, or
     * the reply would be decoded into the wrong shape.
     */
    suspend fun migrateHistoryItems(dto: MigrateHistoryItemsRequestDto): Result<MigrateHistoryItemsResponseDto> = withContext(ioDispatcher) {
        try {
            val adapter = moshi.adapter(MigrateHistoryItemsRequestDto::class.java)
            val json = adapter.toJson(dto)

            val result = mobileReaderCaller.executeMethod("migrateHistoryItems", json)

            val adapterResult = moshi.adapter<ServiceResult<MigrateHistoryItemsResponseDto?>>(
                Types.newParameterizedType(
                    ServiceResult::class.java,
                    MigrateHistoryItemsResponseDto::class.java,
                )
            )

            val serviceResult = adapterResult.fromJson(result)
            // Trace: a reply decoded as isSuccess true, value null and error null fails the third
            // condition. It yields Result.failure(IOException(null)), not a success with no data.
            if (serviceResult != null && serviceResult.isSuccess && serviceResult.value != null) {
                Result.success(serviceResult.value!!)
            } else {
                Result.failure(IOException(serviceResult?.error?.message))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Because the whole body sits inside withContext, this can be called from any coroutine
     * context, including one on the main thread. The encode, call and decode then run on
     * ioDispatcher instead.
     */
    suspend fun visitHistoryItem(dto: VisitHistoryItemRequestDto): Result<VisitHistoryItemResponseDto> = withContext(ioDispatcher) {
        try {
            val adapter = moshi.adapter(VisitHistoryItemRequestDto::class.java)
            val json = adapter.toJson(dto)

            val result = mobileReaderCaller.executeMethod("visitHistoryItem", json)

            // Moshi caches adapters by type, so looking up both adapters on every call repeats a
            // lookup rather than rebuilding the adapters each time.
            val adapterResult = moshi.adapter<ServiceResult<VisitHistoryItemResponseDto?>>(
                Types.newParameterizedType(
                    ServiceResult::class.java,
                    VisitHistoryItemResponseDto::class.java,
                )
            )

            val serviceResult = adapterResult.fromJson(result)
            // isSuccess is checked before value, so a reply that reports failure is treated as a
            // failure even if it also carries a value.
            if (serviceResult != null && serviceResult.isSuccess && serviceResult.value != null) {
                Result.success(serviceResult.value!!)
            } else {
                Result.failure(IOException(serviceResult?.error?.message))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Once withContext returns, execution goes back to the caller's context, and the Result is
     * handed over there.
     */
    suspend fun visitPanel(dto: VisitPanelRequestDto): Result<VisitPanelResponseDto> = withContext(ioDispatcher) {
        try {
            val adapter = moshi.adapter(VisitPanelRequestDto::class.java)
            val json = adapter.toJson(dto)

            // In every method here the string passed to executeMethod matches the Kotlin function
            // name, so a function's name shows which remote operation it invokes.
            val result = mobileReaderCaller.executeMethod("visitPanel", json)

            val adapterResult = moshi.adapter<ServiceResult<VisitPanelResponseDto?>>(
                Types.newParameterizedType(
                    ServiceResult::class.java,
                    VisitPanelResponseDto::class.java,
                )
            )

            val serviceResult = adapterResult.fromJson(result)
            if (serviceResult != null && serviceResult.isSuccess && serviceResult.value != null) {
                Result.success(serviceResult.value!!)
            } else {
                Result.failure(IOException(serviceResult?.error?.message))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * A failed clear is returned, not thrown, so a caller that ignores the Result will not notice
     * the failure.
     */
    suspend fun clearHistoryItems(dto: ClearHistoryItemsRequestDto): Result<ClearHistoryItemsResponseDto> = withContext(ioDispatcher) {
        try {
            val adapter = moshi.adapter(ClearHistoryItemsRequestDto::class.java)
            val json = adapter.toJson(dto)

            val result = mobileReaderCaller.executeMethod("clearHistoryItems", json)

            // The nullable type argument in the Kotlin declaration does not reach Moshi. Only the
            // Type built by newParameterizedType decides how the reply is read.
            val adapterResult = moshi.adapter<ServiceResult<ClearHistoryItemsResponseDto?>>(
                Types.newParameterizedType(
                    ServiceResult::class.java,
                    ClearHistoryItemsResponseDto::class.java,
                )
            )

            val serviceResult = adapterResult.fromJson(result)
            if (serviceResult != null && serviceResult.isSuccess && serviceResult.value != null) {
                Result.success(serviceResult.value!!)
            } else {
                Result.failure(IOException(serviceResult?.error?.message))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Nothing is cached in this class, so each call goes through executeMethod again and returns a
     * newly decoded GetHistoryResponseDto.
     */
    suspend fun getHistory(dto: GetHistoryRequestDto): Result<GetHistoryResponseDto> = withContext(ioDispatcher) {
        try {
            val adapter = moshi.adapter(GetHistoryRequestDto::class.java)
            val json = adapter.toJson(dto)

            val result = mobileReaderCaller.executeMethod("getHistory", json)

            val adapterResult = moshi.adapter<ServiceResult<GetHistoryResponseDto?>>(
                Types.newParameterizedType(
                    ServiceResult::class.java,
                    GetHistoryResponseDto::class.java,
                )
            )

            val serviceResult = adapterResult.fromJson(result)
            if (serviceResult != null && serviceResult.isSuccess && serviceResult.value != null) {
                Result.success(serviceResult.value!!)
            } else {
                Result.failure(IOException(serviceResult?.error?.message))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun getRecentList(dto: GetRecentListRequestDto): Result<GetRecentListResponseDto> = withContext(ioDispatcher) {
        try {
            // The JSON sent is exactly what Moshi's adapter produces for the DTO, so the field
            // names on the wire follow how GetRecentListRequestDto is declared.
            val adapter = moshi.adapter(GetRecentListRequestDto::class.java)
            val json = adapter.toJson(dto)

            val result = mobileReaderCaller.executeMethod("getRecentList", json)

            val adapterResult = moshi.adapter<ServiceResult<GetRecentListResponseDto?>>(
                Types.newParameterizedType(
                    ServiceResult::class.java,
                    GetRecentListResponseDto::class.java,
                )
            )

            val serviceResult = adapterResult.fromJson(result)
            if (serviceResult != null && serviceResult.isSuccess && serviceResult.value != null) {
                Result.success(serviceResult.value!!)
            } else {
                Result.failure(IOException(serviceResult?.error?.message))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun getResourceHistory(dto: GetResourceHistoryRequestDto): Result<GetResourceHistoryResponseDto> = withContext(ioDispatcher) {
        try {
            val adapter = moshi.adapter(GetResourceHistoryRequestDto::class.java)
            val json = adapter.toJson(dto)

            val result = mobileReaderCaller.executeMethod("getResourceHistory", json)

            val adapterResult = moshi.adapter<ServiceResult<GetResourceHistoryResponseDto?>>(
                Types.newParameterizedType(
                    ServiceResult::class.java,
                    GetResourceHistoryResponseDto::class.java,
                )
            )

            val serviceResult = adapterResult.fromJson(result)
            if (serviceResult != null && serviceResult.isSuccess && serviceResult.value != null) {
                Result.success(serviceResult.value!!)
            } else {
                // Example: a reply whose decoded error carries a message passes that text through
                // unchanged as the IOException message. A reply with isSuccess false and no error
                // gives an IOException with a null message.
                Result.failure(IOException(serviceResult?.error?.message))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Same pipeline as getHistory, but keyed to the panel DTO pair. No state is shared beyond the
     * caller and Moshi, so its Result does not depend on earlier calls made through this class.
     */
    suspend fun getPanelHistory(dto: GetPanelHistoryRequestDto): Result<GetPanelHistoryResponseDto> = withContext(ioDispatcher) {
        try {
            val adapter = moshi.adapter(GetPanelHistoryRequestDto::class.java)
            val json = adapter.toJson(dto)

            val result = mobileReaderCaller.executeMethod("getPanelHistory", json)

            val adapterResult = moshi.adapter<ServiceResult<GetPanelHistoryResponseDto?>>(
                Types.newParameterizedType(
                    ServiceResult::class.java,
                    GetPanelHistoryResponseDto::class.java,
                )
            )

            val serviceResult = adapterResult.fromJson(result)
            if (serviceResult != null && serviceResult.isSuccess && serviceResult.value != null) {
                Result.success(serviceResult.value!!)
            } else {
                Result.failure(IOException(serviceResult?.error?.message))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * executeMethod receives only the method name and the serialized DTO, so any parameters of the
     * navigation travel inside NavigatePanelHistoryRequestDto.
     */
    suspend fun navigatePanelHistory(dto: NavigatePanelHistoryRequestDto): Result<NavigatePanelHistoryResponseDto> = withContext(ioDispatcher) {
        try {
            val adapter = moshi.adapter(NavigatePanelHistoryRequestDto::class.java)
            val json = adapter.toJson(dto)

            val result = mobileReaderCaller.executeMethod("navigatePanelHistory", json)

            val adapterResult = moshi.adapter<ServiceResult<NavigatePanelHistoryResponseDto?>>(
                Types.newParameterizedType(
                    ServiceResult::class.java,
                    NavigatePanelHistoryResponseDto::class.java,
                ),
            )

            val serviceResult = adapterResult.fromJson(result)
            if (serviceResult != null && serviceResult.isSuccess && serviceResult.value != null) {
                Result.success(serviceResult.value!!)
            } else {
                Result.failure(IOException(serviceResult?.error?.message))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun clearPanelHistories(dto: ClearPanelHistoriesRequestDto): Result<ClearPanelHistoriesResponseDto> = withContext(ioDispatcher) {
        try {
            val adapter = moshi.adapter(ClearPanelHistoriesRequestDto::class.java)
            val json = adapter.toJson(dto)

            val result = mobileReaderCaller.executeMethod("clearPanelHistories", json)

            val adapterResult = moshi.adapter<ServiceResult<ClearPanelHistoriesResponseDto?>>(
                Types.newParameterizedType(
                    ServiceResult::class.java,
                    ClearPanelHistoriesResponseDto::class.java,
                ),
            )

            val serviceResult = adapterResult.fromJson(result)
            // The remote side may report success while returning no value. This condition still
            // reads that case as failed, so callers see a failure even when the clear was reported
            // as done.
            if (serviceResult != null && serviceResult.isSuccess && serviceResult.value != null) {
                Result.success(serviceResult.value!!)
            } else {
                Result.failure(IOException(serviceResult?.error?.message))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * On success this returns only what AddRecentlyClosedPanelResponseDto decodes to. A caller
     * that needs the current list has to call getRecentlyClosedPanels separately.
     */
    suspend fun addRecentlyClosedPanel(dto: AddRecentlyClosedPanelRequestDto): Result<AddRecentlyClosedPanelResponseDto> = withContext(ioDispatcher) {
        try {
            val adapter = moshi.adapter(AddRecentlyClosedPanelRequestDto::class.java)
            val json = adapter.toJson(dto)

            val result = mobileReaderCaller.executeMethod("addRecentlyClosedPanel", json)

            val adapterResult = moshi.adapter<ServiceResult<AddRecentlyClosedPanelResponseDto?>>(
                Types.newParameterizedType(
                    ServiceResult::class.java,
                    AddRecentlyClosedPanelResponseDto::class.java,
                ),
            )

            val serviceResult = adapterResult.fromJson(result)
            if (serviceResult != null && serviceResult.isSuccess && serviceResult.value != null) {
                Result.success(serviceResult.value!!)
            } else {
                Result.failure(IOException(serviceResult?.error?.message))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Like the other methods, on success this returns the decoded response DTO itself, with the
     * ServiceResult envelope removed.
     */
    suspend fun getRecentlyClosedPanels(dto: GetRecentlyClosedPanelsRequestDto): Result<GetRecentlyClosedPanelsResponseDto> = withContext(ioDispatcher) {
        try {
            val adapter = moshi.adapter(GetRecentlyClosedPanelsRequestDto::class.java)
            val json = adapter.toJson(dto)

            val result = mobileReaderCaller.executeMethod("getRecentlyClosedPanels", json)

            val adapterResult = moshi.adapter<ServiceResult<GetRecentlyClosedPanelsResponseDto?>>(
                Types.newParameterizedType(
                    ServiceResult::class.java,
                    GetRecentlyClosedPanelsResponseDto::class.java,
                ),
            )

            val serviceResult = adapterResult.fromJson(result)
            if (serviceResult != null && serviceResult.isSuccess && serviceResult.value != null) {
                // Only value is kept here; the isSuccess flag and the error field of the envelope
                // are dropped once the check has passed.
                Result.success(serviceResult.value!!)
            } else {
                Result.failure(IOException(serviceResult?.error?.message))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
