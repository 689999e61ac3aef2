package com.solvolio.commonlogos.reading;

import com.solvolio.datatypes.IDataTypeReference;

/**
 * A panel whose visible position can drive linked panels.
 */
public interface ICanPanelLink {
    IDataTypeReference getBestReferenceForPanelLinking();
}
