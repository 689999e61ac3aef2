/*
 * Base for cancellable subscriptions; addTo appends one to a caller-owned list.
 */
package com.solvolio.architecture;

import java.util.List;

/**
 * Cancellable subscription.
 */
public abstract class Subscription {

    /**
     * There is no duplicate check, so adding twice stores it twice.
     */
    public final void addTo(List<Subscription> subscriptions) {
        subscriptions.add(this);
    }

    /**
     * Cancels the subscription.
     */
    public abstract void unsubscribe();

}
