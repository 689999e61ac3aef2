/*
 * JSON-bound reading plan template with a description, a title and a list of template sessions;
 * templateId is read from the "id" key.
 */
package com.solvolio.documents.contracts.readingplan;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.solvolio.core.utility.KeepForProguard;

import java.util.List;

@KeepForProguard
public final class ReadingPlanTemplate
{
    @JsonProperty("description")
    public String description;

    @JsonProperty("sessions")
    public List<ReadingPlanTemplateSession> sessions;

    @JsonProperty("id")
    public String templateId;

    @JsonProperty("title")
    public String title;
}
