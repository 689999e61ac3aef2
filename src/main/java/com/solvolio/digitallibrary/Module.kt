/*
 * Declares Module, an interface with no members, usable only as a type.
 */
package com.solvolio.digitallibrary

interface Module
