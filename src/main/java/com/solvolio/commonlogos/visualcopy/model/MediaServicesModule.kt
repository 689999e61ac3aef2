/*
 * Declares an empty interface with no members or methods.
 */
package com.solvolio.commonlogos.visualcopy.model

interface MediaServicesModule
