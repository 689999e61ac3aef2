/*
 * Survey signal exposing a question and up to four answers, taken from the "Question" and
 * "AnswerA" to "AnswerD" parameters.
 */
package com.solvolio.commonlogos.signals;

import android.util.SparseArray;

import com.google.common.collect.Maps;

import java.util.Map;

public class SurveySignal extends Signal {

    SurveySignal(String id, Map<String, String> parameters) {
        super(id, SignalKind.Survey, parameters);
    }

    public SignalSurvey getSurvey() {
    	SignalSurvey survey = new SignalSurvey();
    	survey.question = getParameter("Question");
    	survey.options = new SparseArray<>();
        // Each known answer key lands at its fixed index, e.g. AnswerC at 2, so missing answers
        // leave gaps rather than shifting later ones.
        for (String option : getParameterNames()) {
            if (OPTION_MAP.containsKey(option)) {
                survey.options.put(OPTION_MAP.get(option), getParameter(option));
            }
        }
    	// A survey without a question is reported as null even if answers exist.
    	return survey.question == null ? null : survey;
    }

    private static final Map<String, Integer> OPTION_MAP = Maps.newHashMap();

	static {
		OPTION_MAP.put("AnswerA", 0);
		OPTION_MAP.put("AnswerB", 1);
		OPTION_MAP.put("AnswerC", 2);
		OPTION_MAP.put("AnswerD", 3);
	}
}
