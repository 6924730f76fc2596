package com.gallara.matching;

/**
 * Base class of the exceptions thrown by the matching framework.
 */
public abstract class GallaRaException extends RuntimeException {
  private static final long serialVersionUID = 0L;

  /**
   * Unchecked, so callers need not declare it. Subclasses choose which constructor they expose.
   */
  protected GallaRaException() {
    super();
  }

  protected GallaRaException(String message) {
    super(message);
  }

  protected GallaRaException(String message, Throwable cause) {
    super(message, cause);
  }

  protected GallaRaException(Throwable cause) {
    super(cause);
  }
}
