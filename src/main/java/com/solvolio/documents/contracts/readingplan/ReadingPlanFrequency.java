/*
 * JSON form of a plan's reading frequency: a mode plus an optional set of days. The days are
 * serialized under "days" as a comma-separated string through getDaysString and setDaysString,
 * while Jackson ignores getDays and setDays, which expose the typed value.
 */
package com.solvolio.documents.contracts.readingplan;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.Objects;
import com.solvolio.core.utility.HasEquivalence;
import com.solvolio.core.utility.KeepForProguard;
import com.solvolio.data.sync.SyncItemException;

@KeepForProguard
public final class ReadingPlanFrequency implements HasEquivalence<ReadingPlanFrequency> {

    @JsonProperty("mode")
    public ReadingPlanFrequencyMode mode;

    private ReadingPlanFrequencyDays m_days;

    @JsonIgnore
    public ReadingPlanFrequencyDays getDays() {
        return m_days;
    }

    @JsonIgnore
    public void setDays(ReadingPlanFrequencyDays days) {
        m_days = days;
    }

    @JsonProperty("days")
    public String getDaysString() {
        // Null when no days object is set, and also when its mask is empty, because getJsonString
        // returns null in that case.
        return m_days == null ? null : m_days.getJsonString();
    }

    @JsonProperty("days")
    public void setDaysString(String daysString) {
        m_days = ReadingPlanFrequencyDays.fromString(daysString);
    }

    @Override
    public boolean isEquivalentTo(ReadingPlanFrequency other) {
        return mode.equals(other.mode) && Objects.equal(m_days, other.m_days);
    }

    /**
     * SpecificDay needs days because isDayOfWeekOnPlan reads them only in that mode.
     */
    public void validate() throws SyncItemException {
        if (mode == null) {
            throw new SyncItemException("Mode cannot be null");
        } else if (mode == ReadingPlanFrequencyMode.SpecificDay && m_days == null) {
            throw new SyncItemException("Days must be specified when using SpecificDay frequency mode.");
        }
    }
}
