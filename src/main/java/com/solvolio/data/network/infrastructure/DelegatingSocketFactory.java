/*
 * SocketFactory base that forwards each of the five createSocket overloads to a wrapped factory
 * and then passes the resulting socket through configureSocket. That method is the single hook
 * subclasses override to adjust or replace sockets. Because every overload funnels into the same
 * hook, a subclass sees each socket however the caller asked for it.
 */
package com.solvolio.data.network.infrastructure;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.SocketFactory;

public abstract class DelegatingSocketFactory extends SocketFactory {

    /**
     * Source of the real sockets; set once at construction.
     */
    private final SocketFactory delegate;

    public DelegatingSocketFactory(SocketFactory delegate) {
        this.delegate = delegate;
    }

    @Override
    public Socket createSocket() throws IOException {
        Socket socket = delegate.createSocket();
        return configureSocket(socket);
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
        Socket socket = delegate.createSocket(host, port);
        return configureSocket(socket);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
        Socket socket = delegate.createSocket(host, port, localHost, localPort);
        return configureSocket(socket);
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        Socket socket = delegate.createSocket(host, port);
        return configureSocket(socket);
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        Socket socket = delegate.createSocket(address, port, localAddress, localPort);
        return configureSocket(socket);
    }

    /**
     * The default returns the socket unchanged. An override must return a usable socket, because
     * its result goes straight to the caller. The no-argument overload hands it an unconnected
     * socket, while the host/port overloads normally pass one that is already connected, so the
     * hook can't assume either state.
     */
    protected Socket configureSocket(Socket socket) {
        return socket;
    }
}
