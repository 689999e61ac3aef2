// Stand-in for com.google.firebase.perf.FirebasePerformance (com.google.firebase:firebase-perf), which Maven
// Central does not serve. Only the members this app calls: traces are created but measure and send nothing.
package com.google.firebase.perf;

import com.google.firebase.perf.metrics.Trace;

public class FirebasePerformance {
    private static final FirebasePerformance INSTANCE = new FirebasePerformance();

    private FirebasePerformance() {
    }

    public static FirebasePerformance getInstance() {
        return INSTANCE;
    }

    public Trace newTrace(String traceName) {
        return new Trace(traceName);
    }
}
