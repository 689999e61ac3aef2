/*
 * Parsed body of a new or default reading-plan request: a schedule plus its sessions.
 */
package com.solvolio.documents.contracts.readingplan;

import com.solvolio.data.infrastructure.KeepForProguard;

import java.util.List;

@KeepForProguard
public class NewReadingPlanResponse
{
    public ReadingPlanScheduleFromSync schedule;
    public List<SessionInfo> sessions;
}
