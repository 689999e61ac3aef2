/*
 * Turns the text of a JSON token into a SyncMilestone through SyncMilestone.fromString, reading
 * back the string form that SyncMilestoneJsonSerializer writes.
 */
package com.solvolio.sync;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.solvolio.utility.StringUtility;

import java.io.IOException;

public class SyncMilestoneJsonDeserializer extends JsonDeserializer<SyncMilestone> {
	@Override
	public SyncMilestone deserialize(JsonParser parser, DeserializationContext context) throws IOException, JsonProcessingException {
		SyncMilestone milestone;
		String text = parser.getText();
		// Null or empty text gives a null milestone instead of the empty milestone that fromString
		// builds for "".
		if (!StringUtility.isNullOrEmpty(text)) {
			milestone = SyncMilestone.fromString(text);
		} else {
			milestone = null;
		}
		return milestone;
	}
}
