/*
 * Synced single reading made of eight optional string fields. Because of JsonInclude NON_NULL,
 * each field is left out of serialized JSON when it is null. Equivalence requires all eight fields
 * to match null-safely through Objects.equal, and clone copies all eight into a new instance.
 */
package com.solvolio.documents.contracts.readingplan;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.Objects;
import com.solvolio.core.utility.HasEquivalence;
import com.solvolio.core.utility.KeepForProguard;

@KeepForProguard
public final class ReadingPlanSessionReadingFromSync implements HasEquivalence<ReadingPlanSessionReadingFromSync>, Cloneable
{
    public ReadingPlanSessionReadingFromSync()
    {

    }

    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty("resource")
    public String resource;

    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty("resourceId")
    public String resourceId;

    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty("reference")
    public String reference;

    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty("textRange")
    public String textRange;

    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty("contentsEntry")
    public String contentsEntry;

    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty("contentsEntryEnd")
    public String contentsEntryEnd;

    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty("displayArticle")
    public String displayArticle;

    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty("displayArticleEnd")
    public String displayArticleEnd;

    /**
     * Two readings are equivalent only when every field is equal or null on both sides. For
     * example, a matching resourceId with a differing textRange gives false. The other argument
     * must be non-null, because its fields are read directly.
     */
    @Override
    public boolean isEquivalentTo(ReadingPlanSessionReadingFromSync other)
    {
        return Objects.equal(this.resource, other.resource) &&
               Objects.equal(this.resourceId, other.resourceId) &&
               Objects.equal(this.reference, other.reference) &&
               Objects.equal(this.textRange, other.textRange) &&
               Objects.equal(this.contentsEntry, other.contentsEntry) &&
               Objects.equal(this.contentsEntryEnd, other.contentsEntryEnd) &&
               Objects.equal(this.displayArticle, other.displayArticle) &&
               Objects.equal(this.displayArticleEnd, other.displayArticleEnd);
    }

    @Override
    public ReadingPlanSessionReadingFromSync clone()
    {
        return new ReadingPlanSessionReadingFromSync(this);
    }

    /**
     * A field-by-field copy is enough, because Java strings are immutable and the clone stays
     * independent. A field added to the class must also be added here and in isEquivalentTo, or
     * clones will drop it and comparisons will ignore it.
     */
    private ReadingPlanSessionReadingFromSync(ReadingPlanSessionReadingFromSync other)
    {
        this.resource = other.resource;
        this.resourceId = other.resourceId;
        this.reference = other.reference;
        this.textRange = other.textRange;
        this.contentsEntry = other.contentsEntry;
        this.contentsEntryEnd = other.contentsEntryEnd;
        this.displayArticle = other.displayArticle;
        this.displayArticleEnd = other.displayArticleEnd;
    }
}
