package com.solvolio.sync.client;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * Identifies the sync server and client in sync requests. The transaction ID hints, when present,
 * name transactions the server may already have seen from this client.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public final class SyncClientIds {
    public final String serverId;
    public final String clientId;
    public final String[] transactionIdHints;

    /**
     * For deserialization.
     */
    public SyncClientIds() {
        this(null, null, null);
    }

    public SyncClientIds(String serverId, String clientId, String[] transactionIdHints) {
        this.serverId = serverId;
        this.clientId = clientId;
        this.transactionIdHints = transactionIdHints;
    }
}
