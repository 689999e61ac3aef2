/*
 * Enumerates the kinds of group, each paired with the fixed string that getUriParameterValue
 * returns for use as that kind's value in a URI parameter.
 */
package com.solvolio.documents.contracts.accounts;

public enum GroupKind
{
    GENERAL("General"),
    DENOMINATION("Denomination"),
    CHURCH("Church"),
    SMALL_GROUP("SmallGroup"),
    YOUTH_GROUP("YouthGroup"),
    WORSHIP_TEAM("WorshipTeam"),
    PRESENTATION_TEAM("PresentationTeam"),
    LEADERSHIP_GROUP("LeadershipGroup"),
    COMMITTEE("Committee"),
    SCHOOL("School"),
    CLASS("Class"),
    ORGANIZATION("Organization"),
    MINISTRY_ORGANIZATION("MinistryOrganization"),
    CLUB("Club"),
    DISCUSSION_TOPIC("DiscussionTopic"),
    PERICOPES("Pericopes"),
    NOTABLE_PERSON("NotablePerson"),
    AUTHOR("Author"),
    PASTOR("Pastor"),
    BAND("Band"),
    BOOK_READING("BookReading"),
    BIBLE_READING("BibleReading"),
    SPORTS_TEAM("SportsTeam"),
    SPECIAL_INTEREST("SpecialInterest"),
    FAMILY("Family"),
    MISSIONARY("Missionary"),
    RADIO_STATION("RadioStation"),
    PROCLAIM("Proclaim");

    /**
     * Set once by the constructor from each constant's argument, e.g. SMALL_GROUP holds
     * "SmallGroup", while name() would give "SMALL_GROUP".
     */
    private final String m_uriParameterValue;

    /**
     * Gets the value used for this group kind in a URI parameter.
     */
    public String getUriParameterValue()
    {
        return m_uriParameterValue;
    }

    /**
     * Enum constructors are implicitly private; only the constants above call this one.
     */
    private GroupKind(String uriParameterValue)
    {
        m_uriParameterValue = uriParameterValue;
    }
}
