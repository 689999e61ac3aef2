/*
 * An unchecked exception with no members beyond its serialization id.
 */
package com.solvolio.utility.json;

public class JsonPatchException extends RuntimeException {
    private static final long serialVersionUID = 6074600782978201630L;
}
