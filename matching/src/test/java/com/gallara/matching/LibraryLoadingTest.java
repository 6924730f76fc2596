/*
 * Checks how the native library is loaded. Repeated loads through LibraryLoader and the client JNI
 * loader must keep working together, the copies extracted to the temp directory must be gone once
 * the VM exits, and the library resource stream must be closed when extraction fails. The exit
 * check runs LoadAndExit in a child VM that has a temp directory of its own. The closing check
 * loads fresh copies of the loader classes through a class loader that records every resource it
 * closes.
 */
package com.gallara.matching;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.gallara.matching.client.MatchingUtils;
import java.io.File;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class LibraryLoadingTest {

  @Test
  public void eachEntryPointLoadsTheLibraryFromTheResources() throws Exception {
    // After a first client load, a new Point must read x 0.
    new LibraryLoader().loadClientLibrary();
    assertEquals(0, new Point().getX());
    // Each load is a copy of its own, and natives bound after it may go to any copy.
    for (int i = 0; i < 3; i++) {
      new LibraryLoader().loadClientLibrary();
      new LibraryLoader().loadServerLibrary();
    }
    // Initialising the client JNI loader class loads once more, and calls through MatchingUtils
    // must still work after it.
    Class.forName("com.gallara.matching.client.MatchingClientJNILoader");
    assertEquals(2, MatchingUtils.newImageView(new byte[12], 2, 2, 3).getWidth());

    // The subclass opens the archive without a password and its override supplies the config, so
    // the callback must still work after many loads.
    ZipFileLoader loader = new ZipFileLoader(new File(getClass().getResource("/secret.zip").toURI()).getPath()) {
      @Override
      public String getTextFileContents(String filename) {
        return "{\"minPointsToMatch\": 5}";
      }
    };
    assertEquals(5, new HomographyEstimationParameters(loader, "any.json").getMinPointsToMatch());
  }

  /** Loads the library through both loaders, in a VM of its own, and exits. */
  public static class LoadAndExit {
    /**
     * Runs in the child VM: it loads through both loaders and returns, so the VM exits normally.
     */
    public static void main(String[] args) throws Exception {
      new LibraryLoader().loadClientLibrary();
      Class.forName("com.gallara.matching.client.MatchingClientJNILoader");
      assertEquals(0, new Point().getX());
    }
  }

  @Test
  public void theExtractedCopiesAreDeletedWhenTheVmExits() throws Exception {
    File tmpdir = Files.createTempDirectory("matching").toFile();
    // The child gets the new directory as java.io.tmpdir and the same class path as this VM.
    Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Djava.io.tmpdir=" + tmpdir,
        "-cp", System.getProperty("java.class.path"), LoadAndExit.class.getName()).inheritIO().start();
    // Exit code 0 and an empty directory show that the extracted copies were deleted at exit.
    assertEquals(0, process.waitFor());
    assertArrayEquals(new String[0], tmpdir.list());
    tmpdir.delete();
  }

  @Test
  public void theResourceIsClosedWhenNoTempDirectoryCanBeMade() throws Exception {
    // Turns the class path into URLs so the loader classes can be loaded anew, apart from the
    // copies already initialised here.
    String[] entries = System.getProperty("java.class.path").split(File.pathSeparator);
    URL[] classPath = new URL[entries.length];
    for (int i = 0; i < entries.length; i++) {
      classPath[i] = new File(entries[i]).toURI().toURL();
    }
    File notADirectory = File.createTempFile("matching", ".txt");
    String tmpdir = System.getProperty("java.io.tmpdir");
    // Points the temp directory at a plain file so no directory can be made there; the finally
    // block restores it.
    System.setProperty("java.io.tmpdir", notADirectory.getPath());
    try {
      for (String loader : new String[] {"com.gallara.matching.LibraryLoader", "com.gallara.matching.client.MatchingClientJNILoader"}) {
        List<String> closed = new ArrayList<>();
        // With a null parent, classes come only from these URLs, so each loader class is
        // initialised anew, and every stream it opens records its name when closed.
        try (URLClassLoader classLoader = new URLClassLoader(classPath, null) {
          @Override
          public InputStream getResourceAsStream(String name) {
            InputStream input = super.getResourceAsStream(name);
            return input == null ? null : new FilterInputStream(input) {
              @Override
              public void close() throws IOException {
                closed.add(name);
                super.close();
              }
            };
          }
        }) {
          // Either initialising the class or the invoked method may fail, and both failures are
          // caught below.
          Class<?> type = Class.forName(loader, true, classLoader);
          type.getMethod("loadClientLibrary").invoke(type.getConstructor().newInstance());
          fail(loader + " loaded the library without a temp directory");
        } catch (ExceptionInInitializerError | InvocationTargetException expected) {
          // Whichever step failed, the library resource stream must have been closed.
          assertTrue(loader + " left the resource open", closed.contains("libsnapscreen_matching_client.so"));
        }
      }
    } finally {
      System.setProperty("java.io.tmpdir", tmpdir);
      notADirectory.delete();
    }
  }
}
