/*
 * One favorites entry, which can hold further entries of the same type through its item
 * collection, so entries form a tree with no fixed depth. The id starts as a random UUID, so an
 * item built without setId still gets its own id; the other fields start null or zero. The
 * accessors are final and store or return values unchanged.
 */
package com.solvolio.documents.contracts.favorites;

import java.util.Collection;
import java.util.UUID;

public class FavoritesItem {
    private UUID privateId = UUID.randomUUID();

    public final UUID getId() {
        return this.privateId;
    }

    public final void setId(UUID value) {
        this.privateId = value;
    }

    private String privateTitle;

    public final String getTitle() {
        return this.privateTitle;
    }

    public final void setTitle(String value) {
        this.privateTitle = value;
    }

    private String privateCommand;

    public final String getCommand() {
        return this.privateCommand;
    }

    public final void setCommand(String value) {
        this.privateCommand = value;
    }

    private String privateResourceId;

    public final String getResourceId() {
        return this.privateResourceId;
    }

    public final void setResourceId(String value) {
        this.privateResourceId = value;
    }

    /**
     * Primitive long, so it reads zero until set.
     */
    private long privateModifiedDate;

    public final long getModifiedDate() {
        return this.privateModifiedDate;
    }

    public final void setModifiedDate(long value) {
        this.privateModifiedDate = value;
    }

    /**
     * Child entries; null until set, and each child can hold children of its own.
     */
    private Collection<FavoritesItem> privateItems;

    public final Collection<FavoritesItem> getItems() {
        return this.privateItems;
    }

    public final void setItems(Collection<FavoritesItem> value) {
        this.privateItems = value;
    }
}
