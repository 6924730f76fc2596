/*
 * Keeps an ordered native list of ImageFeatures, each paired with a long timestamp. add appends an
 * entry, and size, getFeatures and getTimestamp read entries back by index.
 * getFeaturesSequenceBytes returns the list as a byte array, and the byte[] constructor builds a
 * sequence from such data.
 */
package com.gallara.matching;

public class ImageFeaturesSequence {
  private long swigCPtr;
  protected boolean swigCMemOwn;
  
  protected ImageFeaturesSequence(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(ImageFeaturesSequence obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        GallaRaJNI.delete_ImageFeaturesSequence(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public ImageFeaturesSequence() {
    this(GallaRaJNI.new_ImageFeaturesSequence__SWIG_0(), true);
  }
  
  public ImageFeaturesSequence(byte[] data) throws RuntimeException {
    this(GallaRaJNI.new_ImageFeaturesSequence__SWIG_1(data), true);
  }
  
  public void add(ImageFeatures features, long timestamp) {
    GallaRaJNI.ImageFeaturesSequence_add__SWIG_0(swigCPtr, this, ImageFeatures.getCPtr(features), features, timestamp);
  }
  
  public int size() {
    return GallaRaJNI.ImageFeaturesSequence_size(swigCPtr, this);
  }
  
  /**
   * Valid indices run from 0 to size() - 1, and nothing on the Java side checks this. The returned
   * wrapper does not own the entry, so deleting it leaves the sequence intact.
   */
  public ImageFeatures getFeatures(int index) {
    return new ImageFeatures(GallaRaJNI.ImageFeaturesSequence_getFeatures(swigCPtr, this, index), false);
  }
  
  public long getTimestamp(int index) {
    return GallaRaJNI.ImageFeaturesSequence_getTimestamp(swigCPtr, this, index);
  }
  
  public byte[] getFeaturesSequenceBytes() throws RuntimeException {
    return GallaRaJNI.ImageFeaturesSequence_getFeaturesSequenceBytes(swigCPtr, this);
  }
  
}
