/*
 * Declares an empty marker interface with no members.
 */
package com.solvolio.utility.reporting

interface Module
