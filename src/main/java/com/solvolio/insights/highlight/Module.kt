/*
 * Declares an empty marker interface with no members.
 */
package com.solvolio.insights.highlight

interface Module
