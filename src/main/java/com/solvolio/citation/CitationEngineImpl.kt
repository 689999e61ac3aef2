/*
 * Renders citations and looks up citation styles through the citation repository. It uses the
 * user's settings for the style and hyperlink choices, and the account and network state to decide
 * availability. The style list is fetched once and cached in a field, which the current-style and
 * title lookups both read.
 */
package com.solvolio.citation

import com.solvolio.commonlogos.SettingsModel
import com.solvolio.core.android.network.Network
import com.solvolio.data.accounts.AccountsRepository
import com.solvolio.data.library.citation.CitationRepository
import com.solvolio.data.library.citation.CitationStyle
import com.solvolio.data.network.libraryresourcesapi.models.CitationDto
import com.solvolio.data.network.libraryresourcesapi.models.CitationSettingsDto
import java.util.Locale

class CitationEngineImpl(
    private val citationRepository: CitationRepository,
    private val settingsModel: SettingsModel,
    private val accountsRepository: AccountsRepository,
    private val network: Network
) : CitationEngine {

    /**
     * Stays null until a fetch succeeds, so a failed fetch is retried on the next call.
     */
    private var citationStyles: List<CitationStyle>? = null

    /**
     * This matches canShowPreference, but it also needs the copy-citations setting to be on.
     */
    override fun enabled() =
        accountsRepository.isAuthenticated && settingsModel.copyCitations && network.isConnected()

    override fun canShowPreference() =
        accountsRepository.isAuthenticated && network.isConnected()

    override suspend fun cite(
        language: String,
        resourceId: String,
        resourceVersion: String,
        indexedOffset: Int,
        indexedLength: Int
    ): CitationDto? {
        // The citation is always rendered as a footnote, in the user's chosen style, with
        // hyperlinks if the user turned them on.
        val citationSettingsDto = CitationSettingsDto(
            language,
            settingsModel.citationStyle,
            com.solvolio.data.network.libraryresourcesapi.models.CitationStyle.Footnote,
            settingsModel.hyperlinkCitations
        )
        val result = citationRepository.renderCitation(
            citationSettingsDto,
            resourceId,
            resourceVersion,
            indexedOffset,
            indexedLength
        )
        // A failed render becomes null instead of throwing.
        return result.getOrNull()
    }

    override suspend fun citationStyles(language: String?): List<CitationStyle>? {
        // Once loaded, the styles are kept for later calls
        citationStyles?.let { return it }
        // For example, with no argument and a default locale of en_US, this asks for "en".
        val language = language ?: Locale.getDefault().language
        citationStyles = citationRepository.getCitationFormats(language).getOrNull()
        return citationStyles
    }

    override suspend fun currentCitationStyle(): CitationStyle? {
        val styles = citationStyles() ?: return null
        // This returns null if the styles cannot be loaded or if no style name matches the saved
        // setting.
        return styles.firstOrNull { it.name == settingsModel.citationStyle }
    }

    override suspend fun getCitationStyleTitle(citationStyleName: String): String? {
        // This uses the default-locale list, or the cached list if one was already loaded.
        val styles = citationStyles() ?: return null
        return styles.firstOrNull { it.name == citationStyleName }?.title
    }
}
