/*
 * Plain JSON-bound session with a date string, a read flag, a title and readings grouped as a list
 * of lists, and no behavior of its own.
 */
package com.solvolio.documents.contracts.readingplan;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.solvolio.core.utility.KeepForProguard;

import java.util.List;

@KeepForProguard
public class ReadingPlanSession
{
    @JsonProperty("date")
    public String date;
    
    @JsonProperty("isRead")
    public boolean isRead;
    
    @JsonProperty("readings")
    public List<List<ReadingPlanSessionReading>> readings;
    
    @JsonProperty("title")
    public String title;
}
