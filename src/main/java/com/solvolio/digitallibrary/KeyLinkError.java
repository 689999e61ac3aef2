package com.solvolio.digitallibrary;

/**
 * The outcome of a key link: found, or why not.
 */
public enum KeyLinkError {
    SUCCESS,
    /** No resource to link to. */
    NO_RESOURCE,
    /** The resource has no milestone for the key. */
    NO_MILESTONE,
    /** The key could not be parsed as a reference. */
    NOT_PARSED
}
