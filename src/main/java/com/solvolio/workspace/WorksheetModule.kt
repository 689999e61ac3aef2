/*
 * Empty marker interface that declares no members for implementers to provide.
 */
package com.solvolio.workspace

interface WorksheetModule
