/*
 * Holds the list of events sent in one upload; clone copies the list into a new one, so adding to
 * or clearing the copy leaves the original list unchanged while the event objects themselves are
 * shared.
 */
package com.solvolio.touchpoints;

import com.google.common.collect.Lists;

import java.util.List;

class TouchPointEventsDto implements Cloneable
{
	public TouchPointEventsDto()
	{
		this(Lists.newArrayList());
	}

	private TouchPointEventsDto(List<Object> events)
	{
		this.events = events;
	}

	@Override
	protected TouchPointEventsDto clone()
	{
		return new TouchPointEventsDto(Lists.newArrayList(events));
	}

	public void clear()
	{
		events.clear();
	}

	public boolean hasEvents()
	{
		return events.size() != 0;
	}

	public void add(TouchPointEventDto event)
	{
		events.add(event);
	}

	public void addAll(List<TouchPointEventDto> eventsToAdd)
	{
		events.addAll(eventsToAdd);
	}

	public List<Object> events;
}
