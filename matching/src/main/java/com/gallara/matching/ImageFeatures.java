/*
 * Wraps native image features, meaning keypoints plus a descriptor image. Features can be copied,
 * built from a PointVector and an ImageView, or built from a byte array, and getFeaturesBytes
 * returns a byte array from native code.
 */
package com.gallara.matching;

public class ImageFeatures {
  private long swigCPtr;
  protected boolean swigCMemOwn;
  
  protected ImageFeatures(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(ImageFeatures obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        GallaRaJNI.delete_ImageFeatures(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public ImageFeatures(ImageFeatures other) {
    this(GallaRaJNI.new_ImageFeatures__SWIG_0(ImageFeatures.getCPtr(other), other), true);
  }
  
  public ImageFeatures(PointVector keypoints, ImageView descriptors) throws RuntimeException {
    this(GallaRaJNI.new_ImageFeatures__SWIG_1(PointVector.getCPtr(keypoints), keypoints, ImageView.getCPtr(descriptors), descriptors), true);
  }
  
  public ImageFeatures(byte[] data) throws RuntimeException {
    this(GallaRaJNI.new_ImageFeatures__SWIG_2(data), true);
  }
  
  /**
   * The PointVector is created with ownership false and keeps no reference to this object, so
   * deleting it never frees the keypoints.
   */
  public PointVector getKeypoints() {
    return new PointVector(GallaRaJNI.ImageFeatures_getKeypoints(swigCPtr, this), false);
  }
  
  /**
   * Returns a non-owning view like getKeypoints does, here for the descriptors.
   */
  public ImageView getDescriptors() {
    return new ImageView(GallaRaJNI.ImageFeatures_getDescriptors(swigCPtr, this), false);
  }
  
  public byte[] getFeaturesBytes() throws RuntimeException {
    return GallaRaJNI.ImageFeatures_getFeaturesBytes(swigCPtr, this);
  }
  
}
