/*
 * Holds the server info reply. The JSON key "v" maps to version, which is checked against
 * CurrentVersion (0), and serverId is the server's identity.
 */
package com.solvolio.sync.webservice;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.solvolio.data.infrastructure.KeepForProguard;

@KeepForProguard
public class SyncServerInfoResponse {

    public static final int CurrentVersion = 0;

    @JsonProperty("v")
    public int version;
    public String serverId;

    public final String getServerId() {
        return serverId;
    }

    public final int getVersion() {
        return version;
    }
}
