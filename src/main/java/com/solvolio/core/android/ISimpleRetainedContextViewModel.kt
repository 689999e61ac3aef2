package com.solvolio.core.android

/**
 * Marker interface.
 */
interface ISimpleRetainedContextViewModel
