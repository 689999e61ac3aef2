/*
 * Event class with a private constructor and no body, so only code inside the class can construct
 * it.
 */
package com.solvolio.data.tracking.ampli

import com.amplitude.android.events.BaseEvent

public class MultipleSubscriptionAlert private constructor() : BaseEvent()
