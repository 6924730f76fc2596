/*
 * Wraps a native image built from raw bytes plus width, height, channel count and stride, from
 * fewer of these down to just the bytes, or as a copy of another ImageView. Accessors report size
 * and channels, getImageBytes returns a byte array from native code, and saveToFile writes the
 * image to a file. Instances that other classes return with ownership false are views and never
 * release the native image.
 */
package com.gallara.matching;

public class ImageView {
  private long swigCPtr;
  protected boolean swigCMemOwn;
  
  protected ImageView(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(ImageView obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  /**
   * Frees only when owned; a wrapper from ImageFeatures.getDescriptors has ownership false and
   * only drops its address.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        GallaRaJNI.delete_ImageView(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  /**
   * Stride is passed on as given; the Java side checks none of the sizes against the array length.
   */
  public ImageView(byte[] data, int width, int height, int channels, int stride) throws RuntimeException {
    this(GallaRaJNI.new_ImageView__SWIG_0(data, width, height, channels, stride), true);
  }
  
  public ImageView(byte[] data, int width, int height, int channels) throws RuntimeException {
    this(GallaRaJNI.new_ImageView__SWIG_1(data, width, height, channels), true);
  }
  
  public ImageView(byte[] data, int width, int height) throws RuntimeException {
    this(GallaRaJNI.new_ImageView__SWIG_2(data, width, height), true);
  }
  
  public ImageView(byte[] data) throws RuntimeException {
    this(GallaRaJNI.new_ImageView__SWIG_3(data), true);
  }
  
  public ImageView(ImageView other) {
    this(GallaRaJNI.new_ImageView__SWIG_4(ImageView.getCPtr(other), other), true);
  }
  
  public int getWidth() {
    return GallaRaJNI.ImageView_getWidth(swigCPtr, this);
  }
  
  public int getHeight() {
    return GallaRaJNI.ImageView_getHeight(swigCPtr, this);
  }
  
  public int getChannels() {
    return GallaRaJNI.ImageView_getChannels(swigCPtr, this);
  }
  
  public byte[] getImageBytes() throws RuntimeException {
    return GallaRaJNI.ImageView_getImageBytes(swigCPtr, this);
  }
  
  public void saveToFile(String filename) throws RuntimeException {
    GallaRaJNI.ImageView_saveToFile(swigCPtr, this, filename);
  }
  
}
