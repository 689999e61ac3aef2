/*
 * Declares an empty abstract class with no members.
 */
package com.solvolio.data.network.mobileapi.client

abstract class Module
