// Stand-in for com.amplitude.api.Amplitude (com.amplitude:android-sdk, Amplitude's legacy analytics SDK),
// which Maven Central does not serve. Only the member this app calls: the one default client.
package com.amplitude.api;

public class Amplitude {
    private static final AmplitudeClient INSTANCE = new AmplitudeClient();

    public static AmplitudeClient getInstance() {
        return INSTANCE;
    }
}
