/*
 * Holds a settable, nullable callback that receives a String and a Date.
 */
package com.solvolio.digitallibrary

import java.util.Date

interface ILibraryCatalogBroadcastReceiver {
    var onLastUseChanged: ((String, Date) -> Unit)?
}
