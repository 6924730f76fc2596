/*
 * Scores how well a query feature set fits a base feature set. estimate takes two ImageFeatures
 * and a HomographyEstimationParameters and returns a new owned HomographyQuality. Address 0 comes
 * back as null, so callers must check before reading the result.
 */
package com.gallara.matching;

public class HomographyEstimator {
  private long swigCPtr;
  protected boolean swigCMemOwn;
  
  protected HomographyEstimator(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(HomographyEstimator obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        GallaRaJNI.delete_HomographyEstimator(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public HomographyEstimator() {
    this(GallaRaJNI.new_HomographyEstimator(), true);
  }
  
  public HomographyQuality estimate(ImageFeatures queryFeatures, ImageFeatures baseFeatures, HomographyEstimationParameters parameters) throws RuntimeException {
    // A null argument is sent as address 0 through getCPtr; the Java objects are passed too, so
    // they stay reachable during the call.
    long cPtr = GallaRaJNI.HomographyEstimator_estimate(swigCPtr, this, ImageFeatures.getCPtr(queryFeatures), queryFeatures, ImageFeatures.getCPtr(baseFeatures), baseFeatures, HomographyEstimationParameters.getCPtr(parameters), parameters);
    return (cPtr == 0) ? null : new HomographyQuality(cPtr, true);
  }
  
}
