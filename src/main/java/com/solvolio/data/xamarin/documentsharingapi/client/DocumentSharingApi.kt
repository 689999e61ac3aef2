/*
 * Wraps four remote document-sharing operations in suspend functions that each return a Kotlin
 * Result. Every call takes the same path. The request DTO is serialised to JSON with Moshi and
 * sent through one shared MobileReaderCaller under a fixed method name. The reply is then decoded
 * into a ServiceResult of the matching response type. That envelope's success flag and payload
 * decide between success and an IOException failure, and thrown exceptions become failures instead
 * of propagating.
 */
package com.solvolio.data.xamarin.documentsharingapi.client

import com.solvolio.data.infrastructure.injection.coroutines.IODispatcher
import com.solvolio.data.network.facility.ServiceResult
import com.solvolio.data.tracking.crash.CrashReportManager
import com.solvolio.data.xamarin.MobileReaderCaller
import com.solvolio.data.xamarin.documentsharingapi.models.ConnectRequestDto
import com.solvolio.data.xamarin.documentsharingapi.models.ConnectResponseDto
import com.solvolio.data.xamarin.documentsharingapi.models.DuplicateDocumentRequestDto
import com.solvolio.data.xamarin.documentsharingapi.models.DuplicateDocumentResponseDto
import com.solvolio.data.xamarin.documentsharingapi.models.GetGroupReadingPlansRequestDto
import com.solvolio.data.xamarin.documentsharingapi.models.GetGroupReadingPlansResponseDto
import com.solvolio.data.xamarin.documentsharingapi.models.StartCollaborationRequestDto
import com.solvolio.data.xamarin.documentsharingapi.models.StartCollaborationResponseDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class DocumentSharingApi(
    factory: MobileReaderCaller.Factory,
    private val moshi: Moshi,
    private val crashReportManager: CrashReportManager,
    @IODispatcher private val ioDispatcher: CoroutineDispatcher
) {

    /**
     * Created once per instance with the tag passed to the factory; all four operations share this
     * caller and differ only in the method name string they pass.
     */
    private val mobileReaderCaller: MobileReaderCaller = factory.create("DocumentSharingApi")

    /**
     * Runs on the injected IO dispatcher so the blocking executeMethod call leaves the caller's
     * thread; the other three operations repeat these steps with their own DTO types and method
     * names.
     */
    suspend fun getGroupReadingPlans(dto: GetGroupReadingPlansRequestDto
    ): Result<GetGroupReadingPlansResponseDto> = withContext(ioDispatcher) {
        try {
            val json = moshi.adapter(GetGroupReadingPlansRequestDto::class.java).toJson(dto)
            val response = mobileReaderCaller.executeMethod("getGroupReadingPlans", json)
            val adapter: JsonAdapter<ServiceResult<GetGroupReadingPlansResponseDto>> =
                getServiceResultAdapter()
            val serviceResult = adapter.fromJson(response)
            val result = serviceResult?.value
            // Both conditions are needed: a reply with isSuccess true but a missing value, or a
            // null envelope decoded from a literal JSON null, falls to the failure branch.
            if (serviceResult?.isSuccess == true && result != null) {
                Result.success(result)
            } else {
                // The message comes from the envelope's error and is null when the error or the
                // whole envelope is absent.
                Result.failure(IOException(serviceResult?.error?.message))
            }
        } catch (e: Exception) {
            // Serialisation, transport and parse exceptions all end here, so they reach callers as
            // a failed Result instead of being thrown.
            Result.failure(e)
        }
    }

    suspend fun connect(
        dto: ConnectRequestDto
    ): Result<ConnectResponseDto> = withContext(ioDispatcher) {
        try {
            val json = moshi.adapter(ConnectRequestDto::class.java).toJson(dto)
            val response = mobileReaderCaller.executeMethod("connect", json)
            val adapter: JsonAdapter<ServiceResult<ConnectResponseDto>> = getServiceResultAdapter()
            val serviceResult = adapter.fromJson(response)
            val result = serviceResult?.value
            if (serviceResult?.isSuccess == true && result != null) {
                Result.success(result)
            } else {
                Result.failure(IOException(serviceResult?.error?.message))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun startCollaboration(
        dto: StartCollaborationRequestDto
    ): Result<StartCollaborationResponseDto> = withContext(ioDispatcher) {
        try {
            val json = moshi.adapter(StartCollaborationRequestDto::class.java).toJson(dto)
            val response = mobileReaderCaller.executeMethod("startCollaboration", json)
            val adapter: JsonAdapter<ServiceResult<StartCollaborationResponseDto>> =
                getServiceResultAdapter()
            val serviceResult = adapter.fromJson(response)
            val result = serviceResult?.value
            if (serviceResult?.isSuccess == true && result != null) {
                Result.success(result)
            } else {
                Result.failure(IOException(serviceResult?.error?.message))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Follows the same success rule as the methods above: success needs both isSuccess true and a
     * non-null value.
     */
    suspend fun duplicateDocument(
        dto: DuplicateDocumentRequestDto
    ): Result<DuplicateDocumentResponseDto> = withContext(ioDispatcher) {
        try {
            val json = moshi.adapter(DuplicateDocumentRequestDto::class.java).toJson(dto)
            val response = mobileReaderCaller.executeMethod("duplicateDocument", json)
            val adapter: JsonAdapter<ServiceResult<DuplicateDocumentResponseDto>> =
                getServiceResultAdapter()
            val serviceResult = adapter.fromJson(response)
            val result = serviceResult?.value
            if (serviceResult?.isSuccess == true && result != null) {
                Result.success(result)
            } else {
                Result.failure(IOException(serviceResult?.error?.message))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Reified T lets this function read T's class at runtime and build the parameterized type
     * ServiceResult<T>, so Moshi decodes value into the response DTO; only T's raw class is
     * passed, so a T with its own type arguments would lose them.
     */
    private inline fun <reified T> getServiceResultAdapter(): JsonAdapter<ServiceResult<T>> =
        moshi.adapter(
            Types.newParameterizedType(
                ServiceResult::class.java,
                T::class.java
            )
        )
}
