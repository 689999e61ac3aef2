/*
 * Relationship kinds, each carrying the string used as its URI parameter value.
 * joinedRelationships returns the five admin, moderator, member, follower and observer kinds as a
 * new mutable EnumSet on each call.
 */
package com.solvolio.digitallibrary.web;

import java.util.EnumSet;

public enum SearchableRelationship
{
    ADMIN("Admin"),
    MODERATOR("Moderator"),
    MEMBER("Member"),
    FOLLOWER("Follower"),
    OBSERVER("Observer"),
    INVITED("Invited"),
    REQUESTED("Requested"),
    BANNED("Banned"),
    ANY("Any"),
    NONE("None");

    public static EnumSet<SearchableRelationship> joinedRelationships()
    {
        return EnumSet.of(ADMIN, MODERATOR, MEMBER, FOLLOWER, OBSERVER);
    }

    public String getUriParameterValue()
    {
        return m_uriParameterValue;
    }

    SearchableRelationship(String uriParameterValue)
    {
        m_uriParameterValue = uriParameterValue;
    }

    private final String m_uriParameterValue;
}
