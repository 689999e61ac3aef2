/*
 * Names the guide kinds a product configuration can list in guides.
 */
package com.solvolio.core.utility.product

enum class ProductConfigurationGuide {

    BIBLE_WORD_STUDY,

    PASSAGE_GUIDE,

    EXEGETICAL_GUIDE,

    TOPIC_GUIDE

}
