package com.gallara.matching;

/**
 * A class that is used to get contents of files from within a ZIP file.
 */
public class ZipFileLoader extends AbstractFileLoader {
	/**
	 * Native object address; zero once delete() has run, and every later call then skips the
	 * native free.
	 */
	private long swigCPtr;
	
    protected ZipFileLoader(long cPtr, boolean cMemoryOwn) {
      // The base class gets the upcast pointer to its own native part; this class keeps the
      // derived one.
      super(GallaRaJNI.ZipFileLoader_SWIGUpcast(cPtr), cMemoryOwn);
      swigCPtr = cPtr;
    }
    
    protected static long getCPtr(ZipFileLoader obj) {
      return (obj == null) ? 0 : obj.swigCPtr;
    }
    
    @Override
    protected void finalize() {
      delete();
    }
    
    @Override
    public synchronized void delete() {
      if (swigCPtr != 0) {
        if (swigCMemOwn) {
          // The flag is cleared before the native delete and the pointer zeroed after it, so an
          // explicit delete() followed by finalize() frees native memory once.
          swigCMemOwn = false;
          GallaRaJNI.delete_ZipFileLoader(swigCPtr);
        }
        swigCPtr = 0;
      }
      super.delete();
    }
    
    @Override
    protected void swigDirectorDisconnect() {
      swigCMemOwn = false;
      delete();
    }
    
    @Override
    public void swigReleaseOwnership() {
      swigCMemOwn = false;
      GallaRaJNI.ZipFileLoader_change_ownership(this, swigCPtr, false);
    }
    
    @Override
    public void swigTakeOwnership() {
      swigCMemOwn = true;
      GallaRaJNI.ZipFileLoader_change_ownership(this, swigCPtr, true);
    }

/**
 * Constructs a new <tt>ZipFileLoader</tt> object that will load files from the ZIP file with the specified name.
 */
	public ZipFileLoader(String zipFilename, String password) throws RuntimeException {
		this(GallaRaJNI.new_ZipFileLoader__SWIG_0(zipFilename, password), true);
		// Connected only after the native object exists, so native calls can reach overrides in
		// Java subclasses.
		GallaRaJNI.ZipFileLoader_director_connect(this, swigCPtr, swigCMemOwn, true);
	}
	
	public ZipFileLoader(String zipFilename) throws RuntimeException {
		this(GallaRaJNI.new_ZipFileLoader__SWIG_1(zipFilename), true);
		GallaRaJNI.ZipFileLoader_director_connect(this, swigCPtr, swigCMemOwn, true);
	}

 /**
   * Returns the contents of the specified file in the provided ZIP file.
   * @throws RuntimeException if unable to read the specified file
   */
	@Override
	public String getTextFileContents(String filename) throws RuntimeException {
		{
			// Exact-class check: a subclass gets the non-virtual base version, so native dispatch
			// does not loop back into its Java override.
			return (getClass() == ZipFileLoader.class) ? GallaRaJNI.ZipFileLoader_getTextFileContents(swigCPtr, this, filename) : GallaRaJNI.ZipFileLoader_getTextFileContentsSwigExplicitZipFileLoader(swigCPtr, this, filename);
		}
	}

	@Override
	public String getBinaryFileContents(String filename) throws RuntimeException {
		{
			return (getClass() == ZipFileLoader.class) ? GallaRaJNI.ZipFileLoader_getBinaryFileContents(swigCPtr, this, filename) : GallaRaJNI.ZipFileLoader_getBinaryFileContentsSwigExplicitZipFileLoader(swigCPtr, this, filename);
		}
	}
}
