package com.solvolio.commonlogos.app

import android.content.Intent

/**
 * The result data received from a launched activity.
 *
 * @param requestCode The request code the activity was launched with.
 * @param resultCode The result code reported by the activity.
 * @param callerId The caller ID the activity was launched with.
 * @param data Optional data Intent received from activity.
 * @param dataUriScheme Scheme of the data URI received from the activity.
 */
data class ActivityResultData(
    val requestCode: Int,
    val resultCode: Int,
    val callerId: String?,
    val data: Intent?,
    val dataUriScheme: String?,
)
