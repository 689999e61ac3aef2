/*
 * Declares Module, an interface with no members.
 */
package com.solvolio.workspace.savedlayouts.store

/**
 * Has no members, so implementing it requires nothing.
 */
interface Module
