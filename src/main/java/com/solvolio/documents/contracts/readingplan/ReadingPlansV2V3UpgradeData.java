/*
 * JSON-bound container with a list of ReadingPlanSyncItem under "plans" and an int totalCount.
 */
package com.solvolio.documents.contracts.readingplan;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.solvolio.core.utility.KeepForProguard;

import java.util.List;

@KeepForProguard
public class ReadingPlansV2V3UpgradeData
{
    @JsonProperty("plans")
    public List<ReadingPlanSyncItem> plans;

    @JsonProperty("totalCount")
    public int totalCount;
}
