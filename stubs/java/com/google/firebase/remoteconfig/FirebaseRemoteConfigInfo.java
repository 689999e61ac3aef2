// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfigInfo (com.google.firebase:firebase-config),
// which Maven Central does not serve. Only the members this app calls.
package com.google.firebase.remoteconfig;

public interface FirebaseRemoteConfigInfo {
    long getFetchTimeMillis();

    int getLastFetchStatus();
}
