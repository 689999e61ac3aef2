/*
 * Optional client settings used when loading: an API key, an Amplitude instance or a
 * Configuration, each null by default.
 */
package com.solvolio.data.tracking.ampli

import com.amplitude.android.Amplitude
import com.amplitude.android.Configuration

public class LoadClientOptions(
    public val apiKey: String? = null,
    public val instance: Amplitude? = null,
    public val configuration: Configuration? = null,
)
