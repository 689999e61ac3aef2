/*
 * Jackson serializer that writes a SyncMilestone as a JSON string holding its toString form, the
 * same text the deserializer in this package hands to SyncMilestone.fromString.
 */
package com.solvolio.data.sync;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

/**
 * Serializes SyncMilestones to JSON
 */
public class SyncMilestoneJsonSerializer extends JsonSerializer<SyncMilestone> {

    @Override
    public void serialize(SyncMilestone syncMilestone, JsonGenerator jsonGenerator,
            SerializerProvider serializerProvider) throws IOException, JsonProcessingException {
        // For values to round-trip, toString must produce text that SyncMilestone.fromString
        // accepts.
        jsonGenerator.writeString(syncMilestone.toString());
    }
}
