/*
 * Callbacks for choosing a group by ID and name, or opening group search.
 */
package com.solvolio.commonlogos.proclaim;

public interface PresentationGroupListener
{
    void onGroupSelected(String groupId, String name);

    void onGroupSearchSelected();
}
