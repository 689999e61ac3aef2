/*
 * Holds a content string tagged with its language, as two public fields with no behavior.
 */
package com.solvolio.digitallibrary.web;

import com.solvolio.core.utility.KeepForProguard;

@KeepForProguard
public class LanguageSpecificXml {
    public String language;
    public String content;
}
