/*
 * Builds an identify event that carries user and device settings as properties, with its type
 * taken from EventType.Identify rather than a literal. Every parameter defaults to null, so
 * callers pass by name only the settings they know. Three nested enums fix the allowed labels for
 * display mode, subscription and reading style.
 */
package com.solvolio.data.tracking.ampli

import com.amplitude.android.events.BaseEvent

class Identify private constructor() : BaseEvent() {
    constructor(
        androidWebViewVersion: String? = null,
        appBrand: String? = null,
        authenticated: Boolean? = null,
        contactKey: String? = null,
        deviceLanguage: String? = null,
        displayMode: DisplayMode? = null,
        featureVersion: String? = null,
        greekFont: String? = null,
        hebrewFont: String? = null,
        installReferrer: String? = null,
        libraryVersion: String? = null,
        mobileSubscription: MobileSubscription? = null,
        preferredBible: String? = null,
        primaryFont: String? = null,
        promotionalNotificationsEnabled: Boolean? = null,
        readingDisplayStyle: ReadingDisplayStyle? = null,
        readingPlanReminder: Boolean? = null,
        scrollingView: Boolean? = null,
        subscriberUserState: String? = null
    ) : this() {
        eventType = EventType.Identify.value
        // Only nulls are filtered out: a Boolean false still counts, so Identify(authenticated =
        // false) yields {Authenticated=false}, and Identify() with no arguments yields an empty
        // map. Key spellings are mixed, for example "ContactKey" beside "Feature Version", and are
        // sent exactly as written.
        eventProperties = mutableMapOf(
            *listOfNotNull<Pair<String, Any?>>(
                androidWebViewVersion?.let { "Android WebView Version" to it },
                appBrand?.let { "App Brand" to it },
                authenticated?.let { "Authenticated" to it },
                contactKey?.let { "ContactKey" to it },
                deviceLanguage?.let { "DeviceLanguage" to it },
                displayMode?.let { "DisplayMode" to it.value },
                featureVersion?.let { "Feature Version" to it },
                greekFont?.let { "GreekFont" to it },
                hebrewFont?.let { "HebrewFont" to it },
                installReferrer?.let { "InstallReferrer" to it },
                libraryVersion?.let { "Library Version" to it },
                mobileSubscription?.let { "Mobile Subscription" to it.value },
                preferredBible?.let { "PreferredBible" to it },
                primaryFont?.let { "PrimaryFont" to it },
                promotionalNotificationsEnabled?.let { "Promotional Notifications Enabled" to it },
                readingDisplayStyle?.let { "ReadingDisplayStyle" to it.value },
                readingPlanReminder?.let { "ReadingPlanReminder" to it },
                scrollingView?.let { "ScrollingView" to it },
                subscriberUserState?.let { "Subscriber User State" to it }
            ).toTypedArray()
        )
    }

    /**
     * Specifies how to display the reading experience.
     */
    enum class DisplayMode(val value: String) {
        /**
         * Stored by value, so DisplayMode.LEGACY is sent as "Legacy".
         */
        LEGACY("Legacy"),
        NORMAL("Normal"),
        ADVANCED("Advanced")
    }

    /**
     * The type of mobile subscription for the current user.
     */
    enum class MobileSubscription(val value: String) {
        NONE("None"),
        LOGOS_PLUS("Logos Plus"),
        LOGOS_PLUS_FREE_TRIAL("Logos Plus Free Trial"),
        LOGOS_PLUS_UNKNOWN("Logos Plus Unknown"),
        LOGOS_PREMIUM("Logos Premium"),
        LOGOS_PREMIUM_FREE_TRIAL("Logos Premium Free Trial")
    }

    /**
     * Specifies the color style of the reading display.
     */
    enum class ReadingDisplayStyle(val value: String) {
        /**
         * NORMAL("Normal") also appears in DisplayMode; once sent, only the property key,
         * DisplayMode or ReadingDisplayStyle, tells the two apart. Labels here have no spaces, so
         * SYSTEM_LOW_LIGHT gives "SystemLowLight".
         */
        SYSTEM("System"),
        SYSTEM_LOW_LIGHT("SystemLowLight"),
        NORMAL("Normal"),
        LOW_LIGHT("LowLight"),
        SEPIA("Sepia")
    }
}
