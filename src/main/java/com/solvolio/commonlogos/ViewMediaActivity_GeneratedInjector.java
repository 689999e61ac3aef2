/*
 * Declares the entry point that fills in a ViewMediaActivity's dependencies.
 */
package com.solvolio.commonlogos;

public interface ViewMediaActivity_GeneratedInjector {
  void injectViewMediaActivity(ViewMediaActivity viewMediaActivity);
}
