/*
 * Describes how long a reading plan runs as a mode plus an optional number or date. validate
 * enforces which extra value each mode needs.
 */
package com.solvolio.documents.contracts.readingplan;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.Objects;
import com.solvolio.core.utility.HasEquivalence;
import com.solvolio.core.utility.KeepForProguard;
import com.solvolio.data.sync.SyncItemException;

@KeepForProguard
public final class ReadingPlanTimeframe implements HasEquivalence<ReadingPlanTimeframe>
{
    @JsonProperty("mode")
    public ReadingPlanTimeframeMode mode;
    
    @JsonProperty("number")
    public Integer number;
    
    @JsonProperty("date")
    public String date;

    @Override
    public boolean isEquivalentTo(ReadingPlanTimeframe other)
    {
        // Modes are compared with equals on this side, while number and date are compared
        // null-safely.
        return this.mode.equals(other.mode) &&
               Objects.equal(other.number, this.number) &&
               Objects.equal(other.date, this.date);
    }
    
    /**
     * Weeks, Sessions and Verses need a number, and SpecificDate needs a date. Any other mode
     * passes with neither, and a value supplied for a mode that does not use it is accepted.
     */
    public void validate() throws SyncItemException
    {
        if((this.mode == ReadingPlanTimeframeMode.Weeks || this.mode == ReadingPlanTimeframeMode.Sessions || this.mode == ReadingPlanTimeframeMode.Verses) &&
            this.number == null)
        {
            throw new SyncItemException("Number must be specified for weeks, sessions, and verses timeline modes.");
        }
        
        if(this.mode == ReadingPlanTimeframeMode.SpecificDate &&
            this.date == null)
        {
            throw new SyncItemException("Date must be specified for Specific Date timeline mode.");
        }
    }
}
