/*
 * Pairs a PresentationInfo with an on-air id and a latitude/longitude position. Instances are
 * immutable and identify each other by the on-air id alone.
 */
package com.solvolio.commonlogos.signals;

public final class OnAirPresentationInfo {

	private final PresentationInfo m_presentation;
	private final String m_onAirId;
	private final double m_latitude;
	private final double m_longitude;

	public OnAirPresentationInfo(PresentationInfo presentation, String onAirId, double latitude, double longitude) {
		m_presentation = presentation;
		m_onAirId = onAirId;
		m_latitude = latitude;
		m_longitude = longitude;
	}

	public PresentationInfo getPresentation() {
		return m_presentation;
	}

	public String getOnAirId() {
		return m_onAirId;
	}

	public double getLatitude() {
		return m_latitude;
	}

	public double getLongitude() {
		return m_longitude;
	}

	/**
	 * Equality ignores the presentation and the coordinates, so two entries with the same on-air
	 * id compare equal even at different positions. m_onAirId must be non-null for equals and
	 * hashCode.
	 */
	@Override
	public boolean equals(Object that) {
		if (!(that instanceof OnAirPresentationInfo))
			return false;

		// See if OnAir ID matches
		OnAirPresentationInfo thatInfo = (OnAirPresentationInfo) that;
		return thatInfo.m_onAirId.equals(m_onAirId);
	}

	/**
	 * Matches equals by hashing only the on-air id.
	 */
	@Override
	public int hashCode() {
		return m_onAirId.hashCode();
	}

}
