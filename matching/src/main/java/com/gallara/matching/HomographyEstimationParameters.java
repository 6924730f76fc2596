/*
 * Holds four values in a native struct: a RANSAC threshold, a maximum Hamming distance for a
 * match, a minimum number of points to match and an iteration count. Build it with defaults or
 * from a config file read through an AbstractFileLoader, adjust it with the setters, then pass it
 * to HomographyEstimator.estimate. Each accessor reads or writes the native field directly, so no
 * value is cached in Java.
 */
package com.gallara.matching;

public class HomographyEstimationParameters {
  private long swigCPtr;
  protected boolean swigCMemOwn;
  
  protected HomographyEstimationParameters(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(HomographyEstimationParameters obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  /**
   * Frees the native struct only when this wrapper owns it; zeroing the address makes repeat calls
   * harmless.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        GallaRaJNI.delete_HomographyEstimationParameters(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public HomographyEstimationParameters() {
    this(GallaRaJNI.new_HomographyEstimationParameters__SWIG_0(), true);
  }
  
  /**
   * Both the loader's native address and the loader itself are passed, so the Java loader stays
   * reachable for the whole native call.
   */
  public HomographyEstimationParameters(AbstractFileLoader fileLoader, String configFilename) throws RuntimeException {
    this(GallaRaJNI.new_HomographyEstimationParameters__SWIG_1(AbstractFileLoader.getCPtr(fileLoader), fileLoader, configFilename), true);
  }
  
  public void setRansacThreshold(double value) {
    GallaRaJNI.HomographyEstimationParameters_ransacThreshold_set(swigCPtr, this, value);
  }
  
  public double getRansacThreshold() {
    return GallaRaJNI.HomographyEstimationParameters_ransacThreshold_get(swigCPtr, this);
  }
  
  public void setMaxMatchHammingDistance(int value) {
    GallaRaJNI.HomographyEstimationParameters_maxMatchHammingDistance_set(swigCPtr, this, value);
  }
  
  public int getMaxMatchHammingDistance() {
    return GallaRaJNI.HomographyEstimationParameters_maxMatchHammingDistance_get(swigCPtr, this);
  }
  
  public void setMinPointsToMatch(int value) {
    GallaRaJNI.HomographyEstimationParameters_minPointsToMatch_set(swigCPtr, this, value);
  }
  
  public int getMinPointsToMatch() {
    return GallaRaJNI.HomographyEstimationParameters_minPointsToMatch_get(swigCPtr, this);
  }
  
  public void setIterCount(int value) {
    GallaRaJNI.HomographyEstimationParameters_iterCount_set(swigCPtr, this, value);
  }
  
  public int getIterCount() {
    return GallaRaJNI.HomographyEstimationParameters_iterCount_get(swigCPtr, this);
  }
  
}
