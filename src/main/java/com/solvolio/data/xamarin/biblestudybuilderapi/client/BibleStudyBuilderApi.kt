/*
 * Wraps seven remote operations behind suspend functions that all follow the same path: the
 * request DTO is turned into JSON with Moshi, passed to a MobileReaderCaller along with an
 * operation name, and the reply JSON is read back as a ServiceResult holding the matching response
 * DTO. All work runs inside withContext on the injected IO dispatcher, so callers can use these
 * from any coroutine. Exceptions are caught and returned through Kotlin's Result rather than
 * thrown. A call succeeds only when the reply parses, reports success and carries a value. The
 * methods share one caller and one Moshi instance and keep no other state, so they can be called
 * in any order.
 */
package com.solvolio.data.xamarin.biblestudybuilderapi.client

import com.solvolio.data.infrastructure.injection.coroutines.IODispatcher
import com.solvolio.data.tracking.crash.CrashReportManager
import com.solvolio.data.network.facility.ServiceResult
import com.solvolio.data.xamarin.MobileReaderCaller
import com.solvolio.data.xamarin.biblestudybuilderapi.models.GenerateBibleStudyAIQuestionsRequestDto
import com.solvolio.data.xamarin.biblestudybuilderapi.models.GenerateBibleStudyAIQuestionsResponseDto
import com.solvolio.data.xamarin.biblestudybuilderapi.models.GetBibleStudyDocumentInfoRequestDto
import com.solvolio.data.xamarin.biblestudybuilderapi.models.GetBibleStudyDocumentInfoResponseDto
import com.solvolio.data.xamarin.biblestudybuilderapi.models.GetBibleStudyDocumentRequestDto
import com.solvolio.data.xamarin.biblestudybuilderapi.models.GetBibleStudyDocumentResponseDto
import com.solvolio.data.xamarin.biblestudybuilderapi.models.GetBibleStudyDocumentsAndReferencesRequestDto
import com.solvolio.data.xamarin.biblestudybuilderapi.models.GetBibleStudyDocumentsAndReferencesResponseDto
import com.solvolio.data.xamarin.biblestudybuilderapi.models.GetBibleStudyRichTextContentRequestDto
import com.solvolio.data.xamarin.biblestudybuilderapi.models.GetBibleStudyRichTextContentResponseDto
import com.solvolio.data.xamarin.biblestudybuilderapi.models.SaveBibleStudyDocumentRequestDto
import com.solvolio.data.xamarin.biblestudybuilderapi.models.SaveBibleStudyDocumentResponseDto
import com.solvolio.data.xamarin.biblestudybuilderapi.models.SearchBibleStudyQuestionsRequestDto
import com.solvolio.data.xamarin.biblestudybuilderapi.models.SearchBibleStudyQuestionsResponseDto
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.io.IOException

/**
 * The dependencies are constructor-injected. The IO dispatcher is marked with the IODispatcher
 * qualifier, so it is the one bound under that qualifier that every request runs on.
 */
class BibleStudyBuilderApi(
    mobileReaderCallerFactory: MobileReaderCaller.Factory,
    private val moshi: Moshi,
    private val crashReportManager: CrashReportManager,
    @IODispatcher private val ioDispatcher: CoroutineDispatcher,
) {
    /**
     * The caller is created once, when the API is constructed, with a fixed label, and every
     * method below reuses it.
     */
    private val mobileReaderCaller = mobileReaderCallerFactory.create("BibleStudyBuilderApi")

    /**
     * Returns contents of a particular document.
     */
    suspend fun getBibleStudyDocument(
        dto: GetBibleStudyDocumentRequestDto,
    ): Result<GetBibleStudyDocumentResponseDto> = withContext(ioDispatcher) {
        // The try covers serializing, the remote call and parsing, so a failure in any of them,
        // such as malformed reply JSON that makes Moshi throw, ends up as Result.failure instead
        // of escaping to the caller.
        return@withContext try {
            // A new adapter is looked up on each call. Moshi caches adapters, so repeated lookups
            // for the same class are cheap.
            val requestJson = moshi.adapter(GetBibleStudyDocumentRequestDto::class.java).toJson(dto)
            // The first argument is the operation name sent with the JSON body. Each method passes
            // its own name, spelled exactly like the Kotlin function.
            val resultJson = mobileReaderCaller.executeMethod("getBibleStudyDocument", requestJson)
            // Generic type arguments are erased at runtime, so a ParameterizedType is built to
            // tell Moshi that the envelope's value is a GetBibleStudyDocumentResponseDto. Passing
            // only ServiceResult::class.java would give it no type for the value.
            val parsedType = Types.newParameterizedType(
                ServiceResult::class.java,
                GetBibleStudyDocumentResponseDto::class.java
            )
            // fromJson returns null when the reply is the JSON literal null, so parsed is nullable
            // and is checked below.
            val parsed = moshi.adapter<ServiceResult<GetBibleStudyDocumentResponseDto>>(
                parsedType
            ).fromJson(resultJson)
            // Copying the value into a local lets the compiler treat it as non-null after the
            // check, so Result.success receives the non-null response type.
            val value = parsed?.value
            // All three conditions must hold. For example, an envelope with isSuccess true but no
            // value still fails, and so does one with a value but isSuccess false.
            if (parsed != null && parsed.isSuccess && value != null) {
                return@withContext Result.success(value)
            }
            // The message comes from the envelope's error when there is one. If the reply was null
            // or had no error, the IOException is created with a null message, so callers cannot
            // rely on a message being present.
            return@withContext Result.failure(IOException(parsed?.error?.message))
        } catch (ex: Exception) {
            // Any Exception caught here, whether from serializing, the call or parsing, is
            // returned as is, so callers see the original exception type rather than an
            // IOException.
            Result.failure(ex)
        }
    }

    /**
     * Save a Bible study document.
     */
    suspend fun saveBibleStudyDocument(
        dto: SaveBibleStudyDocumentRequestDto,
    ): Result<SaveBibleStudyDocumentResponseDto> = withContext(ioDispatcher) {
        return@withContext try {
            // Saving follows the same serialize, call, parse and check sequence as fetching a
            // document. Only the DTO types and the operation name differ.
            val requestJson = moshi.adapter(SaveBibleStudyDocumentRequestDto::class.java).toJson(dto)
            val resultJson = mobileReaderCaller.executeMethod("saveBibleStudyDocument", requestJson)
            val parsedType = Types.newParameterizedType(
                ServiceResult::class.java,
                SaveBibleStudyDocumentResponseDto::class.java
            )
            val parsed = moshi.adapter<ServiceResult<SaveBibleStudyDocumentResponseDto>>(
                parsedType
            ).fromJson(resultJson)
            val value = parsed?.value
            // As in the other methods, a save whose envelope reports success but has no value is
            // reported as a failure, not as a success with an empty result.
            if (parsed != null && parsed.isSuccess && value != null) {
                return@withContext Result.success(value)
            }
            return@withContext Result.failure(IOException(parsed?.error?.message))
        } catch (ex: Exception) {
            Result.failure(ex)
        }
    }

    /**
     * Get metadata about a particular document.
     */
    suspend fun getBibleStudyDocumentInfo(
        dto: GetBibleStudyDocumentInfoRequestDto,
    ): Result<GetBibleStudyDocumentInfoResponseDto> = withContext(ioDispatcher) {
        return@withContext try {
            val requestJson = moshi.adapter(GetBibleStudyDocumentInfoRequestDto::class.java).toJson(dto)
            // Document info uses its own operation name and its own DTO pair. The envelope
            // handling is the same as for fetching a whole document.
            val resultJson = mobileReaderCaller.executeMethod("getBibleStudyDocumentInfo", requestJson)
            val parsedType = Types.newParameterizedType(
                ServiceResult::class.java,
                GetBibleStudyDocumentInfoResponseDto::class.java
            )
            val parsed = moshi.adapter<ServiceResult<GetBibleStudyDocumentInfoResponseDto>>(
                parsedType
            ).fromJson(resultJson)
            val value = parsed?.value
            if (parsed != null && parsed.isSuccess && value != null) {
                return@withContext Result.success(value)
            }
            return@withContext Result.failure(IOException(parsed?.error?.message))
        } catch (ex: Exception) {
            Result.failure(ex)
        }
    }

    /**
     * Return the rich text content of a Bible study.
     */
    suspend fun getBibleStudyRichTextContent(
        dto: GetBibleStudyRichTextContentRequestDto,
    ): Result<GetBibleStudyRichTextContentResponseDto> = withContext(ioDispatcher) {
        return@withContext try {
            val requestJson = moshi.adapter(GetBibleStudyRichTextContentRequestDto::class.java).toJson(dto)
            val resultJson = mobileReaderCaller.executeMethod("getBibleStudyRichTextContent", requestJson)
            // The parameterized type must name the response DTO of this method. A mismatch with
            // the adapter's type argument would not be caught at compile time and would only show
            // up when the value is read.
            val parsedType = Types.newParameterizedType(
                ServiceResult::class.java,
                GetBibleStudyRichTextContentResponseDto::class.java
            )
            val parsed = moshi.adapter<ServiceResult<GetBibleStudyRichTextContentResponseDto>>(
                parsedType
            ).fromJson(resultJson)
            val value = parsed?.value
            if (parsed != null && parsed.isSuccess && value != null) {
                return@withContext Result.success(value)
            }
            return@withContext Result.failure(IOException(parsed?.error?.message))
        } catch (ex: Exception) {
            Result.failure(ex)
        }
    }

    /**
     * Generate AI bible study questions.
     */
    suspend fun generateBibleStudyAIQuestions(
        dto: GenerateBibleStudyAIQuestionsRequestDto,
    ): Result<GenerateBibleStudyAIQuestionsResponseDto> = withContext(ioDispatcher) {
        return@withContext try {
            val requestJson = moshi.adapter(GenerateBibleStudyAIQuestionsRequestDto::class.java).toJson(dto)
            // The AI question request goes through the same caller as every other operation, with
            // no separate timeout or retry handling here.
            val resultJson = mobileReaderCaller.executeMethod("generateBibleStudyAIQuestions", requestJson)
            val parsedType = Types.newParameterizedType(
                ServiceResult::class.java,
                GenerateBibleStudyAIQuestionsResponseDto::class.java
            )
            val parsed = moshi.adapter<ServiceResult<GenerateBibleStudyAIQuestionsResponseDto>>(
                parsedType
            ).fromJson(resultJson)
            val value = parsed?.value
            if (parsed != null && parsed.isSuccess && value != null) {
                return@withContext Result.success(value)
            }
            return@withContext Result.failure(IOException(parsed?.error?.message))
        } catch (ex: Exception) {
            Result.failure(ex)
        }
    }

    /**
     * Searches for bible study questions.
     */
    suspend fun searchBibleStudyQuestions(
        dto: SearchBibleStudyQuestionsRequestDto,
    ): Result<SearchBibleStudyQuestionsResponseDto> = withContext(ioDispatcher) {
        return@withContext try {
            val requestJson = moshi.adapter(SearchBibleStudyQuestionsRequestDto::class.java).toJson(dto)
            // Search replies are unpacked like the others. Only an envelope with isSuccess true
            // and a value yields a SearchBibleStudyQuestionsResponseDto.
            val resultJson = mobileReaderCaller.executeMethod("searchBibleStudyQuestions", requestJson)
            val parsedType = Types.newParameterizedType(
                ServiceResult::class.java,
                SearchBibleStudyQuestionsResponseDto::class.java
            )
            val parsed = moshi.adapter<ServiceResult<SearchBibleStudyQuestionsResponseDto>>(
                parsedType
            ).fromJson(resultJson)
            val value = parsed?.value
            if (parsed != null && parsed.isSuccess && value != null) {
                return@withContext Result.success(value)
            }
            return@withContext Result.failure(IOException(parsed?.error?.message))
        } catch (ex: Exception) {
            Result.failure(ex)
        }
    }

    /**
     * Returns Bible study documents together with their references.
     */
    suspend fun getBibleStudyDocumentsAndReferences(
        dto: GetBibleStudyDocumentsAndReferencesRequestDto,
    ): Result<GetBibleStudyDocumentsAndReferencesResponseDto> = withContext(ioDispatcher) {
        return@withContext try {
            val requestJson = moshi.adapter(GetBibleStudyDocumentsAndReferencesRequestDto::class.java).toJson(dto)
            // Documents and references are requested in a single call and returned in one response
            // DTO rather than in separate requests.
            val resultJson = mobileReaderCaller.executeMethod("getBibleStudyDocumentsAndReferences", requestJson)
            val parsedType = Types.newParameterizedType(
                ServiceResult::class.java,
                GetBibleStudyDocumentsAndReferencesResponseDto::class.java
            )
            val parsed = moshi.adapter<ServiceResult<GetBibleStudyDocumentsAndReferencesResponseDto>>(
                parsedType
            ).fromJson(resultJson)
            val value = parsed?.value
            if (parsed != null && parsed.isSuccess && value != null) {
                return@withContext Result.success(value)
            }
            // This failure is built the same way as in the other methods: the message comes from
            // the envelope's error, or is null when there is none.
            return@withContext Result.failure(IOException(parsed?.error?.message))
        } catch (ex: Exception) {
            Result.failure(ex)
        }
    }
}
