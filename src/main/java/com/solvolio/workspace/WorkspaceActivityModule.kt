/*
 * Declares an empty interface, so implementers take on no members.
 */
package com.solvolio.workspace

interface WorkspaceActivityModule
