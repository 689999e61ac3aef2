package com.solvolio.commonlogos;

/**
 * A place to open a feature at, such as a position in a resource. The subclasses say how the
 * place is given: by reference, position, offset, article or headword.
 */
public abstract class FeatureLocation {
}
