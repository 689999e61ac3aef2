/*
 * Plain JSON-bound reading that keeps calculatedTextRange, reference and resource each as a
 * string-to-string map, with no behavior of its own.
 */
package com.solvolio.documents.contracts.readingplan;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.solvolio.core.utility.KeepForProguard;

import java.util.Map;

@KeepForProguard
public class ReadingPlanSessionReading
{
    @JsonProperty("calculatedTextRange")
    public Map<String, String> calculatedTextRange;

    @JsonProperty("reference")
    public Map<String, String> reference;

    @JsonProperty("resource")
    public Map<String, String> resource;
}
