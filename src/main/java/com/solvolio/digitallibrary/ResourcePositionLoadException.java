package com.solvolio.digitallibrary;

/** Exception thrown when a resource position fails to load. */
public final class ResourcePositionLoadException extends RuntimeException {
  /**
   * This exception is unchecked. getIndexedOffset declares it, but callers are not forced to catch
   * it.
   */
  private static final long serialVersionUID = -5819693573830526740L;

  public ResourcePositionLoadException(String message) {
    super(message);
  }
}
