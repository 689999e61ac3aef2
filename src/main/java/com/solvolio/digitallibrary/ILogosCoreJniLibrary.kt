/*
 * Lets a caller hand an ILibraryCatalog implementation to this library.
 */
package com.solvolio.digitallibrary

interface ILogosCoreJniLibrary {
    fun setLibraryCatalog(libraryCatalog: ILibraryCatalog)
}
