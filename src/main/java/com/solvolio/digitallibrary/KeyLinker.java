package com.solvolio.digitallibrary;

/**
 * Finds where a key link request points: a text range in some resource, or why none was found.
 */
interface KeyLinker {
    /**
     * Never null.
     */
    KeyLinkResult keyLink(KeyLinkRequest request);
}
