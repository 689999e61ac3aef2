/*
 * Wraps a Retrofit service for the machine translation endpoints and turns each raw HTTP response
 * into either a nullable DTO or a sealed result type. Each call runs the suspend request and
 * treats an IOException as a network failure. It then logs non-2xx responses and maps the status
 * code. For summaries, a 2xx body goes through toSummaryModel, which can still produce an error
 * result.
 */
package com.solvolio.data.network.machinetranslationapi.v1.client

import android.util.Log
import com.solvolio.data.network.infrastructure.LogosBaseUri
import com.solvolio.data.network.machinetranslationapi.v1.models.GetLanguagesResponseDto
import com.solvolio.data.network.machinetranslationapi.v1.models.SummarizeTextRequestDto
import com.solvolio.data.network.machinetranslationapi.v1.models.SummarizeTextResponseDto
import com.solvolio.data.network.machinetranslationapi.v1.models.TranslateMultiWordRequestDto
import java.io.IOException
import java.net.URL
import retrofit2.Response
import retrofit2.Retrofit

class MachineTranslationApiClient(clientBuilder: Retrofit.Builder) : IMachineTranslationApiClient {

    /**
     * Created once when the client is constructed, using the base URL LogosBaseUri returns at that
     * moment, so this instance keeps that URL for its whole life.
     */
    private val machineTranslationApi = clientBuilder
        .baseUrl(URL(LogosBaseUri.getBaseUri().machineTranslationService))
        .build()
        .create(MachineTranslationApi::class.java)

    override suspend fun getLanguages(): GetLanguagesResponseDto? {
        // Only IOException is caught here; any other exception from the call reaches the caller.
        val response = try {
            machineTranslationApi.getLanguages()
        } catch (ex: IOException) {
            Log.w(TAG, "Error in getLanguages().", ex)
            return null
        }

        // A 2xx response with an empty body also returns null, so callers cannot tell it apart
        // from a failure.
        if (response.isSuccessful) {
            return response.body()
        }

        Log.w(TAG, response.toString())
        return null
    }

    override suspend fun translateMultiWord(
        requestDto: TranslateMultiWordRequestDto
    ): MachineTranslationResult<MachineTranslation.Multi> {
        val response = try {
            machineTranslationApi.translateMultiWord(requestDto)
        } catch (ex: IOException) {
            // Unlike the other two methods, this path returns without logging the exception.
            return MachineTranslationResult.Error.Network
        }

        if (!response.isSuccessful) {
            Log.w(TAG, response.toString())
        }

        // Any code outside 200..499 falls to Server; for example, 404 gives Request, while 500 or
        // 304 gives Server.
        return when (response.code()) {
            in 200..299 -> {
                // A 2xx response without a body throws IllegalStateException instead of returning
                // an error result.
                val body = response.body()
                    ?: error("Successful response had a null body.")

                MachineTranslationResult.Success(body.toModel())
            }
            in 400..499 -> MachineTranslationResult.Error.Request
            else -> MachineTranslationResult.Error.Server
        }
    }

    override suspend fun summarizeText(requestDto: SummarizeTextRequestDto): SummaryResult {
        val response = try {
            machineTranslationApi.summarizeText(requestDto)
        } catch (ex: IOException) {
            Log.w(TAG, "Error in summarizeText().", ex)
            return SummaryResult.Error.Network
        }

        if (!response.isSuccessful) {
            Log.w(TAG, response.toString())
        }

        return response.toSummaryResult()
    }

    /**
     * A 403 becomes UsageLimitExceeded with no reset date, while an out-of-credits error inside a
     * 2xx body carries one; every other non-2xx code, including other 4xx codes, becomes Server.
     */
    private fun Response<SummarizeTextResponseDto>.toSummaryResult(): SummaryResult {
        return when (code()) {
            in 200..299 -> {
                body()?.toSummaryModel()
                    ?: error("Successful response had a null body.")
            }
            403 -> SummaryResult.Error.UsageLimitExceeded(null)
            else -> SummaryResult.Error.Server
        }
    }

    companion object {
        private const val TAG = "MachineTranslationApiClient"
    }
}
