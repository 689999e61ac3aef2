/*
 * A parameterless action that may fail with XmlReadException, declared for Java callers through
 * @Throws.
 */
package com.solvolio.core.utility.xml

interface XmlPullParserRunnable {

    @Throws(XmlReadException::class)
    fun run()

}
