/*
 * Turns a JSON groups request into a JSON-encoded ServiceResult string. The request is parsed with
 * shareInterop's Moshi and handed to groupsInterop.getGroups. The outcome is folded into a
 * ServiceResult that carries either a value or an error. Both return paths wrap Result.success, so
 * failures reach the caller inside the JSON's error field.
 */
package com.solvolio.commonlogos.readingplan.share

import android.util.Log
import com.solvolio.data.network.facility.ServiceResult
import com.solvolio.data.webcomponent.readingplansharehostapi.models.GetGroupsRequestDto
import com.solvolio.data.webcomponent.readingplansharehostapi.models.GetGroupsResponseDto
import com.squareup.moshi.Types

class ReadingPlanShareInteropGroupsHandler(
    private val shareInterop: ReadingPlanShareInterop,
    private val name: String,
    private val groupsInterop: ReadingPlanShareInterop,
) {
    suspend fun invoke(
        json: String?,
    ): Result<String> {
        // A null json, or one Moshi cannot parse, leaves request null. Parse exceptions are logged
        // and swallowed rather than rethrown.
        val request = json?.let {
            try {
                shareInterop.moshi.adapter(GetGroupsRequestDto::class.java).fromJson(it)
            } catch (e: Exception) {
                Log.e("Moshi", "Error converting $it: $e")
                null
            }
        }
        // With no request, the reply is an error ServiceResult whose error comes from decodeError
        // with this handler's name.
        request ?: return Result.success(
            shareInterop.moshi.adapter<ServiceResult<GetGroupsResponseDto?>>(
                Types.newParameterizedType(
                    ServiceResult::class.java,
                    GetGroupsResponseDto::class.java,
                ),
            ).toJson(
                ServiceResult<GetGroupsResponseDto?>(
                    value = null,
                    error = shareInterop.decodeError(name),
                ),
            ),
        )

        // Parsing and encoding use shareInterop, while the call itself goes to groupsInterop,
        // which may be a different instance.
        val futureResult = groupsInterop.getGroups(request)
        return Result.success(
            shareInterop.moshi.adapter<ServiceResult<GetGroupsResponseDto?>>(
                Types.newParameterizedType(
                    ServiceResult::class.java,
                    GetGroupsResponseDto::class.java,
                ),
            ).toJson(
                futureResult.fold(
                    onSuccess = { data ->
                        ServiceResult(value = data, error = null)
                    },
                    onFailure = { error ->
                        ServiceResult(value = null, error = shareInterop.toServiceError(error))
                    },
                ),
            ),
        )
    }
}
