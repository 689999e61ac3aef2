/*
 * Result of listing favorites: a collection of items and a last-modified value, which is a
 * primitive long and so reads zero until set.
 */
package com.solvolio.documents.contracts.favorites;

import java.util.Collection;

public class ListFavoritesResult {
    private Collection<FavoritesItem> privateItems;

    public final Collection<FavoritesItem> getItems() {
        return this.privateItems;
    }

    public final void setItems(Collection<FavoritesItem> value) {
        this.privateItems = value;
    }

    private long privateLastModifiedDate;

    public final long getLastModifiedDate() {
        return this.privateLastModifiedDate;
    }

    public final void setLastModifiedDate(long value) {
        this.privateLastModifiedDate = value;
    }
}
