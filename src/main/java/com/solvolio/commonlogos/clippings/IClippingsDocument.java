package com.solvolio.commonlogos.clippings;

import com.solvolio.commonlogos.documents.Document;

import java.util.List;

/**
 * A clippings document: its clippings, looked up, added, updated and deleted by id.
 */
public interface IClippingsDocument extends Document {
    List<ClippingBase> getClippings();

    ClippingBase getClipping(long clippingId);

    void addClipping(ClippingStateHolder clippingStateHolder);

    void updateClipping(ClippingStateHolder clippingStateHolder);

    void deleteClipping(long clippingId);

    void save();

    void updateLastModified();
}
