/*
 * Raised when writing XML fails; it is either empty or wraps another exception, with no
 * message-only form.
 */
package com.solvolio.core.utility.xml

class XmlWriteException : Exception {

    constructor()

    constructor(throwable: Exception) : super(throwable)

}
