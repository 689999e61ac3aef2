package com.solvolio.digitallibrary.resourceviewtracking;

/**
 * Creates the parts of the resource view tracker that live in this package.
 */
public final class ResourceViewTrackerUtility {
    /**
     * Returns a client service that submits tracked records to the web service.
     */
    public static IResourceViewTrackerClientService createClientService() {
        return new WebServiceResourceViewTrackerClientService();
    }

    private ResourceViewTrackerUtility() {
    }
}
