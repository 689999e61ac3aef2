/*
 * Declares Module, an empty interface with no members.
 */
package com.solvolio.notestool

interface Module
