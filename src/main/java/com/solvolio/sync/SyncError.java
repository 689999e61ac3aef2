package com.solvolio.sync;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.solvolio.data.infrastructure.json.JsonUtility;

/**
 * Field names are the JSON keys, so renaming a field changes the wire format; null fields are
 * omitted on write.
 */
public class SyncError {
    @JsonInclude(JsonInclude.Include.NON_NULL)
    public String id;

    @JsonInclude(JsonInclude.Include.NON_NULL)
    public String code;

    /**
     * Holds whatever the JSON contains for "details", so its type varies.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    public Object details;

    @JsonInclude(JsonInclude.Include.NON_NULL)
    public String msg;

    @Override
    public String toString() {
        return JsonUtility.toJson(this);
    }

    /**
     * An identifier that the client can use to associate this error with whatever item it
     * submitted for upload.
     */
    public final String getSubmittedItemId() {
        // Null when the error has no "id" key.
        return id;
    }

    /**
     * Error code.
     */
    public final String getErrorCode() {
        return code;
    }

    /**
     * Information that supplements the error code.
     */
    public final Object getErrorDetails() {
        return details;
    }

    /**
     * Human-readable error message.
     */
    public final String getErrorMessage() {
        return msg;
    }
}
