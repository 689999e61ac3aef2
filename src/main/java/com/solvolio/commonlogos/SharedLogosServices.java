/*
 * Maps service names to factories that build the shared Logos app services, some of which take the
 * Context passed to the factory. Each factory builds a new instance on every call, so any reuse is
 * up to the caller holding the result. The map is filled once in a static initializer. The class
 * only offers the map and a builder from LogosServices, and it cannot be created.
 */
package com.solvolio.commonlogos;

import android.content.Context;

import com.solvolio.commonlogos.reading.ReadingPanelHistoryItemLoaderManager;
import com.solvolio.commonlogos.reading.SharedReadingPanelHistoryItemLoaders;
import com.solvolio.digitallibrary.KeyLinkManager;
import com.solvolio.core.android.SessionManager;

import java.util.HashMap;
import java.util.Map;

public final class SharedLogosServices {
    /**
     * Keys are the service names, such as "Logos.HistoryManager"; each value creates that service
     * on demand.
     */
    public static final Map<String, LogosServices.ServiceCreator> LOGOS_SERVICES;

    static {
        Map<String, LogosServices.ServiceCreator> services = new HashMap<String, LogosServices.ServiceCreator>();
        services.put("Logos.HistoryItemLoader", new LogosServices.ServiceCreator() {
            @Override
            public Object create(final Context context) {
                // The manager is given the shared set of reading panel history item loaders.
                return new ReadingPanelHistoryItemLoaderManager(SharedReadingPanelHistoryItemLoaders.LOADERS);
            }
        });
        services.put("Logos.HistoryManager", new LogosServices.ServiceCreator() {
            @Override
            public Object create(final Context context) {
                return new HistoryManager();
            }
        });
        services.put("Logos.Initialization", new LogosServices.ServiceCreator() {
            @Override
            public Object create(final Context context) {
                return new InitializationManager(context);
            }
        });
        services.put("Logos.KeyLinkManager", new LogosServices.ServiceCreator() {
            @Override
            public Object create(final Context context) {
                return new KeyLinkManager();
            }
        });
        services.put("Logos.SessionManager", new LogosServices.ServiceCreator() {
            @Override
            public Object create(final Context context) {
                return new SessionManager(context);
            }
        });
        // The public field is assigned once the map holds all five entries.
        LOGOS_SERVICES = services;
    }

    /**
     * Returns a new builder for a set of Logos app services.
     */
    public static LogosServicesProviders.Builder newLogosServicesBuilder() {
        // Delegates to LogosServices and returns a new builder on each call.
        return LogosServices.newLogosServicesBuilder();
    }

    /**
     * A private constructor, so the class serves only as a holder of static members.
     */
    private SharedLogosServices() {
    }
}
