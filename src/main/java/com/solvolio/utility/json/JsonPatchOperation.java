package com.solvolio.utility.json;

/**
 * A single operation to be applied as part of a JsonPatch.
 */
public class JsonPatchOperation {}
