/*
 * Declares the per-product settings that shared code reads: the main activity class, web and store
 * addresses, keys and tokens, default and study Bible resources, and feature switches. It also
 * declares two enum sets that select which slide-deck screens and which guides a product offers.
 */
package com.solvolio.commonlogos;

import android.app.Activity;

import com.solvolio.data.network.mobileapi.models.ProductFamily;

import java.util.EnumSet;

public interface ISharedProductConfiguration
{
    Class<? extends Activity> getMainActivityClass();
    String getWebAppUrl();
    String getAiCreditsUrl();
    String getAutoTranslateUrl();
    String getProductStoreFront();
    String getRegistrationApplicationName();
    String getAmplitudeAnalyticsKey();
    String getAppBrand();
    String getProductName();
    ProductFamily getProductFamily();
    String getConsumerToken();
    String getConsumerSecret();
    String getCommentaryResourceId();

    String getDefaultBibleReference();
    String getDefaultBibleResourceId();
    String getStudyBibleResourceId();
    boolean isBibleApp();
    boolean isBetaApp();

    boolean supportsDocumentKind(String documentKind);
    boolean getInlineFootnotesDefault();
    boolean supportsReadingPlans();
    boolean isPanelLinkingOnByDefault();
    EnumSet<ProductConfigurationSlideDeck> getSlideDeckScreens();

    EnumSet<ProductConfigurationGuide> getGuides();

    /**
     * Slide-deck screens a product can include, returned as a set by getSlideDeckScreens.
     */
    enum ProductConfigurationSlideDeck {
        ASPIRATIONS,
        ENDORSE,
        CAPABILITIES,
        STUDY_BIBLE,
        EBOOKS,
        VERBUM
    }

    /**
     * Guide kinds a product can offer, returned as a set by getGuides.
     */
    enum ProductConfigurationGuide {
        BIBLE_WORD_STUDY,
        PASSAGE_GUIDE,
        EXEGETICAL_GUIDE,
        TOPIC_GUIDE
    }

}
