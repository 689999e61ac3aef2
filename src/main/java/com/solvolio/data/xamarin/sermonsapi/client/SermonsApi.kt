/*
 * Exposes the sermon-related methods of a MobileReaderCaller as suspending Kotlin functions that
 * return kotlin.Result. Every public function takes the same path on the I/O dispatcher: Moshi
 * turns the request DTO into JSON, executeMethod runs it under a method-name string, and the reply
 * is parsed as a ServiceResult wrapping the matching response DTO. A call succeeds only when that
 * envelope has isSuccess set to true and a non-null value. An unsuccessful or empty envelope
 * becomes an IOException, and any Exception thrown along the way is returned as a failure instead
 * of propagating. The functions share only the Moshi instance and the one caller built at
 * construction, and none requires another to be called first.
 */
package com.solvolio.data.xamarin.sermonsapi.client

import com.solvolio.data.infrastructure.injection.coroutines.IODispatcher
import com.solvolio.data.network.facility.ServiceResult
import com.solvolio.data.tracking.crash.CrashReportManager
import com.solvolio.data.xamarin.MobileReaderCaller
import com.solvolio.data.xamarin.sermonsapi.models.CreateSermonDocumentsRequestDto
import com.solvolio.data.xamarin.sermonsapi.models.CreateSermonDocumentsResponseDto
import com.solvolio.data.xamarin.sermonsapi.models.DuplicateSermonsRequestDto
import com.solvolio.data.xamarin.sermonsapi.models.DuplicateSermonsResponseDto
import com.solvolio.data.xamarin.sermonsapi.models.ExportSermonRequestDto
import com.solvolio.data.xamarin.sermonsapi.models.ExportSermonResponseDto
import com.solvolio.data.xamarin.sermonsapi.models.GenerateSermonAssistantResultsRequestDto
import com.solvolio.data.xamarin.sermonsapi.models.GenerateSermonAssistantResultsResponseDto
import com.solvolio.data.xamarin.sermonsapi.models.GetCalendarEventsRequestDto
import com.solvolio.data.xamarin.sermonsapi.models.GetCalendarEventsResponseDto
import com.solvolio.data.xamarin.sermonsapi.models.GetCalendarsRequestDto
import com.solvolio.data.xamarin.sermonsapi.models.GetCalendarsResponseDto
import com.solvolio.data.xamarin.sermonsapi.models.GetPresenterContentRequestDto
import com.solvolio.data.xamarin.sermonsapi.models.GetPresenterContentResponseDto
import com.solvolio.data.xamarin.sermonsapi.models.GetSermonDocumentInfoRequestDto
import com.solvolio.data.xamarin.sermonsapi.models.GetSermonDocumentInfoResponseDto
import com.solvolio.data.xamarin.sermonsapi.models.GetSermonDocumentRequestDto
import com.solvolio.data.xamarin.sermonsapi.models.GetSermonDocumentResponseDto
import com.solvolio.data.xamarin.sermonsapi.models.GetSermonDocumentsAndReferencesRequestDto
import com.solvolio.data.xamarin.sermonsapi.models.GetSermonDocumentsAndReferencesResponseDto
import com.solvolio.data.xamarin.sermonsapi.models.GetSermonDocumentsRequestDto
import com.solvolio.data.xamarin.sermonsapi.models.GetSermonDocumentsResponseDto
import com.solvolio.data.xamarin.sermonsapi.models.GetSermonFieldAutoSuggestionsRequestDto
import com.solvolio.data.xamarin.sermonsapi.models.GetSermonFieldAutoSuggestionsResponseDto
import com.solvolio.data.xamarin.sermonsapi.models.GetSermonRichTextContentRequestDto
import com.solvolio.data.xamarin.sermonsapi.models.GetSermonRichTextContentResponseDto
import com.solvolio.data.xamarin.sermonsapi.models.GetTextForReferenceRequestDto
import com.solvolio.data.xamarin.sermonsapi.models.GetTextForReferenceResponseDto
import com.solvolio.data.xamarin.sermonsapi.models.SetSermonContentRequestDto
import com.solvolio.data.xamarin.sermonsapi.models.SetSermonContentResponseDto
import com.solvolio.data.xamarin.sermonsapi.models.SetSermonTitleRequestDto
import com.solvolio.data.xamarin.sermonsapi.models.SetSermonTitleResponseDto
import com.solvolio.data.xamarin.sermonsapi.models.UpdateSermonDocumentsRequestDto
import com.solvolio.data.xamarin.sermonsapi.models.UpdateSermonDocumentsResponseDto
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.io.IOException

/**
 * All four constructor arguments are injected, with ioDispatcher chosen through the IODispatcher
 * qualifier. The instance keeps no mutable state, and every function builds its JSON and adapters
 * afresh on each call.
 */
class SermonsApi(
    factory: MobileReaderCaller.Factory,
    private val moshi: Moshi,
    private val crashReportManager: CrashReportManager,
    @IODispatcher private val ioDispatcher: CoroutineDispatcher,
) {
    /**
     * Built once per SermonsApi by passing the name "SermonsApi" to the factory. Every function
     * below sends its method-name string through this single caller.
     */
    private val mobileReaderCaller = factory.create("SermonsApi")

    /**
     * The suppression is for the detekt rule on catching Exception. The catch-all is what turns
     * serialization, caller and parsing errors into Result.failure, so callers receive any
     * Exception as a value rather than a throw. withContext suspends the caller until the block
     * finishes on ioDispatcher, then resumes it where it was, so this can be called from the main
     * thread.
     */
    @Suppress("TooGenericExceptionCaught")
    suspend fun getSermonRichTextContent(
        requestDto: GetSermonRichTextContentRequestDto,
    ) = withContext(ioDispatcher) {
        // The try is an expression, and its value is what withContext returns. That value comes
        // from one of the two if branches or from the catch. Without a declared return type, the
        // function's Result type is inferred from this expression.
        return@withContext try {
            // Uses the adapter for the concrete request class. If serialization fails, the
            // exception ends in the catch below.
            val requestJson = moshi.adapter(GetSermonRichTextContentRequestDto::class.java)
                .toJson(requestDto)

            // The string selects which method the caller runs. In every function of this class it
            // equals the Kotlin function's name, so renaming one without the other changes what
            // gets invoked.
            val responseJson = mobileReaderCaller.executeMethod("getSermonRichTextContent", requestJson)
            // Types.newParameterizedType builds the runtime type
            // ServiceResult<GetSermonRichTextContentResponseDto> so Moshi can fill the generic
            // value field. The question mark in the Kotlin type argument only lets Kotlin treat
            // value as nullable and does not change the reflected type.
            val adapter = moshi.adapter<ServiceResult<GetSermonRichTextContentResponseDto?>>(
                Types.newParameterizedType(ServiceResult::class.java, GetSermonRichTextContentResponseDto::class.java)
            )

            // fromJson returns null when the reply is the JSON literal null, and throws on
            // malformed JSON. The first case reaches the else branch and the second reaches the
            // catch, so both end as failures.
            val responseDto = adapter.fromJson(responseJson)
            val responseValue = responseDto?.value
            // Both checks are needed. isSuccess == true rejects both false and a missing flag. The
            // null check on value also smart-casts it for Result.success, so an envelope with
            // isSuccess true but no value still falls to the else branch.
            if (responseDto?.isSuccess == true && responseValue != null) {
                Result.success(responseValue)
            } else {
                // The IOException message is the envelope's error message when one exists. It is
                // null when the envelope parsed as null, or when it reported success without a
                // value.
                Result.failure(IOException(responseDto?.error?.message))
            }
        } catch (e: Exception) {
            // Returns the caught exception unchanged as the failure cause, whichever step threw
            // it.
            Result.failure(e)
        }
    }

    /**
     * Same serialize, call and parse sequence as getSermonRichTextContent, using the
     * presenter-content DTOs.
     */
    @Suppress("TooGenericExceptionCaught")
    suspend fun getPresenterContent(
        requestDto: GetPresenterContentRequestDto,
    ) = withContext(ioDispatcher) {
        return@withContext try {
            val requestJson = moshi.adapter(GetPresenterContentRequestDto::class.java)
                .toJson(requestDto)

            val responseJson = mobileReaderCaller.executeMethod("getPresenterContent", requestJson)
            val adapter = moshi.adapter<ServiceResult<GetPresenterContentResponseDto?>>(
                Types.newParameterizedType(ServiceResult::class.java, GetPresenterContentResponseDto::class.java)
            )

            val responseDto = adapter.fromJson(responseJson)
            val responseValue = responseDto?.value
            if (responseDto?.isSuccess == true && responseValue != null) {
                Result.success(responseValue)
            } else {
                // A thrown IOException from executeMethod and a failed envelope both arrive here
                // as IOException, so the exception type alone does not tell a transport problem
                // from a reported error.
                Result.failure(IOException(responseDto?.error?.message))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * The return type is not declared, so it is inferred from the try expression as a Result of
     * GetSermonDocumentResponseDto.
     */
    @Suppress("TooGenericExceptionCaught")
    suspend fun getSermonDocument(
        requestDto: GetSermonDocumentRequestDto,
    ) = withContext(ioDispatcher) {
        return@withContext try {
            val requestJson = moshi.adapter(GetSermonDocumentRequestDto::class.java)
                .toJson(requestDto)

            val responseJson = mobileReaderCaller.executeMethod("getSermonDocument", requestJson)
            val adapter = moshi.adapter<ServiceResult<GetSermonDocumentResponseDto?>>(
                Types.newParameterizedType(ServiceResult::class.java, GetSermonDocumentResponseDto::class.java)
            )

            val responseDto = adapter.fromJson(responseJson)
            val responseValue = responseDto?.value
            // Only reached with a non-null value, so callers never get a successful Result holding
            // null.
            if (responseDto?.isSuccess == true && responseValue != null) {
                Result.success(responseValue)
            } else {
                Result.failure(IOException(responseDto?.error?.message))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Writes follow the same success rule as reads. A success envelope whose value is null is
     * reported as a failure, which callers cannot tell apart from a rejected write.
     */
    @Suppress("TooGenericExceptionCaught")
    suspend fun setSermonContent(
        requestDto: SetSermonContentRequestDto,
    ) = withContext(ioDispatcher) {
        return@withContext try {
            val requestJson = moshi.adapter(SetSermonContentRequestDto::class.java)
                .toJson(requestDto)

            // The request JSON is passed to the caller as built, with nothing added around it, so
            // every field the call needs must already be in the DTO.
            val responseJson = mobileReaderCaller.executeMethod("setSermonContent", requestJson)
            val adapter = moshi.adapter<ServiceResult<SetSermonContentResponseDto?>>(
                Types.newParameterizedType(ServiceResult::class.java, SetSermonContentResponseDto::class.java)
            )

            val responseDto = adapter.fromJson(responseJson)
            val responseValue = responseDto?.value
            if (responseDto?.isSuccess == true && responseValue != null) {
                Result.success(responseValue)
            } else {
                Result.failure(IOException(responseDto?.error?.message))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Same envelope handling as setSermonContent. A failure Result carries either the envelope's
     * error message or the exception raised while serializing, calling or parsing.
     */
    @Suppress("TooGenericExceptionCaught")
    suspend fun setSermonTitle(
        requestDto: SetSermonTitleRequestDto,
    ) = withContext(ioDispatcher) {
        return@withContext try {
            val requestJson = moshi.adapter(SetSermonTitleRequestDto::class.java)
                .toJson(requestDto)

            val responseJson = mobileReaderCaller.executeMethod("setSermonTitle", requestJson)
            val adapter = moshi.adapter<ServiceResult<SetSermonTitleResponseDto?>>(
                Types.newParameterizedType(ServiceResult::class.java, SetSermonTitleResponseDto::class.java)
            )

            val responseDto = adapter.fromJson(responseJson)
            val responseValue = responseDto?.value
            if (responseDto?.isSuccess == true && responseValue != null) {
                Result.success(responseValue)
            } else {
                Result.failure(IOException(responseDto?.error?.message))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Uses the same envelope check as the other functions. An empty or unsuccessful reply for a
     * reference gives a failure, not an empty success.
     */
    @Suppress("TooGenericExceptionCaught")
    suspend fun getTextForReference(
        requestDto: GetTextForReferenceRequestDto,
    ) = withContext(ioDispatcher) {
        return@withContext try {
            val requestJson = moshi.adapter(GetTextForReferenceRequestDto::class.java)
                .toJson(requestDto)

            val responseJson = mobileReaderCaller.executeMethod("getTextForReference", requestJson)
            val adapter = moshi.adapter<ServiceResult<GetTextForReferenceResponseDto?>>(
                Types.newParameterizedType(ServiceResult::class.java, GetTextForReferenceResponseDto::class.java)
            )

            // Parsing fails with an exception, and thus a failure Result, if the reply's value
            // does not match the shape of GetTextForReferenceResponseDto.
            val responseDto = adapter.fromJson(responseJson)
            val responseValue = responseDto?.value
            if (responseDto?.isSuccess == true && responseValue != null) {
                Result.success(responseValue)
            } else {
                Result.failure(IOException(responseDto?.error?.message))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * The request and response DTOs are handled whole. Any list inside the response is returned as
     * Moshi parsed it, with no filtering or paging here.
     */
    @Suppress("TooGenericExceptionCaught")
    suspend fun getSermonDocuments(
        requestDto: GetSermonDocumentsRequestDto,
    ) = withContext(ioDispatcher) {
        return@withContext try {
            val requestJson = moshi.adapter(GetSermonDocumentsRequestDto::class.java)
                .toJson(requestDto)

            val responseJson = mobileReaderCaller.executeMethod("getSermonDocuments", requestJson)
            val adapter = moshi.adapter<ServiceResult<GetSermonDocumentsResponseDto?>>(
                Types.newParameterizedType(ServiceResult::class.java, GetSermonDocumentsResponseDto::class.java)
            )

            val responseDto = adapter.fromJson(responseJson)
            val responseValue = responseDto?.value
            if (responseDto?.isSuccess == true && responseValue != null) {
                Result.success(responseValue)
            } else {
                Result.failure(IOException(responseDto?.error?.message))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * The envelope check applies to the whole batch. A reply with isSuccess false yields one
     * failure for the call, whatever the DTOs contain.
     */
    @Suppress("TooGenericExceptionCaught")
    suspend fun createSermonDocuments(
        requestDto: CreateSermonDocumentsRequestDto,
    ) = withContext(ioDispatcher) {
        return@withContext try {
            val requestJson = moshi.adapter(CreateSermonDocumentsRequestDto::class.java)
                .toJson(requestDto)

            val responseJson = mobileReaderCaller.executeMethod("createSermonDocuments", requestJson)
            val adapter = moshi.adapter<ServiceResult<CreateSermonDocumentsResponseDto?>>(
                Types.newParameterizedType(ServiceResult::class.java, CreateSermonDocumentsResponseDto::class.java)
            )

            val responseDto = adapter.fromJson(responseJson)
            val responseValue = responseDto?.value
            if (responseDto?.isSuccess == true && responseValue != null) {
                Result.success(responseValue)
            } else {
                Result.failure(IOException(responseDto?.error?.message))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Same batch behaviour as createSermonDocuments. Success requires the envelope's value to be
     * present, not just the flag.
     */
    @Suppress("TooGenericExceptionCaught")
    suspend fun updateSermonDocuments(
        requestDto: UpdateSermonDocumentsRequestDto,
    ) = withContext(ioDispatcher) {
        return@withContext try {
            val requestJson = moshi.adapter(UpdateSermonDocumentsRequestDto::class.java)
                .toJson(requestDto)

            val responseJson = mobileReaderCaller.executeMethod("updateSermonDocuments", requestJson)
            val adapter = moshi.adapter<ServiceResult<UpdateSermonDocumentsResponseDto?>>(
                Types.newParameterizedType(ServiceResult::class.java, UpdateSermonDocumentsResponseDto::class.java)
            )

            val responseDto = adapter.fromJson(responseJson)
            val responseValue = responseDto?.value
            if (responseDto?.isSuccess == true && responseValue != null) {
                Result.success(responseValue)
            } else {
                Result.failure(IOException(responseDto?.error?.message))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Builds a fresh parameterized adapter on every call, as all functions here do. The adapter is
     * not stored in a field.
     */
    @Suppress("TooGenericExceptionCaught")
    suspend fun getCalendars(
        requestDto: GetCalendarsRequestDto,
    ) = withContext(ioDispatcher) {
        return@withContext try {
            val requestJson = moshi.adapter(GetCalendarsRequestDto::class.java)
                .toJson(requestDto)

            val responseJson = mobileReaderCaller.executeMethod("getCalendars", requestJson)
            val adapter = moshi.adapter<ServiceResult<GetCalendarsResponseDto?>>(
                Types.newParameterizedType(ServiceResult::class.java, GetCalendarsResponseDto::class.java)
            )

            val responseDto = adapter.fromJson(responseJson)
            val responseValue = responseDto?.value
            if (responseDto?.isSuccess == true && responseValue != null) {
                Result.success(responseValue)
            } else {
                Result.failure(IOException(responseDto?.error?.message))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Same flow as getCalendars, with the calendar-event DTOs and method name.
     */
    @Suppress("TooGenericExceptionCaught")
    suspend fun getCalendarEvents(
        requestDto: GetCalendarEventsRequestDto,
    ) = withContext(ioDispatcher) {
        return@withContext try {
            // The request adapter and toJson are chained on one line here, but the order matches
            // the other functions: serialize, execute, then parse.
            val requestJson = moshi.adapter(GetCalendarEventsRequestDto::class.java).toJson(requestDto)

            val responseJson = mobileReaderCaller.executeMethod("getCalendarEvents", requestJson)
            val adapter = moshi.adapter<ServiceResult<GetCalendarEventsResponseDto?>>(
                Types.newParameterizedType(ServiceResult::class.java, GetCalendarEventsResponseDto::class.java)
            )

            val responseDto = adapter.fromJson(responseJson)
            val responseValue = responseDto?.value
            if (responseDto?.isSuccess == true && responseValue != null) {
                Result.success(responseValue)
            } else {
                Result.failure(IOException(responseDto?.error?.message))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Declares its Result type explicitly, which fixes the element type in the signature instead
     * of leaving it to inference from the try expression.
     */
    @Suppress("TooGenericExceptionCaught")
    suspend fun getSermonFieldAutoSuggestions(
        requestDto: GetSermonFieldAutoSuggestionsRequestDto,
    ): Result<GetSermonFieldAutoSuggestionsResponseDto> = withContext(ioDispatcher) {
        return@withContext try {
            val requestJson = moshi.adapter(GetSermonFieldAutoSuggestionsRequestDto::class.java)
                .toJson(requestDto)

            // The method name is long, but it still equals the function name exactly, as the
            // caller dispatch requires.
            val responseJson = mobileReaderCaller.executeMethod("getSermonFieldAutoSuggestions", requestJson)
            val adapter = moshi.adapter<ServiceResult<GetSermonFieldAutoSuggestionsResponseDto?>>(
                Types.newParameterizedType(
                    ServiceResult::class.java,
                    GetSermonFieldAutoSuggestionsResponseDto::class.java
                )
            )

            val responseDto = adapter.fromJson(responseJson)
            val responseValue = responseDto?.value
            if (responseDto?.isSuccess == true && responseValue != null) {
                Result.success(responseValue)
            } else {
                Result.failure(IOException(responseDto?.error?.message))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * The return type is inferred, like getSermonDocument. A missing value in a successful
     * envelope is still a failure.
     */
    @Suppress("TooGenericExceptionCaught")
    suspend fun duplicateSermons(
        requestDto: DuplicateSermonsRequestDto,
    ) = withContext(ioDispatcher) {
        return@withContext try {
            val requestJson = moshi.adapter(DuplicateSermonsRequestDto::class.java)
                .toJson(requestDto)

            val responseJson = mobileReaderCaller.executeMethod("duplicateSermons", requestJson)
            val adapter = moshi.adapter<ServiceResult<DuplicateSermonsResponseDto?>>(
                Types.newParameterizedType(ServiceResult::class.java, DuplicateSermonsResponseDto::class.java)
            )

            val responseDto = adapter.fromJson(responseJson)
            val responseValue = responseDto?.value
            if (responseDto?.isSuccess == true && responseValue != null) {
                Result.success(responseValue)
            } else {
                Result.failure(IOException(responseDto?.error?.message))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Declares Result<ExportSermonResponseDto>. Both the IOException branch and the catch produce
     * that same type.
     */
    @Suppress("TooGenericExceptionCaught")
    suspend fun exportSermon(
        requestDto: ExportSermonRequestDto,
    ): Result<ExportSermonResponseDto> = withContext(ioDispatcher) {
        return@withContext try {
            val requestJson = moshi.adapter(ExportSermonRequestDto::class.java).toJson(requestDto)

            // Whatever executeMethod returns is treated as the full envelope JSON. Nothing is
            // stripped or unwrapped before Moshi parses it.
            val responseJson = mobileReaderCaller.executeMethod("exportSermon", requestJson)
            val adapter = moshi.adapter<ServiceResult<ExportSermonResponseDto?>>(
                Types.newParameterizedType(ServiceResult::class.java, ExportSermonResponseDto::class.java)
            )

            val responseDto = adapter.fromJson(responseJson)
            val responseValue = responseDto?.value
            if (responseDto?.isSuccess == true && responseValue != null) {
                Result.success(responseValue)
            } else {
                Result.failure(IOException(responseDto?.error?.message))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Declares its Result type and splits the Moshi chain across lines. Otherwise it keeps the
     * serialize, execute and parse order used throughout.
     */
    @Suppress("TooGenericExceptionCaught")
    suspend fun generateSermonAssistantResults(
        requestDto: GenerateSermonAssistantResultsRequestDto,
    ): Result<GenerateSermonAssistantResultsResponseDto> = withContext(ioDispatcher) {
        return@withContext try {
            val requestJson = moshi
                .adapter(GenerateSermonAssistantResultsRequestDto::class.java)
                .toJson(requestDto)

            val responseJson = mobileReaderCaller.executeMethod("generateSermonAssistantResults", requestJson)
            val adapter = moshi.adapter<ServiceResult<GenerateSermonAssistantResultsResponseDto?>>(
                Types.newParameterizedType(
                    ServiceResult::class.java,
                    GenerateSermonAssistantResultsResponseDto::class.java
                )
            )

            // A null envelope here, from a literal null reply, leads to an IOException with a null
            // message.
            val responseDto = adapter.fromJson(responseJson)
            val responseValue = responseDto?.value
            if (responseDto?.isSuccess == true && responseValue != null) {
                Result.success(responseValue)
            } else {
                Result.failure(IOException(responseDto?.error?.message))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Serialization and the executeMethod call run back to back. Any exception from either goes
     * straight to the catch, skipping parsing.
     */
    @Suppress("TooGenericExceptionCaught")
    suspend fun getSermonDocumentInfo(
        requestDto: GetSermonDocumentInfoRequestDto,
    ): Result<GetSermonDocumentInfoResponseDto> = withContext(ioDispatcher) {
        return@withContext try {
            val requestJson = moshi.adapter(GetSermonDocumentInfoRequestDto::class.java)
                .toJson(requestDto)
            val responseJson = mobileReaderCaller.executeMethod("getSermonDocumentInfo", requestJson)
            val adapter = moshi.adapter<ServiceResult<GetSermonDocumentInfoResponseDto?>>(
                Types.newParameterizedType(ServiceResult::class.java, GetSermonDocumentInfoResponseDto::class.java)
            )

            val responseDto = adapter.fromJson(responseJson)
            val responseValue = responseDto?.value
            if (responseDto?.isSuccess == true && responseValue != null) {
                Result.success(responseValue)
            } else {
                Result.failure(IOException(responseDto?.error?.message))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * The last of the functions sharing this pattern. Like the others, it returns success only for
     * an envelope with isSuccess true and a non-null value, and a failure otherwise.
     */
    @Suppress("TooGenericExceptionCaught")
    suspend fun getSermonDocumentsAndReferences(
        requestDto: GetSermonDocumentsAndReferencesRequestDto,
    ): Result<GetSermonDocumentsAndReferencesResponseDto> = withContext(ioDispatcher) {
        return@withContext try {
            val requestJson = moshi.adapter(GetSermonDocumentsAndReferencesRequestDto::class.java)
                .toJson(requestDto)
            // Only the method-name string and the DTO types differ from the other functions. A new
            // operation would need both changed together.
            val responseJson = mobileReaderCaller.executeMethod("getSermonDocumentsAndReferences", requestJson)
            val adapter = moshi.adapter<ServiceResult<GetSermonDocumentsAndReferencesResponseDto?>>(
                Types.newParameterizedType(ServiceResult::class.java, GetSermonDocumentsAndReferencesResponseDto::class.java)
            )

            val responseDto = adapter.fromJson(responseJson)
            val responseValue = responseDto?.value
            if (responseDto?.isSuccess == true && responseValue != null) {
                Result.success(responseValue)
            } else {
                Result.failure(IOException(responseDto?.error?.message))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
