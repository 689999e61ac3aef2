/*
 * Holds the base address of each backend service the app calls, chosen once for one of three
 * endpoint types: 0 production, 1 test, 2 internal. setEndpoint records the type, and getBaseUri
 * lazily builds a single shared instance from it; both run under the class lock. The type must
 * therefore be set before the first getBaseUri call, and later calls to setEndpoint only log an
 * error. Each field is resolved in the constructor through endpointType. Every field passes just
 * two addresses, so test and internal always resolve to the same one.
 */
package com.solvolio.commonlogos;

import android.util.Log;

// Provides locations/Uris for various backend services
public final class LogosBaseUri
{
    /**
     * Created on the first getBaseUri call and never replaced afterwards.
     */
    private static LogosBaseUri s_baseUris;
    /**
     * Stays 0, production, unless setEndpoint runs before the first getBaseUri call.
     */
    private static int s_endpointType;

    /**
     * Synchronized on the class, the same lock setEndpoint takes, so the instance is built once
     * and a concurrent setEndpoint either lands before it or is rejected.
     */
    public synchronized static LogosBaseUri getBaseUri()
    {
        if (s_baseUris == null)
            s_baseUris = new LogosBaseUri(s_endpointType);
        return s_baseUris;
    }

    public static void setEndpoint(int endpointType)
    {
        synchronized (LogosBaseUri.class)
        {
            // Only 0, 1 and 2 are accepted; any other value throws before anything is stored,
            // which keeps s_endpointType within the cases endpointType handles.
            if (endpointType < 0 || endpointType > 2)
                throw new IllegalArgumentException("endpointType=" + endpointType);
            // Once the instance exists its addresses are fixed, so a late change is logged and
            // ignored rather than applied.
            if (s_baseUris == null)
                s_endpointType = endpointType;
            else
                Log.e("LogosBaseUri", "Attempting to set endpoint after s_baseUris intialized.");
        }
    }

    /**
     * Resolves every address once from the endpoint type. Each call gives the production address
     * and a second one that serves both test and internal, whatever its label says; for example
     * with type 2 every field gets its second address.
     */
    private LogosBaseUri(int endpointType)
    {
        accountsServiceV1 = endpointType(endpointType,
            /* Production */ "https://accountsapi.alpha.example/v1/",
            /* Test       */ "http://test.accountsapi.alpha.example/v1/");

        accountsServiceV2 = endpointType(endpointType,
            /* Production */ "https://accountsapi.alpha.example/v2/",
            /* Test       */ "https://test.accountsapi.alpha.example/v2/");

        authorizationServices = endpointType(endpointType,
            /* Production */ "https://auth.alpha.example/oauth/v1/",
            /* Test       */ "http://test.auth.alpha.example/oauth/v1/");

        bibliaServer = endpointType(endpointType,
            /* Production */ "http://gamma.example/",
            /* Internal   */ "http://internal.gamma.example/");

        commerceService = endpointType(endpointType,
            /* Production */ "https://services.alpha.example/commerce/v2/",
            /* Test       */ "http://internal.services.alpha.example/commerce/v2/");

        communityNotesViewerLansavioServer = endpointType(endpointType,
            /* Production */ "https://embed.beta.example/",
            /* Test       */ "http://internal.embed.beta.example/");

        communityService = endpointType(endpointType,
            /* Production */ "https://api.beta.example/community/v1/",
            /* Internal   */ "https://internal.services.alpha.example/community/v1/");

        customResourceMetadataSyncService = endpointType(endpointType,
            /* Production */ "https://customlibrarycatalogapi.alpha.example/v2/",
            /* Test       */ "http://test.customlibrarycatalogapi.alpha.example/v2/");

        deviceServices = endpointType(endpointType,
            /* Production */ "https://services.alpha.example/devices/v1/",
            /* Internal   */ "https://internal.services.alpha.example/devices/v1/");

        documentSharingService = endpointType(endpointType,
            /* Production */ "https://docapi.alpha.example/v1/",
            /* Internal   */ "http://internal.docapi.alpha.example/v1/");

        favoritesSyncBase = endpointType(endpointType,
            /* Production */ "https://favoritesapi.alpha.example/v1/",
            /* Test       */ "http://test.favoritesapi.alpha.example/v1/");

        lansavioServer = endpointType(endpointType,
            /* Production */ "https://beta.example/",
            /* Internal   */ "http://internal.beta.example/");

        highlightingStylesSyncService = endpointType(endpointType,
            /* Production */ "https://highlightingapi.alpha.example/v1/",
            /* Test       */ "http://test.highlightingapi.alpha.example/v1/");

        // The license and orders bases have no trailing slash, unlike most others, so a path
        // appended to them needs its own leading separator.
        licenseService = endpointType(endpointType,
            /* Production */ "https://licensesapi.alpha.example/v5",
            /* Test       */ "http://test.licensesapi.alpha.example/v5");

        libraryServerSecure = endpointType(endpointType,
            /* Production */ "https://libapi.alpha.example/v1/",
            /* Test       */ "http://test.libapi.alpha.example/v1/");

        libraryCatalogSyncService = endpointType(endpointType,
            /* Production */ "https://librarycatalogapi.alpha.example/v1/",
            /* Test       */ "http://test.librarycatalogapi.alpha.example/v1/");

        // The mobile base sits under the same root as libraryServerSecure, one path segment
        // deeper.
        mobileService = endpointType(endpointType,
            /* Production */ "https://libapi.alpha.example/v1/mobile/",
            /* Test       */ "http://test.libapi.alpha.example/v1/mobile/");

        proclaimService = endpointType(endpointType,
            /* Production */ "https://proclaimservices.alpha.example/v1/",
            /* Test       */ "http://test.proclaimservices.alpha.example/v1/");

        proclaimWebSyncService = endpointType(endpointType,
            /* Production */ "https://websync.alpha.example/v1/",
            /* Test       */ "http://test.websync.alpha.example/v1/");

        ordersService = endpointType(endpointType,
            /* Production */ "https://ordersapi.alpha.example/v3",
            /* Test       */ "http://test.ordersapi.alpha.example/v3");

        readingPlansSyncService = endpointType(endpointType,
            /* Production */ "https://readingplansapi.alpha.example/v3/",
            /* Test       */ "http://test.readingplansapi.alpha.example/v3/");

        readingProgressSyncService = endpointType(endpointType,
            /* Production */ "https://readingprogressapi.alpha.example/v1/",
            /* Test       */ "http://test.readingprogressapi.alpha.example/v1/");

        // Points at one SOAP service page rather than a directory.
        resourceSoapService = endpointType(endpointType,
            /* Production */ "https://delta.example/services/ResourceServices.asmx",
            /* Internal   */ "http://internal.delta.example/services/ResourceServices.asmx");

        resourceCollectionsSyncService = endpointType(endpointType,
            /* Production */ "https://librarycatalogapi.alpha.example/collections/v1/",
            /* Test       */ "http://test.resourcecollectionsapi.alpha.example/v1/");

        resourceViewTrackingService = endpointType(endpointType,
            /* Production */ "https://resourceviewtracking.alpha.example/v1/",
            /* Internal   */ "http://internal.resourceviewtracking.alpha.example/v1/");

        touchpointsLogService = endpointType(endpointType,
            /* Production */ "https://touchpointslog.alpha.example/v2/",
            /* Internal   */ "http://internal.touchpointslog.alpha.example/v2/");

        userEventsService = endpointType(endpointType,
            /* Production */ "https://usereventsapi.alpha.example/v1/",
            /* Internal   */ "http://internal.usereventsapi.alpha.example/v1/");

        userInputsSyncService = endpointType(endpointType,
            /* Production */ "https://userinputsapi.alpha.example/v1/",
            /* Test       */ "http://test.userinputsapi.alpha.example/v1/");

        verseOfTheDayService = endpointType(endpointType,
            /* Production */ "https://votdapi.alpha.example/v1/",
            /* Internal   */ "http://internal.votdapi.alpha.example/v1/");

        visualCopyService = endpointType(endpointType,
            /* Production */ "https://mediaapi.alpha.example/v1/",
            /* Test       */ "http://test.mediaapi.alpha.example/v1/");

        // Holds a full list endpoint rather than a base to extend.
        libraryCatalogApiV2 = endpointType(endpointType,
            /* Production */ "https://librarycatalogapi.beta.example/v2/records/list",
            /* Test       */ "http://test.librarycatalogapi.beta.example/v2/records/list");

        bibleComparisonService = endpointType(endpointType,
            /* Production */ "https://biblecomparisonapi.beta.example/v1/",
            /* Test       */ "http://test.biblecomparisonapi.beta.example/v1/");

        libraryReportsService = endpointType(endpointType,
            /* Production */ "https://libraryreportsapi.beta.example/v1/",
            /* Test       */ "https://test.libraryreportsapi.beta.example/v1/");

        libraryResourcesService = endpointType(endpointType,
            /* Production */ "https://libraryresourcesapi.beta.example/v1/",
            /* Test       */ "https://test.libraryresourcesapi.beta.example/v1/");
    }
    /**
     * All addresses are public final strings set only in the constructor, so the shared instance
     * never changes once built.
     */
    public final String accountsServiceV1;
    public final String accountsServiceV2;
    public final String authorizationServices;
    public final String bibliaServer;
    public final String commerceService;
    public final String communityNotesViewerLansavioServer;
    public final String communityService;
    public final String customResourceMetadataSyncService;
    public final String deviceServices;
    public final String documentSharingService;
    public final String favoritesSyncBase;
    public final String lansavioServer;
    public final String highlightingStylesSyncService;
    public final String licenseService;
    public final String libraryServerSecure;
    public final String libraryCatalogSyncService;
    public final String mobileService;
    public final String proclaimService;
    public final String proclaimWebSyncService;
    public final String ordersService;
    public final String readingPlansSyncService;
    public final String readingProgressSyncService;
    public final String resourceSoapService;
    public final String resourceCollectionsSyncService;
    public final String resourceViewTrackingService;
    public final String touchpointsLogService;
    public final String userEventsService;
    public final String userInputsSyncService;
    public final String verseOfTheDayService;
    public final String visualCopyService;
    public final String libraryCatalogApiV2;
    public final String bibleComparisonService;
    public final String libraryReportsService;
    public final String libraryResourcesService;

    // 0 = production, 1 = test, 2 = internal
    private static String endpointType(int endpoint, String onProduction, String onTest, String onInternal)
    {
        // Picks the string for the type: 0 production, 1 test, 2 internal, and anything else
        // throws IllegalArgumentException. setEndpoint's range check keeps the stored type within
        // these cases.
        switch(endpoint)
        {
            case 0: return onProduction;
            case 1: return onTest;
            case 2: return onInternal;
            default: throw new IllegalArgumentException("Unsupported type (" + endpoint + ")");
        }
    }

    /**
     * Two-address form used by every field: the second address covers both test and internal, so
     * endpointType(1, a, b) and endpointType(2, a, b) both return b.
     */
    private static String endpointType(int endpoint, String onProduction, String onTestAndInternal)
    {
        return endpointType(endpoint, onProduction, onTestAndInternal, onTestAndInternal);
    }
}
