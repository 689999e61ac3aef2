/*
 * Calls four notification operations on a remote mobile reader service and returns each outcome as
 * a Kotlin Result. Every method follows the same path. It moves onto the IO dispatcher, serializes
 * the request DTO to JSON with Moshi, and passes the method name and body to a shared
 * MobileReaderCaller. It then decodes the reply as a ServiceResult wrapping the matching response
 * DTO. Remote errors and thrown exceptions both come back as failed Results.
 */
package com.solvolio.data.xamarin.notificationapi.client

import com.solvolio.data.infrastructure.injection.coroutines.IODispatcher
import com.solvolio.data.network.facility.ServiceResult
import com.solvolio.data.tracking.crash.CrashReportManager
import com.solvolio.data.xamarin.MobileReaderCaller
import com.solvolio.data.xamarin.notificationapi.models.GetNotificationsRequestDto
import com.solvolio.data.xamarin.notificationapi.models.GetNotificationsResponseDto
import com.solvolio.data.xamarin.notificationapi.models.GetPushNotificationRequestDto
import com.solvolio.data.xamarin.notificationapi.models.GetPushNotificationResponseDto
import com.solvolio.data.xamarin.notificationapi.models.MarkAsPushedRequestDto
import com.solvolio.data.xamarin.notificationapi.models.MarkAsPushedResponseDto
import com.solvolio.data.xamarin.notificationapi.models.MarkAsReadRequestDto
import com.solvolio.data.xamarin.notificationapi.models.MarkAsReadResponseDto
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.io.IOException

class NotificationApi(
    factory: MobileReaderCaller.Factory,
    private val moshi: Moshi,
    private val crashReportManager: CrashReportManager,
    @IODispatcher private val ioDispatcher: CoroutineDispatcher,
) {
    /**
     * Created once per instance with the label "NotificationApi" and shared by all four methods.
     */
    private val mobileReaderCaller = factory.create("NotificationApi")

    /**
     * The result is a success only when the service reports success and includes a value; every
     * other outcome is a failure.
     */
    suspend fun markAsRead(
        dto: MarkAsReadRequestDto,
    ): Result<MarkAsReadResponseDto> = withContext(ioDispatcher) {

        try {
            // This name is passed to executeMethod and picks the remote operation that receives
            // the JSON body.
            val method = "markAsRead"
            val requestBody = moshi.adapter(MarkAsReadRequestDto::class.java).toJson(dto)
            val responseBody = mobileReaderCaller.executeMethod(method, requestBody)

            // The type is built explicitly because ServiceResult is generic, and type erasure
            // would otherwise leave Moshi unable to decode the inner value as
            // MarkAsReadResponseDto.
            val adapter = moshi.adapter<ServiceResult<MarkAsReadResponseDto>>(
                Types.newParameterizedType(
                    ServiceResult::class.java,
                    MarkAsReadResponseDto::class.java,
                )
            )
            // Moshi returns null when the body is the JSON literal null, which the null-safe
            // checks below turn into a failure.
            val response = adapter.fromJson(responseBody)
            val responseData = response?.value
            // For example, a reply with isSuccess true and value null still fails, and so does one
            // with isSuccess false even if it carries a value.
            if (response?.isSuccess == true && responseData != null) {
                Result.success(responseData)
            } else {
                // The message is null when the reply has no error object, so the IOException may
                // carry no text.
                Result.failure(IOException(response?.error?.message))
            }
        } catch (e: Exception) {
            // Serialization, transport and parsing exceptions are returned as a failed Result
            // instead of being thrown to the caller.
            Result.failure(e)
        }
    }

    /**
     * Follows the same request and decode sequence as markAsRead, using the push-marking DTO
     * types.
     */
    suspend fun markAsPushed(
        dto: MarkAsPushedRequestDto,
    ): Result<MarkAsPushedResponseDto> = withContext(ioDispatcher) {

        try {
            val method = "markAsPushed"
            val requestBody = moshi.adapter(MarkAsPushedRequestDto::class.java).toJson(dto)
            val responseBody = mobileReaderCaller.executeMethod(method, requestBody)

            val adapter = moshi.adapter<ServiceResult<MarkAsPushedResponseDto>>(
                Types.newParameterizedType(
                    ServiceResult::class.java,
                    MarkAsPushedResponseDto::class.java,
                )
            )
            val response = adapter.fromJson(responseBody)
            val responseData = response?.value
            if (response?.isSuccess == true && responseData != null) {
                Result.success(responseData)
            } else {
                Result.failure(IOException(response?.error?.message))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Follows the same request and decode sequence, decoding GetNotificationsResponseDto from the
     * value field.
     */
    suspend fun getNotifications(
        dto: GetNotificationsRequestDto,
    ): Result<GetNotificationsResponseDto> = withContext(ioDispatcher) {

        try {
            val method = "getNotifications"
            val requestBody = moshi.adapter(GetNotificationsRequestDto::class.java).toJson(dto)
            val responseBody = mobileReaderCaller.executeMethod(method, requestBody)

            val adapter = moshi.adapter<ServiceResult<GetNotificationsResponseDto>>(
                Types.newParameterizedType(
                    ServiceResult::class.java,
                    GetNotificationsResponseDto::class.java,
                )
            )
            val response = adapter.fromJson(responseBody)
            val responseData = response?.value
            if (response?.isSuccess == true && responseData != null) {
                Result.success(responseData)
            } else {
                Result.failure(IOException(response?.error?.message))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Follows the same request and decode sequence for a single push notification, returning
     * failure when the value is absent.
     */
    suspend fun getPushNotification(
        dto: GetPushNotificationRequestDto,
    ): Result<GetPushNotificationResponseDto> = withContext(ioDispatcher) {

        try {
            val method = "getPushNotification"
            val requestBody = moshi.adapter(GetPushNotificationRequestDto::class.java).toJson(dto)
            val responseBody = mobileReaderCaller.executeMethod(method, requestBody)

            val adapter = moshi.adapter<ServiceResult<GetPushNotificationResponseDto>>(
                Types.newParameterizedType(
                    ServiceResult::class.java,
                    GetPushNotificationResponseDto::class.java,
                )
            )
            val response = adapter.fromJson(responseBody)
            val responseData = response?.value
            if (response?.isSuccess == true && responseData != null) {
                Result.success(responseData)
            } else {
                Result.failure(IOException(response?.error?.message))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
