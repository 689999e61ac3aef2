package com.solvolio.utility;

import com.google.common.base.Predicate;

/**
 * Base class for Guava predicates written as classes or anonymous classes: only {@link #apply}
 * needs overriding.
 */
public abstract class OurPredicate<T> implements Predicate<T> {
    @Override
    public abstract boolean apply(T input);
}
