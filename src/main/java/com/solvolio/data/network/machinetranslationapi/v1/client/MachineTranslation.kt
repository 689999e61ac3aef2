package com.solvolio.data.network.machinetranslationapi.v1.client

import com.solvolio.data.network.machinetranslationapi.v1.models.ErrorDataDto
import com.solvolio.data.network.machinetranslationapi.v1.models.ProviderAttributionDto
import com.solvolio.data.network.machinetranslationapi.v1.models.ResourceRangeDto

/**
 * A machine translation result.
 */
public sealed interface MachineTranslation {
  /**
   * The original language code.
   */
  public val sourceLanguage: String?

  /**
   * The requested language code.
   */
  public val targetLanguage: String?

  /**
   * The percentage of the given user's quota consumed.
   */
  public val userUsagePercent: Double?

  /**
   * The number of usage days remaining for the user.
   */
  public val userUsageDaysRemaining: Int?

  /**
   * Information about the provider of the translation.
   */
  public val provider: ProviderAttributionDto?

  /**
   * The translated text with annotations.
   */
  public val translationRichText: String?

  /**
   * A structured error object, if the translation request was unsuccessful.
   */
  public val error: ErrorDataDto?

  /**
   * A single translation.
   */
  public data class Single internal constructor(
    override val sourceLanguage: String?,
    override val targetLanguage: String?,
    override val userUsagePercent: Double?,
    override val userUsageDaysRemaining: Int?,
    override val provider: ProviderAttributionDto?,
    override val translationRichText: String?,
    override val error: ErrorDataDto?
  ) : MachineTranslation

  /**
   * A multi-word translation, with the translated range and whether neighbouring ranges exist.
   */
  public data class Multi internal constructor(
    override val sourceLanguage: String?,
    override val targetLanguage: String?,
    override val userUsagePercent: Double?,
    override val userUsageDaysRemaining: Int?,
    override val provider: ProviderAttributionDto?,
    override val translationRichText: String?,
    override val error: ErrorDataDto?,
    public val translatedRange: ResourceRangeDto?,
    public val hasPrevious: Boolean?,
    public val hasNext: Boolean?
  ) : MachineTranslation
}
