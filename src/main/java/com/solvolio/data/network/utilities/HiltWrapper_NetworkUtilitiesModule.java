/*
 * Empty final class that declares no fields, constructors or methods.
 */
package com.solvolio.data.network.utilities;

public final class HiltWrapper_NetworkUtilitiesModule {}
