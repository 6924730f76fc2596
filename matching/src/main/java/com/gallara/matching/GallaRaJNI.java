/*
 * Declares the Java side of a JNI bridge, where each native method stands for one native
 * constructor, destructor, member call or field access, and the wrapper classes in this package
 * call them with the raw native pointer they hold. Constructors and most object-returning calls
 * hand back an address as a long, which the caller wraps together with an ownership flag; the
 * matching delete_ method frees it. The static SwigDirector_ methods run the other way, letting
 * native code call back into Java loader objects. Loading the class runs swig_module_init, so the
 * native library has to be bound before first use.
 */
package com.gallara.matching;

public class GallaRaJNI {
    /**
     * Returns the address of a newly allocated native Point as a long; whoever wraps it with
     * ownership becomes responsible for freeing it through delete_Point. The two overloads differ
     * only by the two int arguments of the second.
     */
    public final static native long new_Point__SWIG_0();

    public final static native long new_Point__SWIG_1(int jarg1, int jarg2);

    /**
     * Instance calls take the raw pointer first and the Java wrapper second; passing the wrapper
     * keeps it reachable for the whole call, so its finalizer cannot free the native object while
     * native code is still using it.
     */
    public final static native int Point_getX(long jarg1, Point jarg1_);

    public final static native int Point_getY(long jarg1, Point jarg1_);

    public final static native void Point_setX(long jarg1, Point jarg1_, int jarg2);

    public final static native void Point_setY(long jarg1, Point jarg1_, int jarg2);

    /**
     * Frees the native Point at the given address; calling it twice for one address would free the
     * same memory twice, which is why the wrappers clear their ownership flag before calling the
     * delete_ natives.
     */
    public final static native void delete_Point(long jarg1);

    public final static native long new_Quadrangle__SWIG_0();

    /**
     * Each of the four corners arrives as pointer plus wrapper, as Quadrangle's four-Point
     * constructor passes them via Point.getCPtr, so a null Point arrives here as address 0.
     */
    public final static native long new_Quadrangle__SWIG_1(long jarg1, Point jarg1_, long jarg2, Point jarg2_, long jarg3, Point jarg3_, long jarg4, Point jarg4_);

    /**
     * A failure on the native side reaches the Java caller as this unchecked RuntimeException
     * rather than as a return code. Quadrangle.getPointAt wraps the returned address without
     * ownership.
     */
    public final static native long Quadrangle_getPointAt(long jarg1, Quadrangle jarg1_, int jarg2) throws RuntimeException;

    public final static native void Quadrangle_setPointAt(long jarg1, Quadrangle jarg1_, int jarg2, long jarg3, Point jarg3_) throws RuntimeException;

    public final static native boolean Quadrangle_getAccepted(long jarg1, Quadrangle jarg1_);

    public final static native void Quadrangle_setAccepted(long jarg1, Quadrangle jarg1_, boolean jarg2);

    public final static native void delete_Quadrangle(long jarg1);

    /**
     * ImageView has five native constructors: the first four take the image bytes followed by
     * four, three, two or no further ints, and __SWIG_4 builds one from an existing ImageView's
     * pointer. Each returns an address that needs a matching delete_ImageView.
     */
    public final static native long new_ImageView__SWIG_0(byte[] jarg1, int jarg2, int jarg3, int jarg4, int jarg5) throws RuntimeException;

    public final static native long new_ImageView__SWIG_1(byte[] jarg1, int jarg2, int jarg3, int jarg4) throws RuntimeException;

    public final static native long new_ImageView__SWIG_2(byte[] jarg1, int jarg2, int jarg3) throws RuntimeException;

    public final static native long new_ImageView__SWIG_3(byte[] jarg1) throws RuntimeException;

    public final static native long new_ImageView__SWIG_4(long jarg1, ImageView jarg1_);

    public final static native void delete_ImageView(long jarg1);

    public final static native int ImageView_getWidth(long jarg1, ImageView jarg1_);

    public final static native int ImageView_getHeight(long jarg1, ImageView jarg1_);

    public final static native int ImageView_getChannels(long jarg1, ImageView jarg1_);

    /**
     * Returns the image data as a Java byte array rather than as an address, so the caller has
     * nothing to free afterward.
     */
    public final static native byte[] ImageView_getImageBytes(long jarg1, ImageView jarg1_) throws RuntimeException;

    public final static native void ImageView_saveToFile(long jarg1, ImageView jarg1_, String jarg2) throws RuntimeException;

    public final static native void delete_AbstractFileLoader(long jarg1);

    public final static native String AbstractFileLoader_getTextFileContents(long jarg1, AbstractFileLoader jarg1_, String jarg2) throws RuntimeException;

    public final static native String AbstractFileLoader_getBinaryFileContents(long jarg1, AbstractFileLoader jarg1_, String jarg2) throws RuntimeException;

    /**
     * Creates the native object behind a Java AbstractFileLoader; director_connect then ties it to
     * the Java instance so that native calls to its two reads are routed to Java through the
     * SwigDirector_ methods below.
     */
    public final static native long new_AbstractFileLoader();

    /**
     * mem_own records whether Java owns the native object; weak_global selects a weak global
     * reference, which by itself does not keep the Java object from being collected.
     */
    public final static native void AbstractFileLoader_director_connect(AbstractFileLoader obj, long cptr, boolean mem_own, boolean weak_global);

    /**
     * take_or_release switches the connection between the ownership modes set up by
     * director_connect.
     */
    public final static native void AbstractFileLoader_change_ownership(AbstractFileLoader obj, long cptr, boolean take_or_release);

    public final static native long new_FileLoader(String jarg1);

    public final static native void delete_FileLoader(long jarg1);

    public final static native String FileLoader_getTextFileContents(long jarg1, FileLoader jarg1_, String jarg2) throws RuntimeException;

    /**
     * The SwigExplicit variants call the native class's own implementation without virtual
     * dispatch, so a Java override that delegates to its superclass is not routed back into
     * itself.
     */
    public final static native String FileLoader_getTextFileContentsSwigExplicitFileLoader(long jarg1, FileLoader jarg1_, String jarg2) throws RuntimeException;

    public final static native String FileLoader_getBinaryFileContents(long jarg1, FileLoader jarg1_, String jarg2) throws RuntimeException;

    public final static native String FileLoader_getBinaryFileContentsSwigExplicitFileLoader(long jarg1, FileLoader jarg1_, String jarg2) throws RuntimeException;

    /**
     * Static helpers that take no object pointer; each returns a string derived from the given
     * one.
     */
    public final static native String FileLoader_getDirectory(String jarg1);

    public final static native String FileLoader_getFilename(String jarg1);

    public final static native void FileLoader_director_connect(FileLoader obj, long cptr, boolean mem_own, boolean weak_global);

    public final static native void FileLoader_change_ownership(FileLoader obj, long cptr, boolean take_or_release);

    /**
     * The one-argument overload omits the second String of __SWIG_0; both declare
     * RuntimeException, so a native failure during construction arrives as an exception.
     */
    public final static native long new_ZipFileLoader__SWIG_0(String jarg1, String jarg2) throws RuntimeException;

    public final static native long new_ZipFileLoader__SWIG_1(String jarg1) throws RuntimeException;

    public final static native void delete_ZipFileLoader(long jarg1);

    public final static native String ZipFileLoader_getTextFileContents(long jarg1, ZipFileLoader jarg1_, String jarg2) throws RuntimeException;

    public final static native String ZipFileLoader_getTextFileContentsSwigExplicitZipFileLoader(long jarg1, ZipFileLoader jarg1_, String jarg2) throws RuntimeException;

    public final static native String ZipFileLoader_getBinaryFileContents(long jarg1, ZipFileLoader jarg1_, String jarg2) throws RuntimeException;

    public final static native String ZipFileLoader_getBinaryFileContentsSwigExplicitZipFileLoader(long jarg1, ZipFileLoader jarg1_, String jarg2) throws RuntimeException;

    public final static native void ZipFileLoader_director_connect(ZipFileLoader obj, long cptr, boolean mem_own, boolean weak_global);

    public final static native void ZipFileLoader_change_ownership(ZipFileLoader obj, long cptr, boolean take_or_release);

    /**
     * Sizes and capacities come back as long and reserve takes a long, while get and set index
     * with int, so an element above Integer.MAX_VALUE cannot be reached through get or set.
     */
    public final static native long new_PointVector__SWIG_0();

    public final static native long new_PointVector__SWIG_1(long jarg1);

    public final static native long PointVector_size(long jarg1, PointVector jarg1_);

    public final static native long PointVector_capacity(long jarg1, PointVector jarg1_);

    public final static native void PointVector_reserve(long jarg1, PointVector jarg1_, long jarg2);

    public final static native boolean PointVector_empty(long jarg1, PointVector jarg1_);

    public final static native void PointVector_clear(long jarg1, PointVector jarg1_);

    public final static native void PointVector_pushBack(long jarg1, PointVector jarg1_, long jarg2, Point jarg2_);

    /**
     * PointVector.get wraps the returned address without ownership, so freeing it is left to the
     * native side.
     */
    public final static native long PointVector_get(long jarg1, PointVector jarg1_, int jarg2);

    public final static native void PointVector_set(long jarg1, PointVector jarg1_, int jarg2, long jarg3, Point jarg3_);

    public final static native void delete_PointVector(long jarg1);

    public final static native long new_QuadrangleVector__SWIG_0();

    public final static native long new_QuadrangleVector__SWIG_1(long jarg1);

    public final static native long QuadrangleVector_size(long jarg1, QuadrangleVector jarg1_);

    public final static native long QuadrangleVector_capacity(long jarg1, QuadrangleVector jarg1_);

    public final static native void QuadrangleVector_reserve(long jarg1, QuadrangleVector jarg1_, long jarg2);

    public final static native boolean QuadrangleVector_empty(long jarg1, QuadrangleVector jarg1_);

    public final static native void QuadrangleVector_clear(long jarg1, QuadrangleVector jarg1_);

    public final static native void QuadrangleVector_pushBack(long jarg1, QuadrangleVector jarg1_, long jarg2, Quadrangle jarg2_);

    public final static native long QuadrangleVector_get(long jarg1, QuadrangleVector jarg1_, int jarg2);

    public final static native void QuadrangleVector_set(long jarg1, QuadrangleVector jarg1_, int jarg2, long jarg3, Quadrangle jarg3_);

    public final static native void delete_QuadrangleVector(long jarg1);

    /**
     * ImageFeatures can be built three ways: from another ImageFeatures pointer, from a
     * PointVector and an ImageView, or from a byte array; only the last two declare
     * RuntimeException.
     */
    public final static native long new_ImageFeatures__SWIG_0(long jarg1, ImageFeatures jarg1_);

    public final static native long new_ImageFeatures__SWIG_1(long jarg1, PointVector jarg1_, long jarg2, ImageView jarg2_) throws RuntimeException;

    public final static native long new_ImageFeatures__SWIG_2(byte[] jarg1) throws RuntimeException;

    public final static native long ImageFeatures_getKeypoints(long jarg1, ImageFeatures jarg1_);

    public final static native long ImageFeatures_getDescriptors(long jarg1, ImageFeatures jarg1_);

    public final static native byte[] ImageFeatures_getFeaturesBytes(long jarg1, ImageFeatures jarg1_) throws RuntimeException;

    public final static native void delete_ImageFeatures(long jarg1);

    public final static native long new_ImageFeaturesSequence__SWIG_0();

    public final static native long new_ImageFeaturesSequence__SWIG_1(byte[] jarg1) throws RuntimeException;

    /**
     * Adds a features object by pointer plus a long third argument; getFeatures and getTimestamp
     * then read entries back by int index, and size reports the count as an int.
     */
    public final static native void ImageFeaturesSequence_add__SWIG_0(long jarg1, ImageFeaturesSequence jarg1_, long jarg2, ImageFeatures jarg2_, long jarg3);

    public final static native int ImageFeaturesSequence_size(long jarg1, ImageFeaturesSequence jarg1_);

    public final static native long ImageFeaturesSequence_getFeatures(long jarg1, ImageFeaturesSequence jarg1_, int jarg2);

    public final static native long ImageFeaturesSequence_getTimestamp(long jarg1, ImageFeaturesSequence jarg1_, int jarg2);

    public final static native byte[] ImageFeaturesSequence_getFeaturesSequenceBytes(long jarg1, ImageFeaturesSequence jarg1_) throws RuntimeException;

    public final static native void delete_ImageFeaturesSequence(long jarg1);

    /**
     * Takes an AbstractFileLoader address and a String, so a Java subclass connected through
     * director_connect can be passed here.
     */
    public final static native long new_FeaturesExtractor(long jarg1, AbstractFileLoader jarg1_, String jarg2) throws RuntimeException;

    public final static native long FeaturesExtractor_detectAndCompute(long jarg1, FeaturesExtractor jarg1_, long jarg2, ImageView jarg2_) throws RuntimeException;

    public final static native void delete_FeaturesExtractor(long jarg1);

    public final static native long new_HomographyEstimator();

    /**
     * Takes two ImageFeatures and a parameter object, each as pointer plus wrapper, and returns an
     * address for the caller to wrap.
     */
    public final static native long HomographyEstimator_estimate(long jarg1, HomographyEstimator jarg1_, long jarg2, ImageFeatures jarg2_, long jarg3, ImageFeatures jarg3_, long jarg4, HomographyEstimationParameters jarg4_) throws RuntimeException;

    public final static native void delete_HomographyEstimator(long jarg1);

    /**
     * __SWIG_0 adds the int that ScreenQuadrangleFinder passes as numRotations;
     * ScreenQuadrangleFinder wraps the result of both overloads with ownership.
     */
    public final static native long ScreenQuadrangleFinder_findScreenQuadrangle__SWIG_0(long jarg1, ScreenQuadrangleFinder jarg1_, long jarg2, ImageView jarg2_, int jarg3) throws RuntimeException;

    public final static native long ScreenQuadrangleFinder_findScreenQuadrangle__SWIG_1(long jarg1, ScreenQuadrangleFinder jarg1_, long jarg2, ImageView jarg2_) throws RuntimeException;

    public final static native long ScreenQuadrangleFinder_findScreenQuadrangles(long jarg1, ScreenQuadrangleFinder jarg1_, long jarg2, ImageView jarg2_) throws RuntimeException;

    public final static native void ScreenQuadrangleFinder_resetSession(long jarg1, ScreenQuadrangleFinder jarg1_);

    public final static native void delete_ScreenQuadrangleFinder(long jarg1);

    public final static native long new_ImagePreprocessorSettings();

    /**
     * Only getCropQuadrangle declares RuntimeException; isCropQuadrangleSet lets a caller check
     * for a crop quadrangle before reading it.
     */
    public final static native boolean ImagePreprocessorSettings_isCropQuadrangleSet(long jarg1, ImagePreprocessorSettings jarg1_);

    public final static native long ImagePreprocessorSettings_getCropQuadrangle(long jarg1, ImagePreprocessorSettings jarg1_) throws RuntimeException;

    public final static native void ImagePreprocessorSettings_setCropQuadrangle(long jarg1, ImagePreprocessorSettings jarg1_, long jarg2, Quadrangle jarg2_);

    public final static native void delete_ImagePreprocessorSettings(long jarg1);

    public final static native long new_ImagePreprocessor(long jarg1, AbstractFileLoader jarg1_, String jarg2) throws RuntimeException;

    public final static native long ImagePreprocessor_preprocessImage__SWIG_0(long jarg1, ImagePreprocessor jarg1_, long jarg2, ImageView jarg2_, long jarg3, ImagePreprocessorSettings jarg3_) throws RuntimeException;

    public final static native long ImagePreprocessor_preprocessImage__SWIG_1(long jarg1, ImagePreprocessor jarg1_, long jarg2, ImageView jarg2_) throws RuntimeException;

    /**
     * The only native here that yields a ScreenQuadrangleFinder address, and that class has no
     * public constructor of its own.
     */
    public final static native long ImagePreprocessor_createScreenQuadrangleFinder(long jarg1, ImagePreprocessor jarg1_);

    public final static native void delete_ImagePreprocessor(long jarg1);

    /**
     * Each _set/_get pair reads or writes one public data member of the native object directly,
     * with no checks on the Java side.
     */
    public final static native void HomographyQuality_numInliers_set(long jarg1, HomographyQuality jarg1_, int jarg2);

    public final static native int HomographyQuality_numInliers_get(long jarg1, HomographyQuality jarg1_);

    public final static native void HomographyQuality_numOutliers_set(long jarg1, HomographyQuality jarg1_, int jarg2);

    public final static native int HomographyQuality_numOutliers_get(long jarg1, HomographyQuality jarg1_);

    public final static native void HomographyQuality_quality_set(long jarg1, HomographyQuality jarg1_, double jarg2);

    public final static native double HomographyQuality_quality_get(long jarg1, HomographyQuality jarg1_);

    public final static native long new_HomographyQuality();

    public final static native void delete_HomographyQuality(long jarg1);

    public final static native long new_HomographyEstimationParameters__SWIG_0();

    /**
     * The loader-and-String form may throw while constructing; the no-argument form declares no
     * exception.
     */
    public final static native long new_HomographyEstimationParameters__SWIG_1(long jarg1, AbstractFileLoader jarg1_, String jarg2) throws RuntimeException;

    public final static native void HomographyEstimationParameters_ransacThreshold_set(long jarg1, HomographyEstimationParameters jarg1_, double jarg2);

    public final static native double HomographyEstimationParameters_ransacThreshold_get(long jarg1, HomographyEstimationParameters jarg1_);

    public final static native void HomographyEstimationParameters_maxMatchHammingDistance_set(long jarg1, HomographyEstimationParameters jarg1_, int jarg2);

    public final static native int HomographyEstimationParameters_maxMatchHammingDistance_get(long jarg1, HomographyEstimationParameters jarg1_);

    public final static native void HomographyEstimationParameters_minPointsToMatch_set(long jarg1, HomographyEstimationParameters jarg1_, int jarg2);

    public final static native int HomographyEstimationParameters_minPointsToMatch_get(long jarg1, HomographyEstimationParameters jarg1_);

    public final static native void HomographyEstimationParameters_iterCount_set(long jarg1, HomographyEstimationParameters jarg1_, int jarg2);

    public final static native int HomographyEstimationParameters_iterCount_get(long jarg1, HomographyEstimationParameters jarg1_);

    public final static native void delete_HomographyEstimationParameters(long jarg1);

    /**
     * Converts a FileLoader or ZipFileLoader address into the address of its base class, which
     * under C++ inheritance can differ from the original, so the converted value must be used
     * wherever a base pointer is expected.
     */
    public final static native long FileLoader_SWIGUpcast(long jarg1);

    public final static native long ZipFileLoader_SWIGUpcast(long jarg1);

    /**
     * Called from native code when it invokes a read on a Java-backed loader; each one forwards to
     * the Java method, so a subclass override is what runs.
     */
    public static String SwigDirector_AbstractFileLoader_getTextFileContents(AbstractFileLoader self, String filename) throws RuntimeException {
        return self.getTextFileContents(filename);
    }

    public static String SwigDirector_AbstractFileLoader_getBinaryFileContents(AbstractFileLoader self, String filename) throws RuntimeException {
        return self.getBinaryFileContents(filename);
    }

    public static String SwigDirector_FileLoader_getTextFileContents(FileLoader self, String filename) throws RuntimeException {
        return self.getTextFileContents(filename);
    }

    public static String SwigDirector_FileLoader_getBinaryFileContents(FileLoader self, String filename) throws RuntimeException {
        return self.getBinaryFileContents(filename);
    }

    public static String SwigDirector_ZipFileLoader_getTextFileContents(ZipFileLoader self, String filepath) throws RuntimeException {
        return self.getTextFileContents(filepath);
    }

    public static String SwigDirector_ZipFileLoader_getBinaryFileContents(ZipFileLoader self, String filepath) throws RuntimeException {
        return self.getBinaryFileContents(filepath);
    }

    private final static native void swig_module_init();

    static {
        // Runs once when the class is initialised; if the native library is not yet loaded, this
        // call fails with UnsatisfiedLinkError and the class cannot be used.
        swig_module_init();
    }
}
