/*
 * Jackson fills the sessions list through the type reference, and getUniqueResourceIds collects
 * the distinct resource ids across every reading.
 */
package com.solvolio.documents.contracts.readingplan;

import android.text.TextUtils;

import com.fasterxml.jackson.core.type.TypeReference;
import com.google.common.collect.Sets;
import com.solvolio.core.utility.KeepForProguard;

import java.util.List;
import java.util.Set;

/**
 * Response to SessionInfoRequest, contains a list of all sessions for reading plan
 */
@KeepForProguard
public final class SessionInfoResponse {
    public static TypeReference<SessionInfoResponse> SessionInfoResponseTypeReference =
            new TypeReference<SessionInfoResponse>() {};

    public List<SessionInfo> sessions;

    /**
     * sessions and each session's readings must be non-null; null or empty ids are skipped, and
     * the hash set folds duplicates, so three readings sharing one id give one entry, in no set
     * order.
     */
    public Set<String> getUniqueResourceIds() {
        Set<String> resourceIds = Sets.newHashSet();

        for (SessionInfo session : sessions) {
            for (ReadingInfo reading : session.readings) {
                if (!TextUtils.isEmpty(reading.resourceId)) {
                    resourceIds.add(reading.resourceId);
                }
            }
        }

        return resourceIds;
    }
}
