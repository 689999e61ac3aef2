package com.solvolio.data.network.machinetranslationapi.v1.client

import com.solvolio.data.network.machinetranslationapi.v1.models.GetLanguagesResponseDto
import com.solvolio.data.network.machinetranslationapi.v1.models.SummarizeTextRequestDto
import com.solvolio.data.network.machinetranslationapi.v1.models.TranslateMultiWordRequestDto

/**
 * API service facilitating Machine Translation API requests.
 */
public interface IMachineTranslationApiClient {
  /**
   * Gets a list of languages this Machine Translation API supports, as well as information about those languages.
   *
   * @return Information about the supported languages.
   */
  public suspend fun getLanguages(): GetLanguagesResponseDto?

  /**
   * Translates multiple words
   *
   * @param requestDto The parameters for this translation
   * @return The result holding the MachineTranslation.Multi associated with the translation.
   */
  public suspend fun translateMultiWord(
    requestDto: TranslateMultiWordRequestDto
  ): MachineTranslationResult<MachineTranslation.Multi>

  /**
   * Summarizes the given text.
   *
   * @param requestDto The request body containing the text to be summarized and other parameters to control it.
   */
  public suspend fun summarizeText(requestDto: SummarizeTextRequestDto): SummaryResult
}
