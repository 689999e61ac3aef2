package com.solvolio.commonlogos.signals;

import android.util.SparseArray;

/**
 * A survey sent as a signal: a question and up to four answers, keyed 0 to 3 (A to D).
 */
public final class SignalSurvey {
    public String question;
    public SparseArray<String> options;
}
