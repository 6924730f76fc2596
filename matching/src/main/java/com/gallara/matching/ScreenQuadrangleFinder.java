/*
 * Forwards an ImageView to a native finder and wraps each result in a Quadrangle or
 * QuadrangleVector that owns its native memory. Instances come only through the protected
 * constructor, with the address produced by ImagePreprocessor_createScreenQuadrangleFinder; delete
 * frees the finder only while swigCMemOwn is set.
 */
package com.gallara.matching;

public class ScreenQuadrangleFinder {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected ScreenQuadrangleFinder(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ScreenQuadrangleFinder obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        GallaRaJNI.delete_ScreenQuadrangleFinder(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Wrapped with ownership, so the caller's delete or the finalizer frees the returned native
   * quadrangle.
   */
  public Quadrangle findScreenQuadrangle(ImageView image, int numRotations) throws RuntimeException {
    return new Quadrangle(GallaRaJNI.ScreenQuadrangleFinder_findScreenQuadrangle__SWIG_0(swigCPtr, this, ImageView.getCPtr(image), image, numRotations), true);
  }

  public Quadrangle findScreenQuadrangle(ImageView image) throws RuntimeException {
    return new Quadrangle(GallaRaJNI.ScreenQuadrangleFinder_findScreenQuadrangle__SWIG_1(swigCPtr, this, ImageView.getCPtr(image), image), true);
  }

  public QuadrangleVector findScreenQuadrangles(ImageView image) throws RuntimeException {
    return new QuadrangleVector(GallaRaJNI.ScreenQuadrangleFinder_findScreenQuadrangles(swigCPtr, this, ImageView.getCPtr(image), image), true);
  }

  public void resetSession() {
    GallaRaJNI.ScreenQuadrangleFinder_resetSession(swigCPtr, this);
  }

}
