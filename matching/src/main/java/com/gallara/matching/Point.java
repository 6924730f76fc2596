/*
 * Wraps a native point with integer x and y coordinates. Both constructors create an owned object;
 * the default one leaves the starting coordinates to native code. Getters and setters go straight
 * to native memory, with no copy kept in Java.
 */
package com.gallara.matching;

public class Point {
  private long swigCPtr;
  protected boolean swigCMemOwn;
  
  protected Point(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(Point obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  /**
   * Releases only an owned point, and zeroing the address keeps a repeat call harmless.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        GallaRaJNI.delete_Point(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public Point() {
    this(GallaRaJNI.new_Point__SWIG_0(), true);
  }
  
  public Point(int x, int y) {
    this(GallaRaJNI.new_Point__SWIG_1(x, y), true);
  }
  
  public int getX() {
    return GallaRaJNI.Point_getX(swigCPtr, this);
  }
  
  public int getY() {
    return GallaRaJNI.Point_getY(swigCPtr, this);
  }
  
  public void setX(int value) {
    GallaRaJNI.Point_setX(swigCPtr, this, value);
  }
  
  public void setY(int value) {
    GallaRaJNI.Point_setY(swigCPtr, this, value);
  }
  
}
