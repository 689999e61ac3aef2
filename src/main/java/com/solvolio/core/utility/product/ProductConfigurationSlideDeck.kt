/*
 * Names the slide-deck screens a product configuration can list in slideDeckScreens.
 */
package com.solvolio.core.utility.product

enum class ProductConfigurationSlideDeck {

    ASPIRATIONS,

    ENDORSE,

    CAPABILITIES,

    VERBUM,

    EBOOKS,

    STUDY_BIBLE

}
