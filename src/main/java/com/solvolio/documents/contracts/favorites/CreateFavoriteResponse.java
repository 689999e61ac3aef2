/*
 * Carries the id of a created favorite, which starts as a random UUID until setId replaces it.
 */
package com.solvolio.documents.contracts.favorites;

import java.util.UUID;

public class CreateFavoriteResponse {
    private UUID privateId = UUID.randomUUID();

    public final UUID getId() {
        return this.privateId;
    }

    public final void setId(UUID value) {
        this.privateId = value;
    }
}
