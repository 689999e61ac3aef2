/*
 * Writes the library catalog straight into a WordLookupMoreDialogFragment's field. It is the only
 * member injected here, and no null check is made.
 */
package com.solvolio.workspace.textselection.wordlookup;

import com.solvolio.digitallibrary.ILibraryCatalog;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WordLookupMoreDialogFragment_MembersInjector {
  public static void injectLibraryCatalog(WordLookupMoreDialogFragment instance,
      ILibraryCatalog libraryCatalog) {
    instance.libraryCatalog = libraryCatalog;
  }
}
