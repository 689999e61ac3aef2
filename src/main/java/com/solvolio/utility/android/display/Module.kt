/*
 * Declares a memberless interface, so implementing it adds only a supertype.
 */
package com.solvolio.utility.android.display

interface Module
