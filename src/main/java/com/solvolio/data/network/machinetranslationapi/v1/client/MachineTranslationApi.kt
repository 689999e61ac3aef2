/*
 * Declares the Retrofit endpoints of the machine translation service: a GET for languages, and
 * POSTs for multi-word translation and summarizing, each sending its DTO as the request body.
 * Every call suspends and returns the raw Response, so the caller must check the status and a
 * possibly null body.
 */
package com.solvolio.data.network.machinetranslationapi.v1.client

import com.solvolio.data.network.machinetranslationapi.v1.models.GetLanguagesResponseDto
import com.solvolio.data.network.machinetranslationapi.v1.models.SummarizeTextRequestDto
import com.solvolio.data.network.machinetranslationapi.v1.models.SummarizeTextResponseDto
import com.solvolio.data.network.machinetranslationapi.v1.models.TranslateMultiWordRequestDto
import com.solvolio.data.network.machinetranslationapi.v1.models.TranslateMultiWordResponseDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

public interface MachineTranslationApi {
  /**
   * Gets a list of languages this Machine Translation API supports, as well as information about those languages.
   */
  @GET("languages")
  public suspend fun getLanguages(): Response<GetLanguagesResponseDto>

  /**
   * Translates multiple words
   */
  @POST("translate/multi")
  public suspend fun translateMultiWord(@Body
      dto: TranslateMultiWordRequestDto): Response<TranslateMultiWordResponseDto>

  /**
   * The path resolves against the Retrofit base URL; an error status comes back inside Response
   * rather than being thrown.
   */
  @POST("summarize")
  public suspend fun summarizeText(@Body dto: SummarizeTextRequestDto):
      Response<SummarizeTextResponseDto>
}
