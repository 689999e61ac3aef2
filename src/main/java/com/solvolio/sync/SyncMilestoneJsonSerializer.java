/*
 * Writes each SyncMilestone as one JSON string in its toString form, such as "42:abc" or "42".
 */
package com.solvolio.sync;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

public class SyncMilestoneJsonSerializer extends JsonSerializer<SyncMilestone> {
	@Override
	public void serialize(SyncMilestone milestone, JsonGenerator generator, SerializerProvider provider) throws IOException, JsonProcessingException {
		// A milestone with neither a revision nor an id is written as "", which the deserializer
		// reads back as null.
		generator.writeString(milestone.toString());
	}
}
