/*
 * Holds a patch's payload as it appears in JSON. "ops" is the raw operation list that applyPatchTo
 * parses into a JsonPatch, and "rev" is an optional revision. Equivalence compares both fields
 * null-safely, but the other patch itself must be non-null.
 */
package com.solvolio.sync.patch;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.Objects;
import com.solvolio.data.infrastructure.KeepForProguard;
import com.solvolio.core.utility.HasEquivalence;

import java.util.List;

@KeepForProguard
public final class SyncItemPatch
        implements HasEquivalence<SyncItemPatch> {
    @JsonProperty("ops")
    public List<Object> operations;

    @JsonProperty("rev")
    public Long revisionNumber;

    @Override
    public boolean isEquivalentTo(SyncItemPatch other)
    {
        return (Objects.equal(this.revisionNumber, other.revisionNumber))
                && (Objects.equal(this.operations, other.operations));
    }
}
