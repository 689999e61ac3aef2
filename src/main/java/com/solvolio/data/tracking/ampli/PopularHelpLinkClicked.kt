/*
 * Event class whose only constructor is private, so it is created only from inside the class.
 */
package com.solvolio.data.tracking.ampli

import com.amplitude.android.events.BaseEvent

class PopularHelpLinkClicked private constructor() : BaseEvent() {
    
}
