/*
 * Jackson deserializer that reads the current token's text and turns it into a SyncMilestone
 * through SyncMilestone.fromString.
 */
package com.solvolio.data.sync;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.solvolio.core.utility.primitives.StringUtility;

import java.io.IOException;

/**
 * Deserializes JSON to a SyncMilestone
 */
public class SyncMilestoneJsonDeserializer extends JsonDeserializer<SyncMilestone> {

    @Override
    public SyncMilestone deserialize(JsonParser p, DeserializationContext ctxt) throws IOException,
            JsonProcessingException {
        String strValue = p.getText();
        // Null or empty text short-circuits to null without calling fromString; for example, the
        // JSON value "" yields no milestone.
        return StringUtility.isNullOrEmpty(strValue) ? null : SyncMilestone.fromString(strValue);
    }
}
