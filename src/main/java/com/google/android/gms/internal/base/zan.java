/*
 * Builds activity PendingIntents by passing all four arguments straight to
 * PendingIntent.getActivity; the zaa constant can be OR-ed into the flags argument.
 */
package com.google.android.gms.internal.base;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public final class zan {
    // Value of PendingIntent.FLAG_IMMUTABLE
    public static final int zaa = 33554432;

    public static PendingIntent zaa(Context context, int requestCode, Intent intent, int flags) {
        return PendingIntent.getActivity(context, requestCode, intent, flags);
    }
}
