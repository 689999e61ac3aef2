/*
 * Contract for reporting a click on a resource by its id, which may be null.
 */
package com.solvolio.printlibrary.isbnentry.view

interface IIsbnRelatedMatchesView {
    fun resourceClicked(resourceId: String?)
}
