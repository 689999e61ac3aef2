// Stand-in for com.google.firebase.perf.metrics.Trace (com.google.firebase:firebase-perf), which Maven Central
// does not serve. Only the members this app calls; a trace records and sends nothing.
package com.google.firebase.perf.metrics;

public class Trace {
    public Trace(String name) {
    }

    public void start() {
    }

    public void stop() {
    }

    public void putAttribute(String attribute, String value) {
    }
}
