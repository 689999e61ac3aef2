/*
 * Declares a singleton object with no members, fields or behavior.
 */
package com.solvolio.data.infrastructure

object Environment {

}
