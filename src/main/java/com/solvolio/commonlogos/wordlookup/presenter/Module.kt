/*
 * Declares Module, an empty interface with no members.
 */
package com.solvolio.commonlogos.wordlookup.presenter

interface Module
