/*
 * Specialises the file loader for a root directory and keeps its own native address beside the
 * upcast one held by AbstractFileLoader. Reads go to native code, with explicit native calls for
 * Java subclasses, and two static helpers split a path. Deletion releases the derived object
 * first, then lets the base class clear its own address.
 */
package com.gallara.matching;

public class FileLoader extends AbstractFileLoader {
  /**
   * Shadows the base field: this holds the derived address, while the base holds the address
   * returned by FileLoader_SWIGUpcast.
   */
  private long swigCPtr;
  
  protected FileLoader(long cPtr, boolean cMemoryOwn) {
    super(GallaRaJNI.FileLoader_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(FileLoader obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        GallaRaJNI.delete_FileLoader(swigCPtr);
      }
      swigCPtr = 0;
    }
    // By now swigCMemOwn is false, so the base only zeroes its address and does not release the
    // native object a second time.
    super.delete();
  }
  
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }
  
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    GallaRaJNI.FileLoader_change_ownership(this, swigCPtr, false);
  }
  
  public void swigTakeOwnership() {
    swigCMemOwn = true;
    GallaRaJNI.FileLoader_change_ownership(this, swigCPtr, true);
  }
  
  public FileLoader(String root_dir) {
    this(GallaRaJNI.new_FileLoader(root_dir), true);
    GallaRaJNI.FileLoader_director_connect(this, swigCPtr, swigCMemOwn, true);
  }
  
  // Java subclasses call the explicit native implementation so the director does not recurse back into Java
  public String getTextFileContents(String filename) throws RuntimeException {
    return (getClass() == FileLoader.class) ? GallaRaJNI.FileLoader_getTextFileContents(swigCPtr, this, filename) : GallaRaJNI.FileLoader_getTextFileContentsSwigExplicitFileLoader(swigCPtr, this, filename);
  }
  
  /**
   * Uses the same exact-class dispatch as getTextFileContents.
   */
  public String getBinaryFileContents(String filename) throws RuntimeException {
    return (getClass() == FileLoader.class) ? GallaRaJNI.FileLoader_getBinaryFileContents(swigCPtr, this, filename) : GallaRaJNI.FileLoader_getBinaryFileContentsSwigExplicitFileLoader(swigCPtr, this, filename);
  }
  
  public static String getDirectory(String path) {
    return GallaRaJNI.FileLoader_getDirectory(path);
  }
  
  public static String getFilename(String path) {
    return GallaRaJNI.FileLoader_getFilename(path);
  }
  
}
