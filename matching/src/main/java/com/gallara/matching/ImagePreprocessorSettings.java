/*
 * Holds preprocessing options in native memory, here an optional crop quadrangle.
 * isCropQuadrangleSet reports whether one is stored, and callers can check it before calling
 * getCropQuadrangle, which is declared to throw.
 */
package com.gallara.matching;

public class ImagePreprocessorSettings {
  private long swigCPtr;
  protected boolean swigCMemOwn;
  
  protected ImagePreprocessorSettings(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(ImagePreprocessorSettings obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        GallaRaJNI.delete_ImagePreprocessorSettings(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public ImagePreprocessorSettings() {
    this(GallaRaJNI.new_ImagePreprocessorSettings(), true);
  }
  
  public boolean isCropQuadrangleSet() {
    return GallaRaJNI.ImagePreprocessorSettings_isCropQuadrangleSet(swigCPtr, this);
  }
  
  /**
   * Returns a Quadrangle with ownership false, so deleting it never frees the quadrangle held by
   * these settings.
   */
  public Quadrangle getCropQuadrangle() throws RuntimeException {
    return new Quadrangle(GallaRaJNI.ImagePreprocessorSettings_getCropQuadrangle(swigCPtr, this), false);
  }
  
  public void setCropQuadrangle(Quadrangle cropQuad) {
    GallaRaJNI.ImagePreprocessorSettings_setCropQuadrangle(swigCPtr, this, Quadrangle.getCPtr(cropQuad), cropQuad);
  }
  
}
