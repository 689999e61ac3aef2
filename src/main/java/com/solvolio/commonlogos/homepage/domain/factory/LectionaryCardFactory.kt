package com.solvolio.commonlogos.homepage.domain.factory

import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.commonlogos.homepage.domain.CardRepository
import com.solvolio.commonlogos.homepage.domain.HomepageCard
import com.solvolio.commonlogos.homepage.domain.HomepageCardKind
import com.solvolio.commonlogos.homepage.domain.LectionaryHomepageCard
import com.solvolio.commonlogos.homepage.domain.factory.client.DtoCache
import com.solvolio.commonlogos.homepage.domain.factory.client.lectionary.LectionaryCardGeneratorSettings
import com.solvolio.commonlogos.homepage.domain.factory.client.lectionary.LectionaryCardModel
import com.solvolio.commonlogos.homepage.domain.factory.client.lectionary.LectionaryManager
import com.solvolio.utility.DateUtility
import java.util.Date

class LectionaryCardFactory : OptInCardFactory {

    private val dtoCache = DtoCache("com.solvolio.commonlogos.homepage.domain.factory.LectionaryCardFactory", "LectionaryCacheDto", LectionaryCacheDto::class.java)

    override val cardKind: HomepageCardKind get() {
        return HomepageCardKind.LECTIONARY
    }

    override suspend fun getCards(): List<HomepageCard> {

        // get list of IDs from repository
        val ids = CardRepository.getAddedIds(HomepageCardKind.LECTIONARY).sorted()

        // get all the card models
        val cardModels = getLectionaryCardModel(ids).filter { isValid(it) }

        // return completed cards
        return cardModels.map { LectionaryHomepageCard(it) }
    }

    private suspend fun getLectionaryCardModel(ids: List<String>): List<LectionaryCardModel> {
        // Test if lectionary ids is empty
        if (ids.isEmpty()) {
            return emptyList()
        }
        // If ids is not empty, get data from cache
        val cachedModel = dtoCache.unexpiredCachedDto

        // Test if cachedModel is null or cachedModel.ids doesn't match ids and if so:
        if (cachedModel == null || cachedModel.ids != ids) {
            // Create cards settings
            val settings = LectionaryCardGeneratorSettings(ids.size, ids)
            val manager = LectionaryManager()

            // Generate cards
            val cards = manager.generateLectionaryCardModels(settings).filter { isValid(it) }

            // If cards are valid.
            if (cards.isNotEmpty()) {
                // create new cache model
                val cachedResponse = LectionaryCacheDto(ids, cards)
                // The cache expires at the earliest model date; e.g. models dated the 3rd and 5th
                // expire on the 3rd. With no dates, today is used.
                val expiryDate = getFirstDate(cards)

                // save the new cache
                dtoCache.saveToCache(cachedResponse, expiryDate)

                // return dto models
                return cards
            }

            // if new cards are not valid, try and fallback to an expired cache if it is available
            val expiredCachedModel = dtoCache.expiredCachedDto
            if (expiredCachedModel != null) {
                return expiredCachedModel.models
            }

            // everything is bad show nothing
            return emptyList()
        }

        // return the cache
        return cachedModel.models
    }

    /**
     * Get the earliest date from a list of Lectionaries.
     */
    private fun getFirstDate(lectionaries: List<LectionaryCardModel>): Date {
        return lectionaries.mapNotNull { it.Date }.minOrNull() ?: DateUtility.getToday()
    }

    /**
     * A model is valid only if it is non-null and has a resource id, lectionary name and app
     * command URL that are not blank.
     */
    fun isValid(model: LectionaryCardModel?): Boolean {
        return model != null && !model.ResourceId.isNullOrBlank() && !model.LectionaryName.isNullOrBlank() && !model.AppCommandUrlString.isNullOrBlank()
    }

    /**
     * One card per catalog lectionary resource, with only name and resource id set; isValid is not
     * applied.
     */
    override suspend fun getAllPotentialCards(): List<LectionaryHomepageCard> {
        val resourceInfos = CommonLogosServices.getLibraryCatalog().getLectionaryResourceInfos()
        return resourceInfos.map {
            LectionaryCardModel().apply {
                LectionaryName = it.title
                ResourceId = it.resourceId
            }
        }.map { LectionaryHomepageCard(it) }
    }

    companion object
}
