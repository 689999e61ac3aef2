/*
 * Sends notes and notebooks requests over a bridge and turns each reply into a Kotlin Result. Each
 * public method does the same three steps. It encodes its request DTO to JSON with Moshi, passes
 * the text through the private handleRequest extension under a fixed method name, and decodes the
 * reply as a ServiceResult wrapping the matching response DTO. A reply counts as success only when
 * it decodes, reports success and carries a value. Every other outcome, including any thrown
 * exception, comes back as Result.failure instead of propagating.
 */
package com.solvolio.data.xamarin.mobilenotesapi.client

import com.solvolio.data.infrastructure.injection.coroutines.IODispatcher
import com.solvolio.data.network.facility.ServiceResult
import com.solvolio.data.tracking.crash.CrashReportManager
import com.solvolio.data.xamarin.XamarinApi
import com.solvolio.data.xamarin.mobilenotesapi.models.CreateNotebooksRequestDto
import com.solvolio.data.xamarin.mobilenotesapi.models.CreateNotebooksResponseDto
import com.solvolio.data.xamarin.mobilenotesapi.models.CreateNotesRequestDto
import com.solvolio.data.xamarin.mobilenotesapi.models.CreateNotesResponseDto
import com.solvolio.data.xamarin.mobilenotesapi.models.EditNotebooksRequestDto
import com.solvolio.data.xamarin.mobilenotesapi.models.EditNotebooksResponseDto
import com.solvolio.data.xamarin.mobilenotesapi.models.EditNotesRequestDto
import com.solvolio.data.xamarin.mobilenotesapi.models.EditNotesResponseDto
import com.solvolio.data.xamarin.mobilenotesapi.models.FindNotebooksRequestDto
import com.solvolio.data.xamarin.mobilenotesapi.models.FindNotebooksResponseDto
import com.solvolio.data.xamarin.mobilenotesapi.models.FindNotesRequestDto
import com.solvolio.data.xamarin.mobilenotesapi.models.FindNotesResponseDto
import com.solvolio.data.xamarin.mobilenotesapi.models.GetNotebooksRequestDto
import com.solvolio.data.xamarin.mobilenotesapi.models.GetNotebooksResponseDto
import com.solvolio.data.xamarin.mobilenotesapi.models.GetNotesMarkupRequestDto
import com.solvolio.data.xamarin.mobilenotesapi.models.GetNotesMarkupResponseDto
import com.solvolio.data.xamarin.mobilenotesapi.models.GetNotesRequestDto
import com.solvolio.data.xamarin.mobilenotesapi.models.GetNotesResponseDto
import com.solvolio.data.xamarin.mobilenotesapi.models.IsNotesSyncingRequestDto
import com.solvolio.data.xamarin.mobilenotesapi.models.IsNotesSyncingResponseDto
import com.solvolio.data.xamarin.mobilenotesapi.models.UpdateNoteAnchorsRequestDto
import com.solvolio.data.xamarin.mobilenotesapi.models.UpdateNoteAnchorsResponseDto
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlinx.coroutines.CoroutineDispatcher
import java.io.IOException

/**
 * The request methods share the bridge, the Moshi instance and the crash reporter, and none of
 * them keeps state between calls.
 */
class MobileNotesApi(
    private val xamarinApi: XamarinApi,
    private val moshi: Moshi,
    private val crashReportManager: CrashReportManager,
    @IODispatcher private val ioDispatcher: CoroutineDispatcher
) {

    /**
     * Creates notebooks, returning the decoded CreateNotebooksResponseDto on success or a failure
     * holding either an IOException built from the reply's error message or the exception thrown
     * along the way.
     */
    fun createNotebooks(dto: CreateNotebooksRequestDto): Result<CreateNotebooksResponseDto> {
        return try {
            val requestString = moshi
                .adapter(CreateNotebooksRequestDto::class.java) // encode
                .toJson(dto)

            // The bridge returns the reply as a plain String, so this call does not return until
            // the response text is available.
            val responseString = requestString.handleRequest("createNotebooks")

            // Generic type arguments are erased at runtime, so Types.newParameterizedType builds
            // the ServiceResult<CreateNotebooksResponseDto> type the adapter needs to decode the
            // inner value into the right class; empty or malformed text makes fromJson throw,
            // which the catch below handles.
            val result = moshi
                .adapter<ServiceResult<CreateNotebooksResponseDto>>(
                    Types.newParameterizedType(
                        ServiceResult::class.java,
                        CreateNotebooksResponseDto::class.java
                    )
                ) // decode
                .fromJson(responseString)

            // Moshi returns null for a JSON null body, so both result and its value stay nullable
            // here.
            val value: CreateNotebooksResponseDto? = result?.value

            // All three checks must pass: for example a decoded result with isSuccess true but a
            // missing value still falls to the failure branch, as does one with a value whose
            // isSuccess is false.
            if (result != null && result.isSuccess && value != null) {
                Result.success(value)
            } else {
                // The IOException message comes from the reply's error and is null when result or
                // its error is absent, so callers cannot rely on the message being present.
                Result.failure(
                    IOException(
                        result?.error?.message
                    )
                )
            }
        } catch (e: Exception) {
            // Encoding, bridge and decoding exceptions are all returned as failures rather than
            // thrown; nothing is logged here beyond the breadcrumbs in handleRequest.
            Result.failure(e)
        }
    }
    /**
     * Same encode, send and decode steps as createNotebooks, sent under the method name
     * "createNotes"; changing that string changes which bridge method receives the JSON.
     */
    fun createNotes(dto: CreateNotesRequestDto): Result<CreateNotesResponseDto> {
        return try {
            val requestString = moshi
                .adapter(CreateNotesRequestDto::class.java) // encode
                .toJson(dto)

            // The method name string is what routes the request, so it must stay in step with the
            // name the bridge expects.
            val responseString = requestString.handleRequest("createNotes")

            val result = moshi
                .adapter<ServiceResult<CreateNotesResponseDto>>(
                    Types.newParameterizedType(
                        ServiceResult::class.java,
                        CreateNotesResponseDto::class.java
                    )
                ) // decode
                .fromJson(responseString)

            val value: CreateNotesResponseDto? = result?.value

            if (result != null && result.isSuccess && value != null) {
                Result.success(value)
            } else {
                Result.failure(
                    IOException(
                        result?.error?.message
                    )
                )
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
    /**
     * Edits notebooks through the "editNotebooks" bridge method, with success only when the
     * decoded ServiceResult reports success and carries an EditNotebooksResponseDto.
     */
    fun editNotebooks(dto: EditNotebooksRequestDto): Result<EditNotebooksResponseDto> {
        return try {
            val requestString = moshi
                .adapter(EditNotebooksRequestDto::class.java) // encode
                .toJson(dto)

            val responseString = requestString.handleRequest("editNotebooks")

            val result = moshi
                .adapter<ServiceResult<EditNotebooksResponseDto>>(
                    Types.newParameterizedType(
                        ServiceResult::class.java,
                        EditNotebooksResponseDto::class.java
                    )
                ) // decode
                .fromJson(responseString)

            val value: EditNotebooksResponseDto? = result?.value

            if (result != null && result.isSuccess && value != null) {
                Result.success(value)
            } else {
                Result.failure(
                    IOException(
                        result?.error?.message
                    )
                )
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Edits notes through the "editNotes" bridge method; a failed or empty reply becomes an
     * IOException carrying the reply's error message.
     */
    fun editNotes(dto: EditNotesRequestDto): Result<EditNotesResponseDto> {
        return try {
            val requestString = moshi
                .adapter(EditNotesRequestDto::class.java) // encode
                .toJson(dto)

            val responseString = requestString.handleRequest("editNotes")

            val result = moshi
                .adapter<ServiceResult<EditNotesResponseDto>>(
                    Types.newParameterizedType(
                        ServiceResult::class.java,
                        EditNotesResponseDto::class.java
                    )
                ) // decode
                .fromJson(responseString)

            val value: EditNotesResponseDto? = result?.value

            if (result != null && result.isSuccess && value != null) {
                Result.success(value)
            } else {
                Result.failure(
                    IOException(
                        result?.error?.message
                    )
                )
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
    /**
     * Searches notebooks through the "findNotebooks" bridge method; the reply is decoded as
     * ServiceResult<FindNotebooksResponseDto> and unwrapped only on success with a non-null value.
     */
    fun findNotebooks(dto: FindNotebooksRequestDto): Result<FindNotebooksResponseDto> {
        return try {
            val requestString = moshi
                .adapter(FindNotebooksRequestDto::class.java) // encode
                .toJson(dto)

            val responseString = requestString.handleRequest("findNotebooks")

            val result = moshi
                .adapter<ServiceResult<FindNotebooksResponseDto>>(
                    Types.newParameterizedType(
                        ServiceResult::class.java,
                        FindNotebooksResponseDto::class.java
                    )
                ) // decode
                .fromJson(responseString)

            val value: FindNotebooksResponseDto? = result?.value

            if (result != null && result.isSuccess && value != null) {
                Result.success(value)
            } else {
                Result.failure(
                    IOException(
                        result?.error?.message
                    )
                )
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
    /**
     * Searches notes through the "findNotes" bridge method, following the same success and failure
     * rules as the other request methods.
     */
    fun findNotes(dto: FindNotesRequestDto): Result<FindNotesResponseDto> {
        return try {
            val requestString = moshi
                .adapter(FindNotesRequestDto::class.java) // encode
                .toJson(dto)

            val responseString = requestString.handleRequest("findNotes")

            val result = moshi
                .adapter<ServiceResult<FindNotesResponseDto>>(
                    Types.newParameterizedType(
                        ServiceResult::class.java,
                        FindNotesResponseDto::class.java
                    )
                ) // decode
                .fromJson(responseString)

            val value: FindNotesResponseDto? = result?.value

            if (result != null && result.isSuccess && value != null) {
                Result.success(value)
            } else {
                Result.failure(
                    IOException(
                        result?.error?.message
                    )
                )
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
    /**
     * Fetches notebooks through the "getNotebooks" bridge method; an absent value in an otherwise
     * successful reply is still reported as a failure.
     */
    fun getNotebooks(dto: GetNotebooksRequestDto): Result<GetNotebooksResponseDto> {
        return try {
            val requestString = moshi
                .adapter(GetNotebooksRequestDto::class.java) // encode
                .toJson(dto)

            val responseString = requestString.handleRequest("getNotebooks")

            val result = moshi
                .adapter<ServiceResult<GetNotebooksResponseDto>>(
                    Types.newParameterizedType(
                        ServiceResult::class.java,
                        GetNotebooksResponseDto::class.java
                    )
                ) // decode
                .fromJson(responseString)

            val value: GetNotebooksResponseDto? = result?.value

            if (result != null && result.isSuccess && value != null) {
                Result.success(value)
            } else {
                Result.failure(
                    IOException(
                        result?.error?.message
                    )
                )
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Fetches notes through the "getNotes" bridge method, decoding the reply into
     * GetNotesResponseDto inside a ServiceResult.
     */
    fun getNotes(dto: GetNotesRequestDto): Result<GetNotesResponseDto> {
        return try {
            val requestString = moshi
                .adapter(GetNotesRequestDto::class.java) // encode
                .toJson(dto)

            val responseString = requestString.handleRequest("getNotes")

            val result = moshi
                .adapter<ServiceResult<GetNotesResponseDto>>(
                    Types.newParameterizedType(
                        ServiceResult::class.java,
                        GetNotesResponseDto::class.java
                    )
                ) // decode
                .fromJson(responseString)

            val value: GetNotesResponseDto? = result?.value

            if (result != null && result.isSuccess && value != null) {
                Result.success(value)
            } else {
                Result.failure(
                    IOException(
                        result?.error?.message
                    )
                )
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Fetches note markup through the "getNotesMarkup" bridge method; any exception from encoding,
     * the bridge or decoding is returned as a failure.
     */
    fun getNotesMarkup(dto: GetNotesMarkupRequestDto): Result<GetNotesMarkupResponseDto> {
        return try {
            val requestString = moshi
                .adapter(GetNotesMarkupRequestDto::class.java) // encode
                .toJson(dto)

            val responseString = requestString.handleRequest("getNotesMarkup")

            val result = moshi
                .adapter<ServiceResult<GetNotesMarkupResponseDto>>(
                    Types.newParameterizedType(
                        ServiceResult::class.java,
                        GetNotesMarkupResponseDto::class.java
                    )
                ) // decode
                .fromJson(responseString)

            val value: GetNotesMarkupResponseDto? = result?.value

            if (result != null && result.isSuccess && value != null) {
                Result.success(value)
            } else {
                Result.failure(
                    IOException(
                        result?.error?.message
                    )
                )
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Asks through the "isNotesSyncing" bridge method and returns the decoded
     * IsNotesSyncingResponseDto only when the reply reports success.
     */
    fun isNotesSyncing(dto: IsNotesSyncingRequestDto): Result<IsNotesSyncingResponseDto> {
        return try {
            val requestString = moshi
                .adapter(IsNotesSyncingRequestDto::class.java) // encode
                .toJson(dto)

            val responseString = requestString.handleRequest("isNotesSyncing")

            val result = moshi
                .adapter<ServiceResult<IsNotesSyncingResponseDto>>(
                    Types.newParameterizedType(
                        ServiceResult::class.java,
                        IsNotesSyncingResponseDto::class.java
                    )
                ) // decode
                .fromJson(responseString)

            val value: IsNotesSyncingResponseDto? = result?.value

            if (result != null && result.isSuccess && value != null) {
                Result.success(value)
            } else {
                Result.failure(
                    IOException(
                        result?.error?.message
                    )
                )
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Updates note anchors through the "updateNoteAnchors" bridge method, using the same encode,
     * send, decode and unwrap sequence as the other request methods.
     */
    fun updateNoteAnchors(dto: UpdateNoteAnchorsRequestDto): Result<UpdateNoteAnchorsResponseDto> {
        return try {
            val requestString = moshi
                .adapter(UpdateNoteAnchorsRequestDto::class.java) // encode
                .toJson(dto)

            // Uses the shared handleRequest extension, so this call also gets the entering and
            // returned breadcrumbs.
            val responseString = requestString.handleRequest("updateNoteAnchors")

            val result = moshi
                .adapter<ServiceResult<UpdateNoteAnchorsResponseDto>>(
                    Types.newParameterizedType(
                        ServiceResult::class.java,
                        UpdateNoteAnchorsResponseDto::class.java
                    )
                ) // decode
                .fromJson(responseString)

            val value: UpdateNoteAnchorsResponseDto? = result?.value

            if (result != null && result.isSuccess && value != null) {
                Result.success(value)
            } else {
                Result.failure(
                    IOException(
                        result?.error?.message
                    )
                )
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Handle Request with the given methodName
     */
    private fun String.handleRequest(methodName: String): String {
        // The breadcrumb is written before the bridge call, so it is recorded even when the call
        // throws.
        crashReportManager.logMessage("$TAG - Entering Method: $methodName")
        // The receiver string is the JSON request, and MAPI names the API module on the bridge
        // while methodName picks the operation within it.
        val responseString = xamarinApi.handleRequest(
            MAPI, methodName, this
        )
        // This line runs only when the bridge returns normally, so an entering breadcrumb with no
        // matching returned one marks a call that threw.
        crashReportManager.logMessage("$TAG - Returned from Method: $methodName")
        // The raw response text is returned undecoded; each caller chooses the ServiceResult type
        // that fits its own response DTO.
        return responseString
    }

    companion object {
        /**
         * TAG only prefixes the breadcrumb messages.
         */
        private const val TAG = "MobileNotesApi"
        /**
         * MAPI holds the same text as TAG but serves a separate purpose: it is the module name
         * passed to the bridge, so changing it changes where requests are routed.
         */
        private const val MAPI: String = "MobileNotesApi"
    }
}
