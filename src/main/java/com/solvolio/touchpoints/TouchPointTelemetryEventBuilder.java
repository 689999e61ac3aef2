/*
 * Collects one session's operations into a single telemetry event. A caller gets an
 * OperationBuilder from createOperation, sets at least item and action, and passes it to
 * addOperation, which stamps it with the session id, the next index and the current time. build
 * closes the session by adding a session/finished operation and puts the list under the data key
 * operations; after that no more operations are accepted.
 */
package com.solvolio.touchpoints;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.solvolio.utility.DateUtility;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Builder for telemetry touchpoint events
 */
final class TouchPointTelemetryEventBuilder
{
	public static class OperationBuilder
	{
		private final Map<String, Object> m_attributes = Maps.newHashMap();
		private boolean m_isBuilt;

		private OperationBuilder()
		{
		}

		public OperationBuilder setItem(String item)
		{
			return setAttribute("item", item);
		}

		public OperationBuilder setAction(String action)
		{
			return setAttribute("action", action);
		}

		public OperationBuilder setAttribute(String name, String value)
		{
			Preconditions.checkState(!m_isBuilt, "Can't add attributes after the OperationBuilder has been built");
			m_attributes.put(name, value);
			return this;
		}

		private Map<String, Object> build()
		{
			// Marking the attributes built means a given OperationBuilder can go through
			// addOperation only once; a second pass throws IllegalStateException.
			Preconditions.checkState(!m_isBuilt, "build() called twice");
			Preconditions.checkState(m_attributes.containsKey("item"), "Must call setItem() before building");
			Preconditions.checkState(m_attributes.containsKey("action"), "Must call setAction() before building");
			m_isBuilt = true;
			return m_attributes;
		}
	}

	public static TouchPointTelemetryEventBuilder create()
	{
		return new TouchPointTelemetryEventBuilder();
	}

	public OperationBuilder createOperation()
	{
		Preconditions.checkState(!m_isEventBuilt, "Can't create operations after the TouchPointTelemetryEventBuilder has been built");
		return new OperationBuilder();
	}

	public TouchPointTelemetryEventBuilder addOperation(OperationBuilder operationBuilder)
	{
		Preconditions.checkState(!m_isEventBuilt, "Can't add operations after the TouchPointTelemetryEventBuilder has been built");
		m_operations.add(new TouchPointOperationDto(m_sessionId, m_nextIndex++, DateUtility.toIso8601(new Date(), false), operationBuilder.build()));
		return this;
	}

	public TouchPointEventDto build()
	{
		Preconditions.checkState(!m_isEventBuilt, "build() called twice");
		// This must come before m_isEventBuilt is set, since addOperation refuses once that flag
		// is true. After logSignIn and then logRegister the list reads n=1 intro/sign in, n=2
		// intro/register, n=3 session/finished.
		addOperation(createOperation()
			.setItem("session")
			.setAction("finished"));
		m_isEventBuilt = true;

		m_event.data = Maps.newHashMap();
		m_event.data.put("operations", m_operations);
		return m_event;
	}

	private TouchPointTelemetryEventBuilder()
	{
		// The base event is created here, so its date and user fields reflect when the session
		// began, not when build runs.
		m_event = TouchPointManager.createEvent(TouchPointManager.TouchPointEventType.TELEMETRY);
		m_sessionId = UUID.randomUUID().toString();
		m_operations = Lists.newArrayList();
		m_nextIndex = 1;
	}

	private final TouchPointEventDto m_event;
	private final String m_sessionId;
	private final List<TouchPointOperationDto> m_operations;
	private int m_nextIndex;
	private boolean m_isEventBuilt;
}
