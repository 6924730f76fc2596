/*
 * Extracts image features by passing an ImageView to a native extractor built from a config file
 * read through an AbstractFileLoader. The loader must exist first. detectAndCompute returns a new
 * owned ImageFeatures, or null when native code returns address 0.
 */
package com.gallara.matching;

public class FeaturesExtractor {
  private long swigCPtr;
  protected boolean swigCMemOwn;
  
  protected FeaturesExtractor(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(FeaturesExtractor obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  /**
   * Frees the native object only when this wrapper owns it, and zeroes the address so repeat calls
   * do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        GallaRaJNI.delete_FeaturesExtractor(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public FeaturesExtractor(AbstractFileLoader fileLoader, String configFilename) throws RuntimeException {
    this(GallaRaJNI.new_FeaturesExtractor(AbstractFileLoader.getCPtr(fileLoader), fileLoader, configFilename), true);
  }
  
  public ImageFeatures detectAndCompute(ImageView image) throws RuntimeException {
    long cPtr = GallaRaJNI.FeaturesExtractor_detectAndCompute(swigCPtr, this, ImageView.getCPtr(image), image);
    return (cPtr == 0) ? null : new ImageFeatures(cPtr, true);
  }
  
}
