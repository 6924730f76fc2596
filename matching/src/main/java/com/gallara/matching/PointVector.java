/*
 * Holds a native vector of points through swigCPtr and forwards every operation to GallaRaJNI with
 * that pointer and this wrapper. swigCMemOwn decides whether delete, called directly or from
 * finalize, frees the native vector; afterwards the pointer is 0.
 */
package com.gallara.matching;

public class PointVector {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected PointVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(PointVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Clears ownership before freeing, so a second delete or a later finalize never frees the vector
   * twice; synchronized stops two threads from both passing that check.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        GallaRaJNI.delete_PointVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public PointVector() {
    this(GallaRaJNI.new_PointVector__SWIG_0(), true);
  }

  public PointVector(long n) {
    this(GallaRaJNI.new_PointVector__SWIG_1(n), true);
  }

  public long size() {
    return GallaRaJNI.PointVector_size(swigCPtr, this);
  }

  public long capacity() {
    return GallaRaJNI.PointVector_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    GallaRaJNI.PointVector_reserve(swigCPtr, this, n);
  }

  public boolean empty() {
    return GallaRaJNI.PointVector_empty(swigCPtr, this);
  }

  public void clear() {
    GallaRaJNI.PointVector_clear(swigCPtr, this);
  }

  public void pushBack(Point x) {
    GallaRaJNI.PointVector_pushBack(swigCPtr, this, Point.getCPtr(x), x);
  }

  /**
   * Created without ownership, so deleting or collecting the returned Point never frees the
   * element.
   */
  public Point get(int i) {
    return new Point(GallaRaJNI.PointVector_get(swigCPtr, this, i), false);
  }

  public void set(int i, Point val) {
    GallaRaJNI.PointVector_set(swigCPtr, this, i, Point.getCPtr(val), val);
  }

}
