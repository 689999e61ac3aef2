/*
 * Declares an empty marker interface in the tracking package, with no members.
 */
package com.solvolio.data.tracking

interface Module
