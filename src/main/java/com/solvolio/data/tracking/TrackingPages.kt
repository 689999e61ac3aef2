/*
 * Declares an empty singleton object with no members.
 */
package com.solvolio.data.tracking

object TrackingPages
