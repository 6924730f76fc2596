/*
 * The JNI interface of the native matching library. The build generates the JNI glue from it; the
 * Java that SWIG writes is discarded, since the wrappers in com.gallara.matching are committed.
 */
%module(directors="1") GallaRa

%{
#include "Features.h"
#include "FileLoaders.h"
#include "Geometry.h"
#include "Homography.h"
#include "ImageView.h"
#include "Preprocessor.h"

template <class T> T &vectorElement(std::vector<T> &vector, int i) {
  if (i < 0 || (size_t)i >= vector.size()) {
    throw std::out_of_range("Index out of range: " + std::to_string(i));
  }
  return vector[i];
}

extern "C" void JNICALL Java_com_gallara_matching_GallaRaJNI_swig_1module_1init(JNIEnv *jenv, jclass jcls);

// Each load of the library is a copy with statics of its own, and the JVM may bind each native to
// any copy. A copy whose director callbacks swig_module_init did not set up does so on its first call.
static void initCopy(JNIEnv *jenv, jclass jcls) {
  if (!Swig::jclass_GallaRaJNI) {
    Java_com_gallara_matching_GallaRaJNI_swig_1module_1init(jenv, jcls);
  }
}
%}

%include <std_string.i>

// A loader that gives null is a failure of the native caller, not a pending Java exception.
%typemap(directorout) std::string
%{ if (!$input) {
     throw std::runtime_error("the loader gave no contents");
   }
   const char *$1_pstr = (const char *)jenv->GetStringUTFChars($input, 0);
   if (!$1_pstr) return $null;
   $result.assign($1_pstr);
   jenv->ReleaseStringUTFChars($input, $1_pstr); %}

// Byte arrays cross as Java byte[] both ways.
%typemap(jni) ByteVector, const ByteVector & "jbyteArray"
%typemap(jtype) ByteVector, const ByteVector & "byte[]"
%typemap(jstype) ByteVector, const ByteVector & "byte[]"
%typemap(javain) const ByteVector & "$javainput"
%typemap(javaout) ByteVector { return $jnicall; }
%typemap(in) const ByteVector & (ByteVector bytes)
%{ if (!$input) {
     SWIG_JavaThrowException(jenv, SWIG_JavaNullPointerException, "null byte array");
     return $null;
   }
   bytes.resize(jenv->GetArrayLength($input));
   jenv->GetByteArrayRegion($input, 0, (jsize)bytes.size(), (jbyte *)bytes.data());
   $1 = &bytes; %}
%typemap(out) ByteVector
%{ {
     const ByteVector &bytes = $1;
     $result = jenv->NewByteArray((jsize)bytes.size());
     if ($result) jenv->SetByteArrayRegion($result, 0, (jsize)bytes.size(), (const jbyte *)bytes.data());
   } %}

// A C++ exception reaches Java as RuntimeException; a Java loader's exception as itself.
%exception {
  initCopy(jenv, jcls);
  try {
    $action
  } catch (Swig::DirectorException &e) {
    e.throwException(jenv);
    return $null;
  } catch (const std::exception &e) {
    SWIG_JavaThrowException(jenv, SWIG_JavaRuntimeException, e.what());
    return $null;
  } catch (...) {
    SWIG_JavaThrowException(jenv, SWIG_JavaRuntimeException, "unknown native error");
    return $null;
  }
}

%feature("director") AbstractFileLoader;
%feature("director") FileLoader;
%feature("director") ZipFileLoader;

%rename(pushBack) std::vector::push_back;

namespace std {
  template <class T> class vector {
  public:
    typedef size_t size_type;
    vector();
    vector(size_type n);
    size_type size() const;
    size_type capacity() const;
    void reserve(size_type n);
    bool empty() const;
    void clear();
    void push_back(const T &x);
    %extend {
      T &get(int i) { return vectorElement(*self, i); }
      void set(int i, const T &val) { vectorElement(*self, i) = val; }
    }
  };
}

%include "Geometry.h"
%template(PointVector) std::vector<Point>;
%template(QuadrangleVector) std::vector<Quadrangle>;
%include "ImageView.h"
%include "FileLoaders.h"
%include "Features.h"
%include "Homography.h"
%include "Preprocessor.h"
