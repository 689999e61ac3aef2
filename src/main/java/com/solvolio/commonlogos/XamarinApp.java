/*
 * Answers system-service lookups first from services built by registered providers, caching each
 * provider result, and otherwise defers to the platform.
 */
package com.solvolio.commonlogos;

import android.app.Application;

import com.google.common.base.Optional;

import java.util.concurrent.ConcurrentHashMap;

public class XamarinApp extends Application {
    /**
     * Maps a service name to its created service; the Optional lets a provider's null result be
     * cached as absent, since ConcurrentHashMap cannot hold null values.
     */
    private ConcurrentHashMap<String, Optional<Object>> m_logosServices = new ConcurrentHashMap<>();
    private LogosServicesProviders m_serviceProviders;

    public void setLogosServiceProviders(LogosServicesProviders serviceProviders) {
        m_serviceProviders = serviceProviders;
    }

    @Override
    public Object getSystemService(String name) {
        Optional<Object> res = m_logosServices.get(name);
        if (res != null) {
            return res.orNull();
        }

        if (m_serviceProviders != null && m_serviceProviders.hasProvider(name)) {
            res = Optional.fromNullable(m_serviceProviders.getProvider(name).create(this));
            m_logosServices.put(name, res);
        } else {
            // Platform services are not cached here.
            res = Optional.fromNullable(super.getSystemService(name));
        }
        return res.orNull();
    }
}
