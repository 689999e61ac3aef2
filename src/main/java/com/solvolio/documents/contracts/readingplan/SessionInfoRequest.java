/*
 * Immutable carrier for the four identifiers of a session-info query, serialized by Jackson under
 * the property names on each field.
 */
package com.solvolio.documents.contracts.readingplan;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.solvolio.core.utility.KeepForProguard;

/**
 * Request used to query for session info for reading plan
 */
@KeepForProguard
public final class SessionInfoRequest {
    @JsonProperty("documentId")
    public final String documentId;
    @JsonProperty("scheduleId")
    public final String scheduleId;
    @JsonProperty("resourceId")
    public final String resourceId;
    @JsonProperty("revisionNumber")
    public final long revisionNumber;

    /**
     * Arguments come in the order resource, schedule, document, revision, which differs from the
     * field order, so callers must follow this parameter list.
     */
    public SessionInfoRequest(String resourceId, String scheduleId, String documentId, long revisionNumber) {
        this.documentId = documentId;
        this.scheduleId = scheduleId;
        this.resourceId = resourceId;
        this.revisionNumber = revisionNumber;
    }

    @Override
    public String toString() {
        // Only the three string ids are printed; revisionNumber is left out.
        return "SessionInfoRequest[" + "documentId=" + documentId + ", scheduleId=" + scheduleId
                + ", resourceId=" + resourceId + ']';
    }
}
