package com.solvolio.commonlogos.resourceuse;

/**
 * Records when resources are used.
 */
public interface IResourceUsesManager {
    /**
     * Records that the resource was used now.
     */
    void saveResourceUse(String resourceId);
}
