/*
 * Checks the file loaders that hand config text and bytes to the native library. The tests cover a
 * directory-rooted FileLoader, splitting paths at the last slash, and a zip loader for
 * password-protected entries. They also cover Java subclasses whose overrides the native side
 * calls back into, where a Java exception must come back to the caller unchanged.
 */
package com.gallara.matching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileLoaderTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @BeforeClass
  public static void loadLibrary() {
    new LibraryLoader().loadClientLibrary();
  }

  /**
   * Resolves the test resource to a file path, since ZipFileLoader is given a path.
   */
  private static String zipFile() throws Exception {
    return new File(FileLoaderTest.class.getResource("/secret.zip").toURI()).getPath();
  }

  @Test
  public void fileLoaderReadsBelowItsRoot() throws Exception {
    Files.write(folder.newFile("a.json").toPath(), "{\"x\": 1}".getBytes(StandardCharsets.UTF_8));
    // The root may end with a slash and the name may start with one; both forms reach the same
    // file.
    assertEquals("{\"x\": 1}", new FileLoader(folder.getRoot().getPath()).getTextFileContents("a.json"));
    assertEquals("{\"x\": 1}", new FileLoader(folder.getRoot() + "/").getBinaryFileContents("/a.json"));

    // A missing file throws with its name in the message.
    RuntimeException e = assertThrows(RuntimeException.class,
        () -> new FileLoader(folder.getRoot().getPath()).getTextFileContents("missing.json"));
    assertTrue(e.getMessage().contains("missing.json"));
  }

  @Test
  public void pathsSplitAtTheLastSlash() {
    // Everything before the last slash is the directory and the rest is the name; a name with no
    // slash gets an empty directory.
    assertEquals("a/b", FileLoader.getDirectory("a/b/c.json"));
    assertEquals("c.json", FileLoader.getFilename("a/b/c.json"));
    assertEquals("", FileLoader.getDirectory("c.json"));
    assertEquals("c.json", FileLoader.getFilename("c.json"));
  }

  @Test
  public void zipLoaderReadsAnEncryptedEntryWithThePassword() throws Exception {
    // Reads an entry encrypted with the given password; text and binary reads give the same
    // content.
    ZipFileLoader loader = new ZipFileLoader(zipFile(), "secret");
    assertEquals("hello zip\n", loader.getTextFileContents("secret.txt"));
    assertEquals("hello zip\n", loader.getBinaryFileContents("secret.txt"));
  }

  @Test
  public void zipLoaderFailuresThrow() throws Exception {
    String zip = zipFile();
    // A wrong password, no password and a missing entry throw on reading, while a missing archive
    // already throws in the constructor.
    assertThrows(RuntimeException.class, () -> new ZipFileLoader(zip, "wrong").getTextFileContents("secret.txt"));
    assertThrows(RuntimeException.class, () -> new ZipFileLoader(zip).getTextFileContents("secret.txt"));
    assertThrows(RuntimeException.class, () -> new ZipFileLoader(zip, "secret").getTextFileContents("missing.txt"));
    assertThrows(RuntimeException.class, () -> new ZipFileLoader(folder.getRoot() + "/missing.zip"));
  }

  @Test
  public void nativeCodeReadsThroughJavaOverrides() {
    // The native parameters reader takes its text through this Java override instead of the disk,
    // so iterCount 7 comes from the returned string.
    FileLoader loader = new FileLoader(folder.getRoot().getPath()) {
      @Override
      public String getTextFileContents(String filename) {
        return "{\"iterCount\": 7}";
      }
    };
    assertEquals(7, new HomographyEstimationParameters(loader, "any.json").getIterCount());
  }

  @Test
  public void exceptionOfAJavaLoaderReachesTheCallerAsItself() {
    // An exception thrown by a Java loader called from native code must reach the caller with its
    // own type and message, not wrapped.
    AbstractFileLoader loader = new AbstractFileLoader() {
      @Override
      public String getTextFileContents(String filename) {
        throw new IllegalStateException("no " + filename);
      }
    };
    IllegalStateException e = assertThrows(IllegalStateException.class,
        () -> new HomographyEstimationParameters(loader, "any.json"));
    assertEquals("no any.json", e.getMessage());
  }
}
