/*
 * Wraps a native file loader, held by the address in swigCPtr; swigCMemOwn decides whether
 * delete() releases it through GallaRaJNI, either when called directly or from finalize(). The
 * public constructor also links the Java object to the native one, so native code can call Java
 * overrides of the two getters. Ownership can be handed over or taken back later.
 */
package com.gallara.matching;

public class AbstractFileLoader {
  private long swigCPtr;
  protected boolean swigCMemOwn;
  
  protected AbstractFileLoader(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(AbstractFileLoader obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  /**
   * Safe to call twice: the flag is cleared before the native release and the address is zeroed
   * after it, so a second call or the finalizer does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        GallaRaJNI.delete_AbstractFileLoader(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }
  
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    GallaRaJNI.AbstractFileLoader_change_ownership(this, swigCPtr, false);
  }
  
  public void swigTakeOwnership() {
    swigCMemOwn = true;
    GallaRaJNI.AbstractFileLoader_change_ownership(this, swigCPtr, true);
  }
  
  public String getTextFileContents(String filename) throws RuntimeException {
    return GallaRaJNI.AbstractFileLoader_getTextFileContents(swigCPtr, this, filename);
  }
  
  public String getBinaryFileContents(String filename) throws RuntimeException {
    return GallaRaJNI.AbstractFileLoader_getBinaryFileContents(swigCPtr, this, filename);
  }
  
  public AbstractFileLoader() {
    this(GallaRaJNI.new_AbstractFileLoader(), true);
    // This runs after this(...), so swigCPtr is already set when the Java object is linked to the
    // native one.
    GallaRaJNI.AbstractFileLoader_director_connect(this, swigCPtr, swigCMemOwn, true);
  }
  
}
