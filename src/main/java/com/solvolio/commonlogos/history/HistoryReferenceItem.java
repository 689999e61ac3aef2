/*
 * Reference-list entry for history; its id, description and Bible reference are all passed
 * unchanged to the ReferenceListItemObject constructor.
 */
package com.solvolio.commonlogos.history;

import com.solvolio.commonlogos.ReferenceListItemObject;
import com.solvolio.datatypes.IBibleReference;

public class HistoryReferenceItem extends ReferenceListItemObject {
    public HistoryReferenceItem(long id, String description, IBibleReference reference) {
        super(id, description, reference);
    }
}
