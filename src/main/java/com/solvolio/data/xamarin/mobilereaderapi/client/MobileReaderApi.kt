/*
 * Wraps a set of named remote operations behind typed suspend functions that each return a Kotlin
 * Result. Every public method follows the same path: switch to the injected IO dispatcher, encode
 * the request DTO to JSON with Moshi, pass that JSON and a method-name string to the shared
 * MobileReaderCaller, then decode the returned JSON as a ServiceResult of the matching response
 * DTO. A decoded value is returned as success only when the envelope is non-null, reports success
 * and carries a value. Every other outcome, including any Exception thrown along the way, becomes
 * a failure. The class holds no mutable state, so calls can be made in any order.
 */
package com.solvolio.data.xamarin.mobilereaderapi.client

import com.solvolio.data.infrastructure.injection.coroutines.IODispatcher
import com.solvolio.data.network.facility.ServiceResult
import com.solvolio.data.tracking.crash.CrashReportManager
import com.solvolio.data.xamarin.MobileReaderCaller
import com.solvolio.data.xamarin.mobilereaderapi.models.ComputeShortTitleRequestDto
import com.solvolio.data.xamarin.mobilereaderapi.models.ComputeShortTitleResponseDto
import com.solvolio.data.xamarin.mobilereaderapi.models.ConvertBibliaUrlToReferenceRequestDto
import com.solvolio.data.xamarin.mobilereaderapi.models.ConvertBibliaUrlToReferenceResponseDto
import com.solvolio.data.xamarin.mobilereaderapi.models.ConvertLogosUrlToDataRequestDto
import com.solvolio.data.xamarin.mobilereaderapi.models.ConvertLogosUrlToDataResponseDto
import com.solvolio.data.xamarin.mobilereaderapi.models.ConvertReferenceToSearchQueryRequestDto
import com.solvolio.data.xamarin.mobilereaderapi.models.ConvertReferenceToSearchQueryResponseDto
import com.solvolio.data.xamarin.mobilereaderapi.models.ConvertReflyToLogosProtocolRequestDto
import com.solvolio.data.xamarin.mobilereaderapi.models.ConvertReflyToLogosProtocolResponseDto
import com.solvolio.data.xamarin.mobilereaderapi.models.ConvertRichTextToHtmlRequestDto
import com.solvolio.data.xamarin.mobilereaderapi.models.ConvertRichTextToHtmlResponseDto
import com.solvolio.data.xamarin.mobilereaderapi.models.DecodeLogosUriTextRequestDto
import com.solvolio.data.xamarin.mobilereaderapi.models.DecodeLogosUriTextResponseDto
import com.solvolio.data.xamarin.mobilereaderapi.models.DetectReferencesRequestDto
import com.solvolio.data.xamarin.mobilereaderapi.models.DetectReferencesResponseDto
import com.solvolio.data.xamarin.mobilereaderapi.models.EncodeLogosUriTextRequestDto
import com.solvolio.data.xamarin.mobilereaderapi.models.EncodeLogosUriTextResponseDto
import com.solvolio.data.xamarin.mobilereaderapi.models.ForceCrashRequestDto
import com.solvolio.data.xamarin.mobilereaderapi.models.ForceCrashResponseDto
import com.solvolio.data.xamarin.mobilereaderapi.models.GenerateLogosUrlRequestDto
import com.solvolio.data.xamarin.mobilereaderapi.models.GenerateLogosUrlResponseDto
import com.solvolio.data.xamarin.mobilereaderapi.models.GetDailyDevotionalCardsRequestDto
import com.solvolio.data.xamarin.mobilereaderapi.models.GetDailyDevotionalCardsResponseDto
import com.solvolio.data.xamarin.mobilereaderapi.models.GetLectionaryCardRequestDto
import com.solvolio.data.xamarin.mobilereaderapi.models.GetLectionaryCardResponseDto
import com.solvolio.data.xamarin.mobilereaderapi.models.GetLectionaryCardsRequestDto
import com.solvolio.data.xamarin.mobilereaderapi.models.GetLectionaryCardsResponseDto
import com.solvolio.data.xamarin.mobilereaderapi.models.GetOwnershipRequestDto
import com.solvolio.data.xamarin.mobilereaderapi.models.GetOwnershipResponseDto
import com.solvolio.data.xamarin.mobilereaderapi.models.GetRichTextForBibleReferenceRequestDto
import com.solvolio.data.xamarin.mobilereaderapi.models.GetRichTextForBibleReferenceResponseDto
import com.solvolio.data.xamarin.mobilereaderapi.models.GetWordInfoFromRichTextRequestDto
import com.solvolio.data.xamarin.mobilereaderapi.models.GetWordInfoFromRichTextResponseDto
import com.solvolio.data.xamarin.mobilereaderapi.models.GetWordInfoRequestDto
import com.solvolio.data.xamarin.mobilereaderapi.models.GetWordInfoResponseDto
import com.solvolio.data.xamarin.mobilereaderapi.models.RemoveStopWordsRequestDto
import com.solvolio.data.xamarin.mobilereaderapi.models.RemoveStopWordsResponseDto
import com.solvolio.data.xamarin.mobilereaderapi.models.ScanForReferencesRequestDto
import com.solvolio.data.xamarin.mobilereaderapi.models.ScanForReferencesResponseDto
import com.solvolio.data.xamarin.mobilereaderapi.models.StartPresentationRequestDto
import com.solvolio.data.xamarin.mobilereaderapi.models.StartPresentationResponseDto
import com.solvolio.data.xamarin.mobilereaderapi.models.StopPresentationRequestDto
import com.solvolio.data.xamarin.mobilereaderapi.models.StopPresentationResponseDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.io.IOException

/**
 * Each of its suspend methods is a standalone round trip that shares only the moshi instance, the
 * dispatcher and the one caller built at construction. For every method, the request class, the
 * string passed to executeMethod and the type argument given to getServiceResultAdapter must name
 * the same operation. Mixing them up still compiles, but the reply would be decoded against the
 * wrong DTO.
 */
class MobileReaderApi(
    factory: MobileReaderCaller.Factory,
    private val moshi: Moshi,
    private val crashReportManager: CrashReportManager,
    @IODispatcher private val ioDispatcher: CoroutineDispatcher
) {

    /**
     * Built once, when the instance is constructed, by passing the label "MobileReaderApi" to the
     * injected factory. Every method then sends its request through this same instance.
     */
    private val mobileReaderCaller: MobileReaderCaller = factory.create("MobileReaderApi")

    /**
     * Serves as the reference shape for the other methods. Dispatcher switch, encode, call,
     * decode, then a three-part success test, with a catch-all turning any Exception into a
     * failure.
     */
    suspend fun convertReferenceToSearchQuery(dto: ConvertReferenceToSearchQueryRequestDto): Result<ConvertReferenceToSearchQueryResponseDto> {
        // withContext suspends the caller until the block finishes and returns the block's Result.
        // Whatever work executeMethod does therefore runs on ioDispatcher rather than on the
        // caller's dispatcher.
        return withContext(ioDispatcher) {
            try {
                // Encoding happens before the call. If Moshi cannot encode the DTO, the exception
                // goes to the catch below and executeMethod is never reached.
                val json = moshi.adapter(ConvertReferenceToSearchQueryRequestDto::class.java).toJson(dto)
                // The first argument is the operation name as a plain string, spelled the same as
                // this Kotlin method. The JSON built above is the only payload sent.
                val resultJson = mobileReaderCaller.executeMethod("convertReferenceToSearchQuery", json)
                // The reified type argument selects the response DTO that goes inside the
                // ServiceResult envelope. It has to be the response type that belongs to the
                // operation named in the string above.
                val adapter = getServiceResultAdapter<ConvertReferenceToSearchQueryResponseDto>()
                // fromJson may return null, for example when the reply is the JSON literal null.
                // Malformed JSON, or JSON that does not match the DTO shape, makes Moshi throw,
                // and that exception lands in the catch.
                val result = adapter.fromJson(resultJson)
                val value = result?.value
                // All three checks are needed before value can be used. For example, result
                // non-null with isSuccess true and value non-null gives success. Result non-null
                // with isSuccess true but value null falls through to the failure branch. A null
                // result always fails.
                if (result != null && result.isSuccess && value != null) {
                    Result.success(value)
                } else {
                    // The message comes from the envelope's error when it has one. If the result
                    // is null, or it has no error, the IOException is created with a null message.
                    Result.failure(IOException(result?.error?.message))
                }
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }

    /**
     * Example trace: the envelope decodes with isSuccess true, value null and error message "x".
     * The success test fails on value, so the caller gets Result.failure(IOException("x")) even
     * though the other side reported success.
     */
    suspend fun generateLogosUrl(dto: GenerateLogosUrlRequestDto): Result<GenerateLogosUrlResponseDto> {
        return withContext(ioDispatcher) {
            try {
                val json = moshi.adapter(GenerateLogosUrlRequestDto::class.java).toJson(dto)
                val resultJson = mobileReaderCaller.executeMethod("generateLogosUrl", json)
                val adapter = getServiceResultAdapter<GenerateLogosUrlResponseDto>()
                val result = adapter.fromJson(resultJson)
                val value = result?.value
                if (result != null && result.isSuccess && value != null) {
                    Result.success(value)
                } else {
                    Result.failure(IOException(result?.error?.message))
                }
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }

    /**
     * Failures reach the caller in two forms. A reported failure arrives as an IOException, while
     * an exception thrown during encode, call or decode is passed through unchanged. Callers
     * should not assume that every failure is an IOException.
     */
    suspend fun convertLogosUrlToData(dto: ConvertLogosUrlToDataRequestDto): Result<ConvertLogosUrlToDataResponseDto> {
        return withContext(ioDispatcher) {
            try {
                val json = moshi.adapter(ConvertLogosUrlToDataRequestDto::class.java).toJson(dto)
                val resultJson = mobileReaderCaller.executeMethod("convertLogosUrlToData", json)
                val adapter = getServiceResultAdapter<ConvertLogosUrlToDataResponseDto>()
                val result = adapter.fromJson(resultJson)
                val value = result?.value
                if (result != null && result.isSuccess && value != null) {
                    Result.success(value)
                } else {
                    Result.failure(IOException(result?.error?.message))
                }
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }

    /**
     * No Exception escapes this method. Callers must inspect the returned Result, for example with
     * getOrNull, onFailure or exceptionOrNull, instead of wrapping the call in try/catch.
     */
    suspend fun convertReflyToLogosProtocol(dto: ConvertReflyToLogosProtocolRequestDto): Result<ConvertReflyToLogosProtocolResponseDto> {
        return withContext(ioDispatcher) {
            try {
                val json = moshi.adapter(ConvertReflyToLogosProtocolRequestDto::class.java).toJson(dto)
                val resultJson = mobileReaderCaller.executeMethod("convertReflyToLogosProtocol", json)
                val adapter = getServiceResultAdapter<ConvertReflyToLogosProtocolResponseDto>()
                val result = adapter.fromJson(resultJson)
                val value = result?.value
                if (result != null && result.isSuccess && value != null) {
                    Result.success(value)
                } else {
                    Result.failure(IOException(result?.error?.message))
                }
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }

    /**
     * Returns a decoding exception from Moshi as the failure cause when the reply JSON does not
     * fit ServiceResult of ConvertBibliaUrlToReferenceResponseDto. This is distinct from the
     * IOException produced for an envelope that decoded but reports no success.
     */
    suspend fun convertBibliaUrlToReference(dto: ConvertBibliaUrlToReferenceRequestDto): Result<ConvertBibliaUrlToReferenceResponseDto> {
        return withContext(ioDispatcher) {
            try {
                val json = moshi.adapter(ConvertBibliaUrlToReferenceRequestDto::class.java).toJson(dto)
                val resultJson = mobileReaderCaller.executeMethod("convertBibliaUrlToReference", json)
                val adapter = getServiceResultAdapter<ConvertBibliaUrlToReferenceResponseDto>()
                val result = adapter.fromJson(resultJson)
                val value = result?.value
                if (result != null && result.isSuccess && value != null) {
                    Result.success(value)
                } else {
                    Result.failure(IOException(result?.error?.message))
                }
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }

    /**
     * Like every method here, it asks moshi for the request adapter on each call instead of
     * keeping one in a field. Adding a field to cache adapters would not change the results the
     * method returns.
     */
    suspend fun convertRichTextToHtml(dto: ConvertRichTextToHtmlRequestDto): Result<ConvertRichTextToHtmlResponseDto> {
        return withContext(ioDispatcher) {
            try {
                val json = moshi.adapter(ConvertRichTextToHtmlRequestDto::class.java).toJson(dto)
                val resultJson = mobileReaderCaller.executeMethod("convertRichTextToHtml", json)
                val adapter = getServiceResultAdapter<ConvertRichTextToHtmlResponseDto>()
                val result = adapter.fromJson(resultJson)
                val value = result?.value
                if (result != null && result.isSuccess && value != null) {
                    Result.success(value)
                } else {
                    Result.failure(IOException(result?.error?.message))
                }
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }

    /**
     * Runs as one independent request and reply. Nothing from an earlier call to this class,
     * including a previous decodeLogosUriText, is stored or reused here.
     */
    suspend fun encodeLogosUriText(dto: EncodeLogosUriTextRequestDto): Result<EncodeLogosUriTextResponseDto> {
        return withContext(ioDispatcher) {
            try {
                val json = moshi.adapter(EncodeLogosUriTextRequestDto::class.java).toJson(dto)
                val resultJson = mobileReaderCaller.executeMethod("encodeLogosUriText", json)
                val adapter = getServiceResultAdapter<EncodeLogosUriTextResponseDto>()
                val result = adapter.fromJson(resultJson)
                val value = result?.value
                if (result != null && result.isSuccess && value != null) {
                    Result.success(value)
                } else {
                    Result.failure(IOException(result?.error?.message))
                }
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }

    /**
     * Mirrors encodeLogosUriText but sends the string "decodeLogosUriText" and decodes
     * DecodeLogosUriTextResponseDto. Because the two names are so alike, a copy-paste edit can
     * easily leave the wrong string in place.
     */
    suspend fun decodeLogosUriText(dto: DecodeLogosUriTextRequestDto): Result<DecodeLogosUriTextResponseDto> {
        return withContext(ioDispatcher) {
            try {
                val json = moshi.adapter(DecodeLogosUriTextRequestDto::class.java).toJson(dto)
                val resultJson = mobileReaderCaller.executeMethod("decodeLogosUriText", json)
                val adapter = getServiceResultAdapter<DecodeLogosUriTextResponseDto>()
                val result = adapter.fromJson(resultJson)
                val value = result?.value
                if (result != null && result.isSuccess && value != null) {
                    Result.success(value)
                } else {
                    Result.failure(IOException(result?.error?.message))
                }
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }

    /**
     * The reply is trusted only through its envelope fields. isSuccess, value and error.message
     * are the only parts of the ServiceResult that this method reads.
     */
    suspend fun removeStopWords(dto: RemoveStopWordsRequestDto): Result<RemoveStopWordsResponseDto> {
        return withContext(ioDispatcher) {
            try {
                val json = moshi.adapter(RemoveStopWordsRequestDto::class.java).toJson(dto)
                val resultJson = mobileReaderCaller.executeMethod("removeStopWords", json)
                val adapter = getServiceResultAdapter<RemoveStopWordsResponseDto>()
                val result = adapter.fromJson(resultJson)
                val value = result?.value
                if (result != null && result.isSuccess && value != null) {
                    Result.success(value)
                } else {
                    Result.failure(IOException(result?.error?.message))
                }
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }

    /**
     * Sends "detectReferences", which is a different operation string and DTO pair from
     * scanForReferences below. The two similar names do not share any request or response type.
     */
    suspend fun detectReferences(dto: DetectReferencesRequestDto): Result<DetectReferencesResponseDto> {
        return withContext(ioDispatcher) {
            try {
                val json = moshi.adapter(DetectReferencesRequestDto::class.java).toJson(dto)
                val resultJson = mobileReaderCaller.executeMethod("detectReferences", json)
                val adapter = getServiceResultAdapter<DetectReferencesResponseDto>()
                val result = adapter.fromJson(resultJson)
                val value = result?.value
                if (result != null && result.isSuccess && value != null) {
                    Result.success(value)
                } else {
                    Result.failure(IOException(result?.error?.message))
                }
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }

    /**
     * Sends "scanForReferences" with ScanForReferencesRequestDto. The reply is decoded only as
     * ScanForReferencesResponseDto, never as the detectReferences response.
     */
    suspend fun scanForReferences(dto: ScanForReferencesRequestDto): Result<ScanForReferencesResponseDto> {
        return withContext(ioDispatcher) {
            try {
                val json = moshi.adapter(ScanForReferencesRequestDto::class.java).toJson(dto)
                val resultJson = mobileReaderCaller.executeMethod("scanForReferences", json)
                val adapter = getServiceResultAdapter<ScanForReferencesResponseDto>()
                val result = adapter.fromJson(resultJson)
                val value = result?.value
                if (result != null && result.isSuccess && value != null) {
                    Result.success(value)
                } else {
                    Result.failure(IOException(result?.error?.message))
                }
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }

    /**
     * The reply can come back as an empty or malformed string. In that case the failure cause is
     * whatever exception Moshi throws while decoding, not the IOException built from the
     * envelope's error.
     */
    suspend fun getRichTextForBibleReference(dto: GetRichTextForBibleReferenceRequestDto): Result<GetRichTextForBibleReferenceResponseDto> {
        return withContext(ioDispatcher) {
            try {
                val json = moshi.adapter(GetRichTextForBibleReferenceRequestDto::class.java).toJson(dto)
                val resultJson = mobileReaderCaller.executeMethod("getRichTextForBibleReference", json)
                val adapter = getServiceResultAdapter<GetRichTextForBibleReferenceResponseDto>()
                val result = adapter.fromJson(resultJson)
                val value = result?.value
                if (result != null && result.isSuccess && value != null) {
                    Result.success(value)
                } else {
                    Result.failure(IOException(result?.error?.message))
                }
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }

    /**
     * This class does not record that a presentation was started. A later stopPresentation call is
     * sent whether or not this one succeeded, so any pairing rule must be kept by callers or by
     * the other side.
     */
    suspend fun startPresentation(dto: StartPresentationRequestDto): Result<StartPresentationResponseDto> {
        return withContext(ioDispatcher) {
            try {
                val json = moshi.adapter(StartPresentationRequestDto::class.java).toJson(dto)
                val resultJson = mobileReaderCaller.executeMethod("startPresentation", json)
                val adapter = getServiceResultAdapter<StartPresentationResponseDto>()
                val result = adapter.fromJson(resultJson)
                val value = result?.value
                if (result != null && result.isSuccess && value != null) {
                    Result.success(value)
                } else {
                    Result.failure(IOException(result?.error?.message))
                }
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }

    /**
     * Sends "stopPresentation" with no check against any earlier startPresentation result. Calling
     * it twice sends two independent requests.
     */
    suspend fun stopPresentation(dto: StopPresentationRequestDto): Result<StopPresentationResponseDto> {
        return withContext(ioDispatcher) {
            try {
                val json = moshi.adapter(StopPresentationRequestDto::class.java).toJson(dto)
                val resultJson = mobileReaderCaller.executeMethod("stopPresentation", json)
                val adapter = getServiceResultAdapter<StopPresentationResponseDto>()
                val result = adapter.fromJson(resultJson)
                val value = result?.value
                if (result != null && result.isSuccess && value != null) {
                    Result.success(value)
                } else {
                    Result.failure(IOException(result?.error?.message))
                }
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }

    /**
     * Example trace: a null result fails at the first check and yields an IOException with a null
     * message. A non-null result with isSuccess false yields an IOException carrying
     * error.message, whether or not value is set.
     */
    suspend fun getOwnership(dto: GetOwnershipRequestDto): Result<GetOwnershipResponseDto> {
        return withContext(ioDispatcher) {
            try {
                val json = moshi.adapter(GetOwnershipRequestDto::class.java).toJson(dto)
                val resultJson = mobileReaderCaller.executeMethod("getOwnership", json)
                val adapter = getServiceResultAdapter<GetOwnershipResponseDto>()
                val result = adapter.fromJson(resultJson)
                val value = result?.value
                if (result != null && result.isSuccess && value != null) {
                    Result.success(value)
                } else {
                    Result.failure(IOException(result?.error?.message))
                }
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }

    /**
     * Handled exactly like the other operations. Any Exception thrown while executeMethod runs is
     * caught and returned as Result.failure instead of being rethrown from this method.
     */
    suspend fun forceCrash(dto: ForceCrashRequestDto): Result<ForceCrashResponseDto> {
        return withContext(ioDispatcher) {
            try {
                val json = moshi.adapter(ForceCrashRequestDto::class.java).toJson(dto)
                val resultJson = mobileReaderCaller.executeMethod("forceCrash", json)
                val adapter = getServiceResultAdapter<ForceCrashResponseDto>()
                val result = adapter.fromJson(resultJson)
                val value = result?.value
                if (result != null && result.isSuccess && value != null) {
                    Result.success(value)
                } else {
                    Result.failure(IOException(result?.error?.message))
                }
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }

    /**
     * The envelope adapter is rebuilt on every call through getServiceResultAdapter, which creates
     * a new parameterized type for ServiceResult of ComputeShortTitleResponseDto each time.
     */
    suspend fun computeShortTitle(dto: ComputeShortTitleRequestDto): Result<ComputeShortTitleResponseDto> {
        return withContext(ioDispatcher) {
            try {
                val json = moshi.adapter(ComputeShortTitleRequestDto::class.java).toJson(dto)
                val resultJson = mobileReaderCaller.executeMethod("computeShortTitle", json)
                val adapter = getServiceResultAdapter<ComputeShortTitleResponseDto>()
                val result = adapter.fromJson(resultJson)
                val value = result?.value
                if (result != null && result.isSuccess && value != null) {
                    Result.success(value)
                } else {
                    Result.failure(IOException(result?.error?.message))
                }
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }

    /**
     * Uses its own request and response DTOs, separate from getWordInfoFromRichText. The two calls
     * differ in both the operation string and the decoded type.
     */
    suspend fun getWordInfo(dto: GetWordInfoRequestDto): Result<GetWordInfoResponseDto> {
        return withContext(ioDispatcher) {
            try {
                val json = moshi.adapter(GetWordInfoRequestDto::class.java).toJson(dto)
                val resultJson = mobileReaderCaller.executeMethod("getWordInfo", json)
                val adapter = getServiceResultAdapter<GetWordInfoResponseDto>()
                val result = adapter.fromJson(resultJson)
                val value = result?.value
                if (result != null && result.isSuccess && value != null) {
                    Result.success(value)
                } else {
                    Result.failure(IOException(result?.error?.message))
                }
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }

    /**
     * Sends "getWordInfoFromRichText". The reply is decoded only as
     * GetWordInfoFromRichTextResponseDto, so it cannot be read through the getWordInfo DTOs.
     */
    suspend fun getWordInfoFromRichText(dto: GetWordInfoFromRichTextRequestDto): Result<GetWordInfoFromRichTextResponseDto> {
        return withContext(ioDispatcher) {
            try {
                val json = moshi.adapter(GetWordInfoFromRichTextRequestDto::class.java).toJson(dto)
                val resultJson = mobileReaderCaller.executeMethod("getWordInfoFromRichText", json)
                val adapter = getServiceResultAdapter<GetWordInfoFromRichTextResponseDto>()
                val result = adapter.fromJson(resultJson)
                val value = result?.value
                if (result != null && result.isSuccess && value != null) {
                    Result.success(value)
                } else {
                    Result.failure(IOException(result?.error?.message))
                }
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }

    /**
     * The plural name pairs with GetLectionaryCardsResponseDto. Dropping the trailing s from the
     * string would send the single-card operation while still decoding the reply as the plural
     * DTO.
     */
    suspend fun getLectionaryCards(dto: GetLectionaryCardsRequestDto): Result<GetLectionaryCardsResponseDto> {
        return withContext(ioDispatcher) {
            try {
                val json = moshi.adapter(GetLectionaryCardsRequestDto::class.java).toJson(dto)
                val resultJson = mobileReaderCaller.executeMethod("getLectionaryCards", json)
                val adapter = getServiceResultAdapter<GetLectionaryCardsResponseDto>()
                val result = adapter.fromJson(resultJson)
                val value = result?.value
                if (result != null && result.isSuccess && value != null) {
                    Result.success(value)
                } else {
                    Result.failure(IOException(result?.error?.message))
                }
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }

    /**
     * Differs from getLectionaryCards by one letter in both the string and the DTO names. All
     * three references to the single-card types here must stay consistent.
     */
    suspend fun getLectionaryCard(dto: GetLectionaryCardRequestDto): Result<GetLectionaryCardResponseDto> {
        return withContext(ioDispatcher) {
            try {
                val json = moshi.adapter(GetLectionaryCardRequestDto::class.java).toJson(dto)
                val resultJson = mobileReaderCaller.executeMethod("getLectionaryCard", json)
                val adapter = getServiceResultAdapter<GetLectionaryCardResponseDto>()
                val result = adapter.fromJson(resultJson)
                val value = result?.value
                if (result != null && result.isSuccess && value != null) {
                    Result.success(value)
                } else {
                    Result.failure(IOException(result?.error?.message))
                }
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }

    /**
     * Can be copied as a template for a new operation. Change the request class, the executeMethod
     * string and the response type argument together, and keep the three-part success test and the
     * catch-all.
     */
    suspend fun getDailyDevotionalCards(dto: GetDailyDevotionalCardsRequestDto): Result<GetDailyDevotionalCardsResponseDto> {
        return withContext(ioDispatcher) {
            try {
                val json = moshi.adapter(GetDailyDevotionalCardsRequestDto::class.java).toJson(dto)
                val resultJson = mobileReaderCaller.executeMethod("getDailyDevotionalCards", json)
                val adapter = getServiceResultAdapter<GetDailyDevotionalCardsResponseDto>()
                val result = adapter.fromJson(resultJson)
                val value = result?.value
                if (result != null && result.isSuccess && value != null) {
                    Result.success(value)
                } else {
                    Result.failure(IOException(result?.error?.message))
                }
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }

    /**
     * Builds a Moshi adapter for ServiceResult with T as its one type argument, so the envelope's
     * value field is decoded as T. Because it uses T::class.java, only the raw class of T is
     * recorded. A generic T such as a List would lose its own type arguments, while the plain
     * response DTO classes used above are fully described. The function is inline with a reified
     * T, so each call site passes its type directly and no Class parameter is needed.
     */
    private inline fun <reified T> getServiceResultAdapter(): JsonAdapter<ServiceResult<T>> =
        moshi.adapter(Types.newParameterizedType(ServiceResult::class.java, T::class.java))
}
