package com.solvolio.commonlogos.signals;

/**
 * The kinds of signal a presentation can send (see SignalsUtility for their names).
 */
public enum SignalKind {
	BibleReference,
	WebAddress,
	CalendarEvent,
	ContactCard,
	LogosReference,
	DonationRequest2,
	Survey
}
