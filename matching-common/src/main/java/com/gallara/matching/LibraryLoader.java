/*
 * Picks and loads the native matching library that fits the running platform. The constructor
 * reads os.arch, os.name and java.vm.name once and reduces them to an architecture string, four OS
 * flags and a text for error messages. loadClientLibrary and loadServerLibrary each choose a
 * library name, a file name and a build label from those fields, then call loadLibrary inside a
 * privileged action. loadLibrary first tries the library path; if that fails, it copies a bundled
 * resource into a new directory from createTempDir and loads that copy.
 */
package com.gallara.matching;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.AccessController;
import java.security.PrivilegedAction;

/**
 * Loads native library with respect to the current Java VM
 * and the current operation system.
 * <p>System properties of form <code>matching.X</code>
 * override default values that usually are platform dependent.
 * Supported properties are:
 * </p>
 * <ul>
 * <li><code>matching.buildLabel</code>
 * (e.g. "<code>x86_64-linux.release</code>")</li>
 * </ul>
 */
public final class LibraryLoader {

  /**
   * Normalized architecture used as the prefix of the default build label, e.g. "amd64" becomes
   * "x86_64" and "armv7l" becomes "armv7".
   */
  private final String architecture;
  private final boolean osLinux;
  private final boolean osAndroid;
  private final boolean osMacOsX;
  private final boolean osWindows;
  /**
   * Raw property values joined for error messages; a value that could not be read appears as
   * "null".
   */
  private final String debugInfo;

  public LibraryLoader() {
    String osArch = null, osName = null, javaVmName = null;
    // Read system parameters (may throw SecurityException)
    try {
      osArch = System.getProperty("os.arch");
      osName = System.getProperty("os.name");
      javaVmName = System.getProperty("java.vm.name");
    } catch (SecurityException ex) {
      // If reading is denied, all three values stay null, so the architecture becomes x86_64,
      // every OS flag is false and both load methods end in the "Unsupported operation system"
      // exception.
      System.err.println("Caught a SecurityException during initialization.");
    }

    // Determine type of architecture (defaults to x86_64)
    if (osArch == null || osArch.equals("amd64")) { // Java x86_64
      this.architecture = "x86_64";
    } else if (osArch.startsWith("armv7")) { // arm7
      this.architecture = "armv7";
    } else if (osArch.startsWith("armv8")) { // arm64
      this.architecture = "arm64";
    } else {
      // Any other value, such as "aarch64", is kept unchanged as the build label prefix.
      this.architecture = osArch;
    }

    // Determine operation system
    if (osName != null) {
      this.osLinux =
          osName.startsWith("Linux")
              || osName.startsWith("LINUX");
      // Android counts as Linux with a VM name starting with "Dalvik", so osLinux is also true
      // there; loadClientLibrary must test osAndroid before osLinux or Android would get the Linux
      // library.
      this.osAndroid =
          osLinux && javaVmName != null && javaVmName.startsWith("Dalvik");
      this.osMacOsX =
          osName.startsWith("Mac OS X");
      this.osWindows =
          osName.startsWith("Windows");
    } else {
      this.osAndroid = false;
      this.osLinux = false;
      this.osMacOsX = false;
      this.osWindows = false;
    }
    debugInfo = String.format("OS: %s, Arch: %s, VM: %s", osName, osArch, javaVmName);
  }

  public void loadClientLibrary() {
    AccessController.doPrivileged(new PrivilegedAction() {

      @Override
      public Object run() {
        // Android?
        if (osAndroid) {
          // Example: on arm64 Android without the property, the label is "arm64-android.release",
          // and the resource lookup tries "/arm64-android.release/" plus the file name, then "/"
          // plus the file name.
          String buildLabel = System.getProperty(
              "matching.buildLabel",
              architecture + "-android.release");

          loadLibrary(
              "gallara_matching_android",
              "libsnapscreen_matching_client_android.so",
              String.format("/%s/", buildLabel), "/");
        } else {
          // Linux?
          if (osLinux) {

            String buildLabel = System.getProperty(
                "matching.buildLabel",
                architecture + "-linux.release");

            loadLibrary(
                "gallara_matching",
                "libsnapscreen_matching_client.so",
                String.format("/%s/", buildLabel), "/");
          } else {
            // Windows?
            if (osWindows) {

              String buildLabel = System.getProperty(
                  "matching.buildLabel",
                  architecture + "-windows.release");

              loadLibrary(
                  "gallara_matching",
                  "libsnapscreen_matching_client.dll",
                  String.format("/%s/", buildLabel), "/");
            } else {
              // Mac OS X?
              if (osMacOsX) {

                String buildLabel = System.getProperty(
                    "matching.buildLabel",
                    architecture + "-darwin.release");

                loadLibrary(
                    "gallara_matching",
                    "libsnapscreen_matching_client.jnilib",
                    String.format("/%s/", buildLabel), "/");
              } else
                throw new IllegalStateException(
                    String.format(
                        "Unsupported operation system (%s)",
                        debugInfo));
            }
          }
        }
        return null;
      }
    });
  }

  /**
   * Unlike the client loader there is no Android branch, so an Android VM takes the Linux branch
   * and gets the Linux server library.
   */
  public void loadServerLibrary() {
    AccessController.doPrivileged(new PrivilegedAction() {

      @Override
      public Object run() {
        // Linux?
        if (osLinux) {

          String buildLabel = System.getProperty(
              "matching.buildLabel",
              architecture + "-linux.release");

          loadLibrary(
              "gallara_matching",
              "libsnapscreen_matching_server.so",
              String.format("/%s/", buildLabel), "/");
        } else {
          // Windows?
          if (osWindows) {

            String buildLabel = System.getProperty(
                "matching.buildLabel",
                architecture + "-windows.release");

            loadLibrary(
                "gallara_matching",
                "libsnapscreen_matching_server.dll",
                String.format("/%s/", buildLabel), "/");
          } else {
            // Mac OS X?
            if (osMacOsX) {

              String buildLabel = System.getProperty(
                  "matching.buildLabel",
                  architecture + "-darwin.release");

              loadLibrary(
                  "gallara_matching",
                  "libsnapscreen_matching_server.jnilib",
                  String.format("/%s/", buildLabel), "/");
            } else
              throw new IllegalStateException(
                  String.format(
                      "Unsupported operation system (%s)",
                      debugInfo));
          }
        }
        return null;
      }
    });
  }

  private void loadLibrary(
      final String libname,
      final String filename,
      final String... parents) {

    // System.loadLibrary maps the name to a platform file name on java.library.path; the embedded
    // resource is used only when that throws UnsatisfiedLinkError.
    try {
      // Try to load the library by name (from java.library.path)
      System.loadLibrary(libname);
    } catch (UnsatisfiedLinkError ignored) {
      // Use current class loader to find library filename in resources (embedded)
      InputStream input = null;
      // Parents are tried in the given order and the first one that has the resource wins, so the
      // build-label folder takes precedence over the root.
      for (String parent : parents) {
        input = this.getClass().getResourceAsStream(parent + filename);
        if (input != null)
          break; // Found library
      }

      if (input == null)
        throw new IllegalStateException(String.format(
            "Native library not found (%s, Lib: %s)",
            debugInfo, filename));

      // The resource is closed however the extraction ends
      try (InputStream resource = input) {
        // Create temp file and copy the content to the temp file; both go when the VM exits
        File tmpDir = createTempDir();
        // deleteOnExit removes entries in reverse order of registration, so the file registered
        // next is deleted before its directory, which lets the now empty directory be removed too.
        tmpDir.deleteOnExit();
        // The copy keeps the resource's file name inside its own fresh directory, so repeated
        // extractions never collide.
        File tmpFile = new File(tmpDir, filename);
        tmpFile.deleteOnExit();
        FileOutputStream output = new FileOutputStream(tmpFile);
        try {
          byte[] buffer = new byte[4096];
          int length;
          // read returns -1 only at end of stream; a zero-length read just writes nothing and the
          // loop continues.
          while ((length = input.read(buffer)) >= 0)
            output.write(buffer, 0, length);
        } finally {
          // The output is closed before System.load runs, so the extracted file is complete.
          output.close();
        }

        // Try to load the library from temp file
        System.load(tmpFile.getAbsolutePath());
      } catch (IOException e) {
        // Failures while creating, copying or closing the files are reported as
        // IllegalStateException with the platform text and the file name.
        throw new IllegalStateException(String.format(
            "Failed to load native library (%s, Lib: %s)",
            debugInfo, filename));
      }
    }
  }

  /**
   * Builds names from the current milliseconds, a dash and a counter from 0 to 9999, e.g.
   * "12345-0", then "12345-1"; mkdir returns false when the name already exists or cannot be
   * created, so the first directory it actually creates is returned, and after 10000 failures an
   * exception reports the range of names tried.
   */
  private File createTempDir() {
    File baseDir = new File(System.getProperty("java.io.tmpdir"));
    String baseName = System.currentTimeMillis() + "-";

    for (int counter = 0; counter < 10000; counter++) {
      File tempDir = new File(baseDir, baseName + counter);
      if (tempDir.mkdir())
        return tempDir;
    }
    throw new IllegalStateException("Failed to create directory within "
        + 10000 + " attempts (tried "
        + baseName + "0" + " to "
        + baseName + (10000 - 1) + ")");
  }
}
