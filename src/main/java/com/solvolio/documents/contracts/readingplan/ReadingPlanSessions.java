/*
 * JSON-bound page of sessions: the sessions list plus an int read from "total".
 */
package com.solvolio.documents.contracts.readingplan;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.solvolio.core.utility.KeepForProguard;

import java.util.List;

@KeepForProguard
public class ReadingPlanSessions
{
    @JsonProperty("sessions")
    public List<ReadingPlanSession> sessions;

    @JsonProperty("total")
    public int total;
}
