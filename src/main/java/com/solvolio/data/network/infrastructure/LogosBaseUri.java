/*
 * Holds the base addresses of the remote services as one lazily created, process-wide instance
 * whose string fields are fixed at construction. Each field is assigned in its own instance
 * initializer block. Java runs these blocks in declaration order as part of the private
 * constructor, so every field is set before getBaseUri returns the instance. Callers read the
 * fields directly; there are no setters, so changing an address means editing its literal.
 */
package com.solvolio.data.network.infrastructure;

public final class LogosBaseUri {
    /**
     * Cached instance, read and written only inside getBaseUri under the class lock.
     */
    private static LogosBaseUri s_baseUris;

    /**
     * Synchronized so two threads making the first call at the same moment can't each build an
     * instance. Later calls return the cached one but still take the lock every time.
     */
    public static synchronized LogosBaseUri getBaseUri() {
        if (s_baseUris == null) {
            s_baseUris = new LogosBaseUri();
        }
        return s_baseUris;
    }

    /**
     * Private, so getBaseUri is the only way to get an instance; the initializer blocks below run
     * as part of this constructor.
     */
    private LogosBaseUri() {
    }

    public final String accountsServiceV1;
        {
        accountsServiceV1 = "https://accountsapi.bookapp.example/v1/";
        }
    public final String assistantApi;
        {
        assistantApi = "https://assistantapi.bookapp.example/v1/";
        }
    public final String authorizationServices;
            {
        authorizationServices = "https://auth.bookapp.example/oauth/v1/";
        }
    public final String authPortal;
            {
        authPortal = "https://auth.studyhub.example/v1/";
        }
    public final String bibliaServer;
        {
        bibliaServer = "https://scripture-web.example/";
        }
    public final String commerceService;
        {
        commerceService = "https://services.bookapp.example/commerce/v2/";
        }
    public final String customResourceMetadataSyncService;
        {
        customResourceMetadataSyncService = "https://customlibrarycatalogapi.bookapp.example/v3/";
        }
    public final String deviceServices;
        {
        deviceServices = "https://services.bookapp.example/devices/v1/";
        }
    public final String documentSharingService;
        {
        documentSharingService = "https://docapi.bookapp.example/v1/";
        }

    public final String favoritesSyncBase;
        {
        favoritesSyncBase = "https://favoritesapi.bookapp.example/v1/";
        }

    public final String lansavioServer;
        {
        lansavioServer = "https://studyhub.example/";
        }
    public final String flvuApi;
        {
        flvuApi = "https://api.fileshare.example/v1/";
        }

    public final String highlightingStylesSyncService;
        {
        highlightingStylesSyncService = "https://highlightingapi.bookapp.example/v1/";
        }
    /**
     * Same host and version as libraryCatalogApiV2, but this one is a base for appending paths,
     * while that one already names a full records endpoint.
     */
    public final String libraryCatalogApi;
        {
        libraryCatalogApi = "https://librarycatalogapi.studyhub.example/v2/";
        }

    public final String licenseService;
        {
        licenseService = "https://licensesapi.bookapp.example/v5";
        }
    public final String libraryAutoCompleteApi;
        {
        libraryAutoCompleteApi = "https://libraryautocompleteapi.studyhub.example/v1/";
        }
    public final String librarySearchApi;
        {
        librarySearchApi = "https://librarysearchapi.studyhub.example/v1/";
        }
    public final String libraryServerSecure;
        {
        libraryServerSecure = "https://libapi.bookapp.example/v1/";
        }
    /**
     * Uses a different domain and version from libraryCatalogApi, so the two are separate services
     * and not interchangeable.
     */
    public final String libraryCatalogSyncService;
        {
        libraryCatalogSyncService="https://librarycatalogapi.bookapp.example/v1/";
        }
    public final String logosMobileApi;
        {
        logosMobileApi = "https://mobileapi.bookapp.example/v1/";
        }

    /**
     * This is the libraryServerSecure base with a mobile path segment appended. They are separate
     * literals, so editing one does not update the other.
     */
    public final String mobileService;
        {
        mobileService = "https://libapi.bookapp.example/v1/mobile/";
        }
    public final String ordersService;
        {
        ordersService = "https://ordersapi.bookapp.example/v3/";
        }
    public final String popularQuotesApi;
        {
        popularQuotesApi = "https://popularquotesapi.studyhub.example/v1/";
        }
    public final String proclaimService;
        {
        proclaimService = "https://proclaimservices.bookapp.example/v1/";
        }

    public final String proclaimSyncService;
        {
        proclaimSyncService = "https://proclaimsync.bookapp.example/v1";
        }
    public final String readingPlansApiV4;
        {
        readingPlansApiV4 = "https://readingplansapi.bookapp.example/v4/";
        }

    /**
     * Same host as readingPlansApiV4 but at v3; pick the field that matches the API version the
     * caller expects.
     */
    public final String readingPlansSyncService;
        {
        readingPlansSyncService = "https://readingplansapi.bookapp.example/v3/";
        }
    public final String readingProgressSyncService;
        {
        readingProgressSyncService = "https://readingprogressapi.bookapp.example/v1/";
        }
    /**
     * Points at a single service page rather than a directory-style base, unlike most other fields
     * here.
     */
    public final String resourceSoapService;
        {
        resourceSoapService = "https://legacyservices.example/services/ResourceServices.asmx";
        }
    /**
     * Shares its host with libraryCatalogSyncService but sits under its own collections path and
     * version.
     */
    public final String resourceCollectionsSyncService;
        {
        resourceCollectionsSyncService = "https://librarycatalogapi.bookapp.example/collections/v1/";
        }

    public final String resourceViewTrackingService;
        {
        resourceViewTrackingService = "https://resourceviewtracking.bookapp.example/v1/";
        }
    public final String userInputsSyncService;
        {
        userInputsSyncService = "https://userinputsapi.bookapp.example/v1/";
        }
    public final String verseOfTheDayService;
        {
        verseOfTheDayService = "https://votdapi.bookapp.example/v1/";
        }
    public final String visualCopyService;
        {
        visualCopyService = "https://mediaapi.bookapp.example/v1/";
        }

    /**
     * Already includes a records/list path, so it is a complete endpoint rather than a base to
     * build on.
     */
    public final String libraryCatalogApiV2;
        {
        libraryCatalogApiV2 = "https://librarycatalogapi.studyhub.example/v2/records/list";
        }

    public final String bibleComparisonService;
        {
        bibleComparisonService = "https://biblecomparisonapi.studyhub.example/v1/";
        }

    public final String libraryReportsService;
        {
        libraryReportsService = "https://libraryreportsapi.studyhub.example/v1/";
        }

    public final String libraryResourcesService;
        {
        libraryResourcesService = "https://libraryresourcesapi.studyhub.example/v1/";
        }

    public final String machineTranslationService;
        {
        machineTranslationService = "https://machinetranslationapi.studyhub.example/v1/";
        }
}
