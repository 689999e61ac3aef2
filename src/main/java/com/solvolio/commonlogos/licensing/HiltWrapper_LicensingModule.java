/*
 * An empty final class with no fields, methods or constructors declared.
 */
package com.solvolio.commonlogos.licensing;

public final class HiltWrapper_LicensingModule {
}
