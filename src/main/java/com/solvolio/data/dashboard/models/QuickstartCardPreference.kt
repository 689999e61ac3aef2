/*
 * Open Moshi model pairing a card kind with an id, and both can be overridden.
 */
package com.solvolio.data.dashboard.models

import com.solvolio.data.webcomponent.homepage.models.CardKind
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class QuickstartCardPreference(
    open val kind: CardKind,
    open val id: String,
)
