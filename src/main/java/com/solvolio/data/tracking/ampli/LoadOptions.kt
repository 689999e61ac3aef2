/*
 * Optional load settings: environment, disabled flag and client options, each null by default.
 */
package com.solvolio.data.tracking.ampli

public class LoadOptions(
    public val environment: Ampli.Environment? = null,
    public val disabled: Boolean? = null,
    public val client: LoadClientOptions? = null,
)
