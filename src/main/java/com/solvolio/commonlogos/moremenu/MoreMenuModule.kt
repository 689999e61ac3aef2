/*
 * An abstract class that declares no members and has no behavior of its own.
 */
package com.solvolio.commonlogos.moremenu

abstract class MoreMenuModule
