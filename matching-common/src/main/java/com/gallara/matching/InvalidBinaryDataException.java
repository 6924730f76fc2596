package com.gallara.matching;

/**
 * Thrown when binary data that is passed between different
 * components of the matching framework (like feature signatures
 * between client and server) is found to be invalid.
 */
public final class InvalidBinaryDataException extends GallaRaException {
  private static final long serialVersionUID = 0L;

  /**
   * The only constructor, so every instance carries both a message and the underlying cause.
   */
  public InvalidBinaryDataException(String message, Throwable cause) {
    super(message, cause);
  }
}
