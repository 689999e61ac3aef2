/*
 * Raised when reading XML fails; it can be empty, carry a message, or wrap another exception.
 */
package com.solvolio.core.utility.xml

class XmlReadException : Exception {

    constructor()

    constructor(message: String) : super(message)

    constructor(throwable: Exception) : super(throwable)

}
