/*
 * JSON form of a plan's reading range: groups of serialized reference strings plus a title, a
 * user-defined flag and a prebuilt custom name. It also provides equivalence and validation checks
 * used for sync.
 */
package com.solvolio.documents.contracts.readingplan;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.Objects;
import com.google.common.collect.Iterables;
import com.solvolio.core.utility.HasEquivalence;
import com.solvolio.core.utility.KeepForProguard;
import com.solvolio.core.utility.primitives.StringUtility;
import com.solvolio.data.sync.SyncItemException;

import java.util.List;

@KeepForProguard
public final class ReadingPlanRange implements HasEquivalence<ReadingPlanRange> {

    @JsonProperty("references")
    public List<List<String>> references;

    @JsonProperty("title")
    public String title;

    @JsonProperty("isUserDefined")
    public boolean isUserDefined;

    @JsonProperty("prebuiltCustomName")
    public String prebuiltCustomName;

    @Override
    public boolean isEquivalentTo(ReadingPlanRange other) {
        // When references is null, only other.references is compared and the other fields are
        // ignored. Otherwise all four fields must match, with references compared by list
        // equality.
        if (references == null) {
            return other.references == null;
        } else {
            return references.equals(other.references) &&
                    Objects.equal(title, other.title) &&
                    isUserDefined == other.isUserDefined &&
                    Objects.equal(prebuiltCustomName, other.prebuiltCustomName);
        }
    }

    /**
     * Requires at least one group and no null or empty reference string in any group; an empty
     * group passes.
     */
    public void validate() throws SyncItemException {
        if (references == null || references.isEmpty()) {
            throw new SyncItemException("Reading plan range is missing references.");
        }

        for (List<String> list : references) {
            if (Iterables.any(list, StringUtility::isNullOrEmpty)) {
                throw new SyncItemException("Reading plan range is missing references.");
            }
        }
    }
}
