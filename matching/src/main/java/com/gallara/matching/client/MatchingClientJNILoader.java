package com.gallara.matching.client;

import com.google.common.io.Files;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.AccessController;
import java.security.PrivilegedAction;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.SystemUtils;

public class MatchingClientJNILoader {
    /**
     * Maps JVM architecture names onto the build label prefix, e.g. "amd64" gives "x86_64" and
     * "armv8l" gives "arm64"; other values pass through unchanged.
     */
    private static final String X_OS_ARCH =
            SystemUtils.OS_ARCH.equals("amd64") ? "x86_64" :
            (SystemUtils.OS_ARCH.startsWith("armv7") ? "armv7" :
            (SystemUtils.OS_ARCH.startsWith("armv8") ? "arm64" :
            SystemUtils.OS_ARCH));

    private static final String DEBUG_INFO =
            String.format("OS: %s, Arch: %s, VM: %s", SystemUtils.OS_NAME, SystemUtils.OS_ARCH, SystemUtils.JAVA_VM_NAME);

    private MatchingClientJNILoader() {

    }
    static {
        // The library is looked up under /<build label>/ first, then at the resource root.
        // The build label defaults to <arch>-<os>.release and can be overridden by "matching.buildLabel".
        AccessController.doPrivileged(new PrivilegedAction() {
            @Override
            public Object run() {
                if (SystemUtils.IS_OS_LINUX) {
                    // we are running on Linux
                    if (SystemUtils.JAVA_VM_NAME.startsWith("Dalvik")) {
                        // we are running on Android
                        final String buildLabel = System.getProperty("matching.buildLabel", X_OS_ARCH + "-android.release");
                        loadLibrary("gallara_matching_android", "libsnapscreen_matching_client_android.so", String.format("/%s/", buildLabel), "/");
                    } else {
                        final String buildLabel = System.getProperty("matching.buildLabel", X_OS_ARCH + "-linux.release");
                        loadLibrary("gallara_matching", "libsnapscreen_matching_client.so", String.format("/%s/", buildLabel), "/");
                    }
                } else if (SystemUtils.IS_OS_WINDOWS) {
                    // we are running on Windows
                    final String buildLabel = System.getProperty("matching.buildLabel", X_OS_ARCH + "-windows.release");
                    loadLibrary("gallara_matching", "libsnapscreen_matching_client.dll", String.format("/%s/", buildLabel), "/");
                } else if (SystemUtils.IS_OS_MAC_OSX) {
                    // we are running on Mac
                    final String buildLabel = System.getProperty("matching.buildLabel", X_OS_ARCH + "-darwin.release");
                    loadLibrary("gallara_matching", "libsnapscreen_matching_client.jnilib", String.format("/%s/", buildLabel), "/");
                } else {
                    // Thrown inside the static initializer, so the class fails to initialize and
                    // cannot be used afterwards.
                    throw new IllegalStateException(String.format("Unsupported operation system (%s)", DEBUG_INFO));
                }
                return null;
            }
        });
    }

    private static void loadLibrary(String libname, String filename, String... parents) {
        try {
            // The library path is tried first; the bundled resource is only extracted when that
            // lookup fails.
            System.loadLibrary(libname);
        } catch (UnsatisfiedLinkError ignored) {
            InputStream input = null;
            // Parents are tried in order and the first hit wins, so the build label directory
            // shadows the resource root.
            for (String parent : parents) {
                input = MatchingClientJNILoader.class.getResourceAsStream(parent + filename);
                if (input != null) {
                    break;
                }
            }
            if (input == null) {
                // Reached only when no parent held the file.
                throw new IllegalStateException(String.format("Native library not found (%s, Lib: %s)", DEBUG_INFO, filename));
            }
            // The resource is closed however the extraction ends.
            try (InputStream resource = input) {
                // A fresh temp directory per load lets the file keep its exact library name
                // without clashing with other processes; both are deleted when the VM exits.
                File tmpDir = Files.createTempDir();
                tmpDir.deleteOnExit();
                File tmpFile = new File(tmpDir, filename);
                tmpFile.deleteOnExit();
                FileUtils.copyInputStreamToFile(input, tmpFile);
                System.load(tmpFile.getAbsolutePath());
            } catch (IOException e) {
                throw new IllegalStateException(String.format("Failed to load native library (%s, Lib: %s)", DEBUG_INFO, filename));
            }
        }
    }
}
