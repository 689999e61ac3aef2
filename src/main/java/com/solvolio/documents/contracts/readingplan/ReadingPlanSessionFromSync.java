/*
 * Synced session holding a title, a date and readings grouped as a list of inner lists.
 * Equivalence compares the date and then the readings group by group. clone deep-copies the
 * readings through cloneReadings and each reading's own clone. The static TypeReference lets
 * Jackson deserialize a whole List of sessions despite type erasure.
 */
package com.solvolio.documents.contracts.readingplan;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.type.TypeReference;
import com.google.common.base.Objects;
import com.solvolio.core.utility.Equivalence;
import com.solvolio.core.utility.HasEquivalence;
import com.solvolio.core.utility.KeepForProguard;

import java.util.ArrayList;
import java.util.List;

@KeepForProguard
public final class ReadingPlanSessionFromSync implements HasEquivalence<ReadingPlanSessionFromSync>, Cloneable
{
    public ReadingPlanSessionFromSync()
    {
        
    }
    
    @JsonProperty("title")
    public String title;
    
    @JsonProperty("date")
    public String date;
    
    @JsonProperty("readings")
    public List<List<ReadingPlanSessionReadingFromSync>> readings;

    /**
     * The result depends on the date and the readings only, and dates compare null-safely through
     * Objects.equal.
     */
    @Override
    public boolean isEquivalentTo(ReadingPlanSessionFromSync other)
    {
        if(other == null)
        {
            return false;
        }

        if(!Objects.equal(other.date, this.date))
        {
            return false;
        }

        // When both sides have readings, the outer sizes must match and inner lists are compared
        // index by index, so [[a],[b]] against [[b],[a]] is not equivalent.
        if(this.readings != null && other.readings != null)
        {
            if(this.readings.size() != other.readings.size())
            {
                return false;
            }

            for(int i = 0; i < this.readings.size(); i++)
            {
                if(!Equivalence.areEquivalent(this.readings.get(i), other.readings.get(i)))
                {
                    return false;
                }
            }

            return true;
        }

        // Reached only when at least one side is null, so this is true only when both are null;
        // null against an empty list gives false.
        return this.readings == other.readings;
    }
    
    @Override
    public ReadingPlanSessionFromSync clone()
    {
        return new ReadingPlanSessionFromSync(this);
    }
    
    /**
     * Copies the date and the readings, rebuilding each inner list rather than sharing it.
     */
    private ReadingPlanSessionFromSync(ReadingPlanSessionFromSync other)
    {
        this.date = other.date;
        if(other.readings != null)
        {
            this.readings = new ArrayList<>(other.readings.size());
            for(List<ReadingPlanSessionReadingFromSync> reading : other.readings)
            {
                readings.add(cloneReadings(reading));
            }
        }
    }
    
    /**
     * Expects toClone and its elements to be non-null, and returns a fresh ArrayList of
     * per-reading clones in the same order.
     */
    private List<ReadingPlanSessionReadingFromSync> cloneReadings(List<ReadingPlanSessionReadingFromSync> toClone)
    {
        List<ReadingPlanSessionReadingFromSync> cloned = new ArrayList<>();
        for(ReadingPlanSessionReadingFromSync reading : toClone)
        {
            cloned.add(reading.clone());
        }
        
        return cloned;
    }

    public static TypeReference<List<ReadingPlanSessionFromSync>> ReadingPlanSessionsTypeReference =
            new TypeReference<List<ReadingPlanSessionFromSync>>() {};
}
