/*
 * Open subclass of ReferenceListItemObject that passes its id, resource id and Bible reference
 * through unchanged.
 */
package com.solvolio.commonlogos

import com.solvolio.datatypes.IBibleReference

open class SavedPosition(id: Long, resourceId: String, reference: IBibleReference) :
    ReferenceListItemObject(id, resourceId, reference)
