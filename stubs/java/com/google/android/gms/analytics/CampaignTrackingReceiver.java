// Stand-in for com.google.android.gms.analytics.CampaignTrackingReceiver (com.google.android.gms:play-services-analytics,
// whose implementation play-services-analytics-impl Maven Central does not serve). Only the member this app calls:
// the install-referrer broadcast is accepted and nothing is recorded.
package com.google.android.gms.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CampaignTrackingReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
