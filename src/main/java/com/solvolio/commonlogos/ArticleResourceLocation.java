package com.solvolio.commonlogos;

/**
 * A location given by the ID of an article of the resource.
 */
public final class ArticleResourceLocation extends FeatureLocation {

    public final String resourceId;

    public final String articleId;

    public ArticleResourceLocation(String resourceId, String articleId) {
        this.resourceId = resourceId;
        this.articleId = articleId;
    }
}
