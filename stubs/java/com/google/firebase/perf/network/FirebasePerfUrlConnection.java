// Stand-in for com.google.firebase.perf.network.FirebasePerfUrlConnection (com.google.firebase:firebase-perf),
// which Maven Central does not serve. Only the member this app calls: the connection is returned as it is,
// with nothing measured.
package com.google.firebase.perf.network;

import java.io.IOException;

public class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {
    }

    public static Object instrument(Object wrapped) throws IOException {
        return wrapped;
    }
}
