/*
 * Settings carried inside a synced reading plan: a target resource, an optional range, a
 * frequency, an optional start date and a timeframe. validate decides which parts are required and
 * hands each part to its own validate. isEquivalentTo compares all five fields. clone returns a
 * new settings object that shares the nested range, frequency and timeframe objects with the
 * original.
 */
package com.solvolio.documents.contracts.readingplan;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.type.TypeReference;
import com.google.common.base.Objects;
import com.solvolio.core.utility.Equivalence;
import com.solvolio.core.utility.HasEquivalence;
import com.solvolio.core.utility.KeepForProguard;
import com.solvolio.core.utility.primitives.StringUtility;
import com.solvolio.data.sync.SyncItemException;

@KeepForProguard
public final class ReadingPlanSettings implements HasEquivalence<ReadingPlanSettings>, Cloneable
{
    public ReadingPlanSettings()
    {
        
    }

    // The resource this reading plan is meant for.
    @JsonProperty("resourceId")
    public String resourceId;

    // The range for which the reading plan should run; may be null.
    @JsonProperty("range")
    public ReadingPlanRange range;

    // The frequency at which the reading plan should run.
    @JsonProperty("frequency")
    public ReadingPlanFrequency frequency;

    // The date from which the reading plan should start; may be null.
    @JsonProperty("startDate")
    public String startDate;

    // The time frame for which the reading plan should run.
    @JsonProperty("timeframe")
    public ReadingPlanTimeframe timeframe;

    /**
     * Type token given to Jackson so it can deserialize a settings object.
     */
    public static final TypeReference<ReadingPlanSettings> ReadingPlanSettingsTypeReference =
            new TypeReference<ReadingPlanSettings>() {};

    @Override
    public boolean isEquivalentTo(ReadingPlanSettings other)
    {
        // When this resourceId is null, the result depends only on whether the other resourceId is
        // also null; range, frequency, startDate and timeframe are not consulted.
        if(this.resourceId == null)
        {
            return other.resourceId == null;
        }

        return this.resourceId.equals(other.resourceId) &&
               Equivalence.areEquivalent(this.range, other.range) &&
               Equivalence.areEquivalent(this.frequency, other.frequency) &&
               Objects.equal(other.startDate, this.startDate) &&
               Equivalence.areEquivalent(this.timeframe, other.timeframe);
    }
    
    /**
     * Checks run in order and the first failure throws. resourceId must be non-empty, range is
     * validated only if present, and frequency and timeframe are both required and validated.
     * startDate is never checked.
     */
    public void validate() throws SyncItemException
    {
        if(StringUtility.isNullOrEmpty(resourceId))
        {
            throw new SyncItemException("Reading plan needs a resource ID.");
        }
        
        if(range != null)
        {
            range.validate();
        }
        
        if(frequency == null)
        {
            throw new SyncItemException("Reading plan needs a frequency.");
        }
        
        frequency.validate();
        
        if(timeframe == null)
        {
            throw new SyncItemException("Reading plan needs a time frame.");
        }
        
        timeframe.validate();
    }
    
    @Override
    public ReadingPlanSettings clone()
    {
        return new ReadingPlanSettings(this);
    }
    
    /**
     * Copies references only, so changes made through the clone's range, frequency or timeframe
     * objects also show in the original.
     */
    private ReadingPlanSettings(ReadingPlanSettings other)
    {
        this.resourceId = other.resourceId;
        this.range = other.range;
        this.frequency = other.frequency;
        this.startDate = other.startDate;
        this.timeframe = other.timeframe;
    }
}
