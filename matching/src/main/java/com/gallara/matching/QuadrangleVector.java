/*
 * Holds a native vector of quadrangles through swigCPtr and forwards each call, with that pointer
 * and this wrapper, to GallaRaJNI. swigCMemOwn decides whether delete frees the native vector;
 * ScreenQuadrangleFinder hands out instances with ownership set.
 */
package com.gallara.matching;

public class QuadrangleVector {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected QuadrangleVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(QuadrangleVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Ownership is cleared before the free and the pointer zeroed after, so an explicit delete
   * followed by finalize frees the vector once.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        GallaRaJNI.delete_QuadrangleVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public QuadrangleVector() {
    this(GallaRaJNI.new_QuadrangleVector__SWIG_0(), true);
  }

  public QuadrangleVector(long n) {
    this(GallaRaJNI.new_QuadrangleVector__SWIG_1(n), true);
  }

  public long size() {
    return GallaRaJNI.QuadrangleVector_size(swigCPtr, this);
  }

  public long capacity() {
    return GallaRaJNI.QuadrangleVector_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    GallaRaJNI.QuadrangleVector_reserve(swigCPtr, this, n);
  }

  public boolean empty() {
    return GallaRaJNI.QuadrangleVector_empty(swigCPtr, this);
  }

  public void clear() {
    GallaRaJNI.QuadrangleVector_clear(swigCPtr, this);
  }

  public void pushBack(Quadrangle x) {
    GallaRaJNI.QuadrangleVector_pushBack(swigCPtr, this, Quadrangle.getCPtr(x), x);
  }

  /**
   * Created without ownership, so the returned Quadrangle never frees the element it wraps.
   */
  public Quadrangle get(int i) {
    return new Quadrangle(GallaRaJNI.QuadrangleVector_get(swigCPtr, this, i), false);
  }

  public void set(int i, Quadrangle val) {
    GallaRaJNI.QuadrangleVector_set(swigCPtr, this, i, Quadrangle.getCPtr(val), val);
  }

}
