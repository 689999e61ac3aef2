/*
 * Deserialized response holding a total count and a list of reading plan templates, mapped from
 * the "total" and "templates" JSON fields.
 */
package com.solvolio.documents.contracts.readingplan;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.solvolio.core.utility.KeepForProguard;

import java.util.List;

@KeepForProguard
public final class ReadingPlanListTemplatesResponse
{
    @JsonProperty("total")
    public int total;

    @JsonProperty("templates")
    public List<ReadingPlanTemplate> templates;

}
