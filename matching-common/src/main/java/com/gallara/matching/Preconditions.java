package com.gallara.matching;

/**
 * Argument checks of the matching framework.
 */
public final class Preconditions {

  private Preconditions() {
  }

  /**
   * Returns the reference, or throws NullPointerException with the message where it is null.
   */
  public static <T> T checkNotNull(T reference, String message) {
    if (reference == null) {
      throw new NullPointerException(message);
    }
    return reference;
  }

  /**
   * Throws IllegalArgumentException with the message where the condition is false.
   */
  public static void checkArgument(boolean condition, String message) {
    if (!condition) {
      throw new IllegalArgumentException(message);
    }
  }
}
