/*
 * Declares an empty marker interface with no members.
 */
package com.solvolio.workspace.textselection.highlight

interface Module
