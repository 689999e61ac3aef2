package com.solvolio.utility;

import com.google.common.base.Function;

/**
 * Base class for Guava functions written as anonymous classes: only {@link #apply} needs
 * overriding.
 */
public abstract class OurFunction<F, T> implements Function<F, T> {
    @Override
    public abstract T apply(F input);
}
