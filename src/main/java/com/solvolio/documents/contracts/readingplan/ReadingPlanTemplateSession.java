/*
 * JSON-bound template session with a title and its readings as a list of plain strings.
 */
package com.solvolio.documents.contracts.readingplan;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.solvolio.core.utility.KeepForProguard;

import java.util.List;

@KeepForProguard
public final class ReadingPlanTemplateSession
{
    @JsonProperty("readings")
    public List<String> readings;

    @JsonProperty("title")
    public String title;
}
