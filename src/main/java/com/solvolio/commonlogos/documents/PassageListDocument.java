/*
 * A Document that also exposes a list of data type references and an item count.
 */
package com.solvolio.commonlogos.documents;

import com.solvolio.datatypes.IDataTypeReference;

import java.util.List;

public interface PassageListDocument extends Document {
    int itemCount();
    List<IDataTypeReference> getItems();
}
