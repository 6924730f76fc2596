/*
 * Wraps a native quadrangle of indexed points plus an accepted flag, reached through swigCPtr;
 * each accessor forwards that pointer and this wrapper to GallaRaJNI, and delete frees the native
 * object only while swigCMemOwn is set.
 */
package com.gallara.matching;

public class Quadrangle {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected Quadrangle(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(Quadrangle obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Ownership is dropped before the free and the pointer zeroed after, so a repeated call frees
   * nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        GallaRaJNI.delete_Quadrangle(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public Quadrangle() {
    this(GallaRaJNI.new_Quadrangle__SWIG_0(), true);
  }

  public Quadrangle(Point a, Point b, Point c, Point d) {
    this(GallaRaJNI.new_Quadrangle__SWIG_1(Point.getCPtr(a), a, Point.getCPtr(b), b, Point.getCPtr(c), c, Point.getCPtr(d), d), true);
  }

  /**
   * Returned without ownership, so the Point's delete or finalizer frees nothing.
   */
  public Point getPointAt(int i) throws RuntimeException {
    return new Point(GallaRaJNI.Quadrangle_getPointAt(swigCPtr, this, i), false);
  }

  public void setPointAt(int i, Point point) throws RuntimeException {
    GallaRaJNI.Quadrangle_setPointAt(swigCPtr, this, i, Point.getCPtr(point), point);
  }

  public boolean getAccepted() {
    return GallaRaJNI.Quadrangle_getAccepted(swigCPtr, this);
  }

  public void setAccepted(boolean value) {
    GallaRaJNI.Quadrangle_setAccepted(swigCPtr, this, value);
  }

}
