/*
 * Runs native preprocessing on an ImageView, configured from a file read through an
 * AbstractFileLoader. preprocessImage has one overload that takes ImagePreprocessorSettings and
 * one that does not; both return a new owned ImageView, or null when native code returns address
 * 0. createScreenQuadrangleFinder returns an owned ScreenQuadrangleFinder the same way.
 */
package com.gallara.matching;

public class ImagePreprocessor {
  private long swigCPtr;
  protected boolean swigCMemOwn;
  
  protected ImagePreprocessor(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(ImagePreprocessor obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        GallaRaJNI.delete_ImagePreprocessor(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public ImagePreprocessor(AbstractFileLoader fileLoader, String configFilename) throws RuntimeException {
    this(GallaRaJNI.new_ImagePreprocessor(AbstractFileLoader.getCPtr(fileLoader), fileLoader, configFilename), true);
  }
  
  /**
   * A null settings argument becomes address 0 through getCPtr; the one-argument overload calls a
   * separate native entry point instead.
   */
  public ImageView preprocessImage(ImageView image, ImagePreprocessorSettings settings) throws RuntimeException {
    long cPtr = GallaRaJNI.ImagePreprocessor_preprocessImage__SWIG_0(swigCPtr, this, ImageView.getCPtr(image), image, ImagePreprocessorSettings.getCPtr(settings), settings);
    return (cPtr == 0) ? null : new ImageView(cPtr, true);
  }
  
  public ImageView preprocessImage(ImageView image) throws RuntimeException {
    long cPtr = GallaRaJNI.ImagePreprocessor_preprocessImage__SWIG_1(swigCPtr, this, ImageView.getCPtr(image), image);
    return (cPtr == 0) ? null : new ImageView(cPtr, true);
  }
  
  public ScreenQuadrangleFinder createScreenQuadrangleFinder() {
    long cPtr = GallaRaJNI.ImagePreprocessor_createScreenQuadrangleFinder(swigCPtr, this);
    return (cPtr == 0) ? null : new ScreenQuadrangleFinder(cPtr, true);
  }
  
}
