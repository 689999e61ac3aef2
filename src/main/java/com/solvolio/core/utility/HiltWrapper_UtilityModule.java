/*
 * An empty Hilt wrapper class that carries no members or behavior.
 */
package com.solvolio.core.utility;

public final class HiltWrapper_UtilityModule {
}
