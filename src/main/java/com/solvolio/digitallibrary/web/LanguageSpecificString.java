/*
 * Pairs a string value with its language and flattens arrays of such pairs into plain value lists.
 */
package com.solvolio.digitallibrary.web;

import com.solvolio.core.utility.KeepForProguard;

import java.util.ArrayList;
import java.util.List;

@KeepForProguard
public class LanguageSpecificString {
    public String language;
    public String value;

    /**
     * Keeps the array order and drops each language; a null array or a null element throws
     * NullPointerException.
     */
    public static List<String> toStrings(LanguageSpecificString[] items) {
        List<String> result = new ArrayList<String>();
        for (LanguageSpecificString item : items) {
            result.add(item.value);
        }
        return result;
    }

}
