/*
 * Request body for creating a favorite: title, command, resource id, parent and next ids, and a
 * time zone offset. Each property is a final getter and setter pair over a private field, so
 * subclasses cannot override the accessors. Nothing is checked or defaulted here, and every field
 * starts null.
 */
package com.solvolio.documents.contracts.favorites;

import java.util.UUID;

public class CreateFavoriteRequest {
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

    private UUID privateParentId;

    public final UUID getParentId() {
        return this.privateParentId;
    }

    public final void setParentId(UUID value) {
        this.privateParentId = value;
    }

    private UUID privateNextId;

    public final UUID getNextId() {
        return this.privateNextId;
    }

    public final void setNextId(UUID value) {
        this.privateNextId = value;
    }

    /**
     * Boxed Integer, so it stays null unless set.
     */
    private Integer privateTimeZoneOffset;

    public final Integer getTimeZoneOffset() {
        return this.privateTimeZoneOffset;
    }

    public final void setTimeZoneOffset(Integer value) {
        this.privateTimeZoneOffset = value;
    }
}
