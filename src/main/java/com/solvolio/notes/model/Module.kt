/*
 * Empty marker interface; it declares no members for implementers.
 */
package com.solvolio.notes.model

interface Module
