/*
 * Describes one reading for JSON mapping: a reference, a resource id, a title and a text range,
 * each under a matching property name.
 */
package com.solvolio.documents.contracts.readingplan;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.solvolio.data.infrastructure.KeepForProguard;

@KeepForProguard
public final class ReadingInfo
{
    @JsonProperty("reference")
    public String reference;

    @JsonProperty("resourceId")
    public String resourceId;

    @JsonProperty("title")
    public String title;

    @JsonProperty("textRange")
    public String textRange;
}
