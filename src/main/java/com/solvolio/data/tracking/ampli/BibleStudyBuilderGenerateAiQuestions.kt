/*
 * Another BaseEvent subclass with a private constructor and no event type set.
 */
package com.solvolio.data.tracking.ampli

import com.amplitude.android.events.BaseEvent

class BibleStudyBuilderGenerateAiQuestions private constructor() : BaseEvent()
