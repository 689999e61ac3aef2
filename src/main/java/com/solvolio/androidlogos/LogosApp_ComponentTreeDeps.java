/*
 * Empty final class that declares no fields, constructors or methods.
 */
package com.solvolio.androidlogos;

public final class LogosApp_ComponentTreeDeps {
}
