// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings (com.google.firebase:firebase-config),
// which Maven Central does not serve. Only the members this app calls; the stand-in config never fetches, so the
// settings hold nothing it reads.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
    private FirebaseRemoteConfigSettings() {
    }

    public static class Builder {
        public Builder setMinimumFetchIntervalInSeconds(long duration) {
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
