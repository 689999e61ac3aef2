/*
 * Pairs the lectionary ids a cache entry was built for with the models generated for them.
 */
package com.solvolio.commonlogos.homepage.domain.factory

import com.solvolio.commonlogos.homepage.domain.factory.client.lectionary.LectionaryCardModel
import com.solvolio.data.infrastructure.KeepForProguard

@KeepForProguard
data class LectionaryCacheDto(val ids: List<String>, val models: List<LectionaryCardModel>)
