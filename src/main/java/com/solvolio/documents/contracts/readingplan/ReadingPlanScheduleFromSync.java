/*
 * Holds a synced reading plan schedule as an id and a list of sessions, mapped to and from JSON
 * through the annotated public fields. isEquivalentTo compares the id with equals and the session
 * lists through Equivalence. clone makes a deep copy by cloning each session.
 */
package com.solvolio.documents.contracts.readingplan;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.solvolio.core.utility.Equivalence;
import com.solvolio.core.utility.HasEquivalence;
import com.solvolio.core.utility.KeepForProguard;

import java.util.ArrayList;
import java.util.List;

@KeepForProguard
public final class ReadingPlanScheduleFromSync implements HasEquivalence<ReadingPlanScheduleFromSync>, Cloneable
{
    public ReadingPlanScheduleFromSync()
    {
        
    }
    
    @JsonProperty("id")
    public String id;
    
    @JsonProperty("sessions")
    public List<ReadingPlanSessionFromSync> sessions;

    public ReadingPlanScheduleFromSync(String id, List<ReadingPlanSessionFromSync> sessions)
    {
        this.id = id;
        this.sessions = sessions;
    }

    @Override
    public boolean isEquivalentTo(ReadingPlanScheduleFromSync other)
    {
        return this.id.equals(other.id) &&
               Equivalence.areEquivalent(this.sessions, other.sessions);
    }

    @Override
    public ReadingPlanScheduleFromSync clone()
    {
        return new ReadingPlanScheduleFromSync(this);
    }
    
    /**
     * Copies the id and, when sessions exist, builds a new list holding a clone of each one, so
     * editing the copy's sessions leaves the original untouched. A null sessions list stays null.
     */
    private ReadingPlanScheduleFromSync(ReadingPlanScheduleFromSync other)
    {
        this.id = other.id;
        if(other.sessions != null)
        {
            this.sessions = new ArrayList<>(other.sessions.size());
            for(ReadingPlanSessionFromSync session : other.sessions)
            {
                sessions.add(session.clone());
            }
        }
    }
}
