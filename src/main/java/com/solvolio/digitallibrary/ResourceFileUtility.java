/*
 * Empty public class that declares no fields or methods.
 */
package com.solvolio.digitallibrary;

public class ResourceFileUtility {
}
