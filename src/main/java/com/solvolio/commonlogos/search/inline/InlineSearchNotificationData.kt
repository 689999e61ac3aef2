/*
 * Marks data for an inline search notification, which must be Parcelable.
 */
package com.solvolio.commonlogos.search.inline

import android.os.Parcelable

interface InlineSearchNotificationData : Parcelable
