/*
 * Callbacks for choosing a presentation by access code and event ID, or closing group details.
 */
package com.solvolio.commonlogos.proclaim;

public interface PresentationSelectedListener
{
    void onPresentationSelected(String accessCode, int eventId);

    void onGroupDetailsClosed();
}
