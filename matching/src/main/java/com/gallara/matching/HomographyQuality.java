/*
 * Carries the result of HomographyEstimator.estimate as three native fields: an inlier count, an
 * outlier count and a quality score. The getters and setters read and write those fields directly.
 * The public constructor makes an empty owned instance, and estimate builds owned ones through the
 * protected constructor.
 */
package com.gallara.matching;

public class HomographyQuality {
  private long swigCPtr;
  protected boolean swigCMemOwn;
  
  protected HomographyQuality(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(HomographyQuality obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  /**
   * A wrapper whose swigCMemOwn is false only forgets the address; an owned one releases the
   * native result exactly once.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        GallaRaJNI.delete_HomographyQuality(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void setNumInliers(int value) {
    GallaRaJNI.HomographyQuality_numInliers_set(swigCPtr, this, value);
  }
  
  public int getNumInliers() {
    return GallaRaJNI.HomographyQuality_numInliers_get(swigCPtr, this);
  }
  
  public void setNumOutliers(int value) {
    GallaRaJNI.HomographyQuality_numOutliers_set(swigCPtr, this, value);
  }
  
  public int getNumOutliers() {
    return GallaRaJNI.HomographyQuality_numOutliers_get(swigCPtr, this);
  }
  
  public void setQuality(double value) {
    GallaRaJNI.HomographyQuality_quality_set(swigCPtr, this, value);
  }
  
  public double getQuality() {
    return GallaRaJNI.HomographyQuality_quality_get(swigCPtr, this);
  }
  
  public HomographyQuality() {
    this(GallaRaJNI.new_HomographyQuality(), true);
  }
  
}
