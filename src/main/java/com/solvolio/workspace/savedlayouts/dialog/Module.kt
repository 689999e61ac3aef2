/*
 * Declares an empty interface with no members, so it adds no behaviour.
 */
package com.solvolio.workspace.savedlayouts.dialog

interface Module
