package com.solvolio.digitallibrary

/**
 * Opens resources by id. Each returns null when the resource cannot be opened; the caller closes
 * the resource it gets.
 */
interface IOpenResourceHelper {
    fun openResource(resourceId: String?): Resource?

    /**
     * With [shouldAddToLibrary], a resource that is not in the library is added to it first.
     */
    fun openResource(resourceId: String?, shouldAddToLibrary: Boolean): Resource?
}
