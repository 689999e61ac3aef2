package com.solvolio.data.network.infrastructure.sse

import com.squareup.moshi.Moshi
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import okhttp3.OkHttpClient

class ServerSendEventClient @Inject constructor(
    client: OkHttpClient,
    val moshi: Moshi
) {
    /**
     * An event stream stays open between events, so reads never time out.
     */
    val sseClient: OkHttpClient = client.newBuilder()
        .readTimeout(0, TimeUnit.MILLISECONDS)
        .build()
}
