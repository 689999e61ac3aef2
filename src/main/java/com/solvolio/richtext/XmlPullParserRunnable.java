package com.solvolio.richtext;

import com.solvolio.utility.XmlReadException;

/**
 * Reads the element the parser stands on, for XmlUtility.forEachChildStartTag.
 */
public interface XmlPullParserRunnable {
    void run() throws XmlReadException;
}
