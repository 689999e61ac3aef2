package com.solvolio.data.network.infrastructure

import android.net.TrafficStats

import java.io.IOException
import java.net.Socket

import javax.net.SocketFactory

/**
 * Responsible for performing OkHttpClient request-specific network configuration at connection time.
 */
class TaggingSocketFactory : DelegatingSocketFactory(SocketFactory.getDefault()) {
    /**
     * The stats tag is set on the calling thread and stays set after return. The socket itself is
     * returned unchanged.
     */
    @Throws(IOException::class)
    override fun configureSocket(socket: Socket): Socket {
        TrafficStats.setThreadStatsTag(1)

        return socket
    }
}
