package com.solvolio.commonlogos.signals;

import java.util.List;

/**
 * Contract for handling presentation signals, tracking presentations available on air, and
 * following one of them.
 */
public interface PresentationsManager {

	public void start();

	/**
	 * Processes the given signal JSONs, adds them or removes them as necessary, notifies
	 * listeners to stand-by and canvas signals, and notifies listeners of availability.
	 */
	public void handleSignals(List<String> signalJsons, String token);

	/**
	 * Returns the list of the most recent visible signals
	 */
	public List<Signal> getActiveSignals();

	/**
	 * Returns the list of signals that is to be used to populate the history view
	 */
	public List<Signal> getSeenSignals();

		boolean hasUserSeenPresentations();

	/**
	 * Returns the list of presentations for the given group sorted by start time.
	 */
	public List<PresentationInfo> getGroupPresentationsHistory(String groupName, long groupId);

	/**
	 * OnAirPresentationInfo compares by OnAir ID only, so entries with the same ID count as the
	 * same presentation.
	 */
	public List<OnAirPresentationInfo> getAvailablePresentations();

	public void addAvailablePresentationsListener(AvailablePresentationsListener listener);

	public void removeAvailablePresentationsListener(AvailablePresentationsListener listener);

	/**
	 * Returns the PresentationInfo corresponding to the given presentationId at the closest
	 * revision to the provided revision. Returns null if no presentationInfo was found for the id.
	 */
	public PresentationInfo getPresentationAtClosestRevision(String presentationId, int revision);

	/**
	 * Signal counterpart of getPresentationAtClosestRevision, taking the same id and revision
	 * arguments.
	 */
	public List<Signal> getPresentationSignalsAtClosestRevision(String presentationId, int revision);

	/**
	 * Returns the OnAirId corresponding to the given presentationId at the closest
	 * revision to the provided revision. Returns null if no id was found.
	 */
	public String getOnAirIdForPresentationAtClosestRevision(String presentationId, int revision);

	/**
	 * Returns the currently-followed presentation, or null if none is currently followed.
	 */
	public OnAirPresentationInfo getFollowedPresentation();

	/**
	 * The info passed here is what getFollowedPresentation reports until stopFollowingPresentation
	 * clears it.
	 */
	public void startFollowingPresentation(OnAirPresentationInfo info);

	public void stopFollowingPresentation();

	public void addFollowedPresentationListener(FollowedPresentationListener listener);

	public void removeFollowedPresentationListener(FollowedPresentationListener listener);

	public void onConnected(boolean newConnection);

	public void onDisconnected();

	public void onEdited();

	/**
	 * Sets the flag that hasUserSeenPresentations reports.
	 */
	public void setUserSeenPresentations();

}
