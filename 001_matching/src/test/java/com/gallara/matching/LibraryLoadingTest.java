package com.gallara.matching;

import static org.junit.Assert.assertEquals;

import com.gallara.matching.client.MatchingUtils;
import java.io.File;
import org.junit.Test;

public class LibraryLoadingTest {

  @Test
  public void eachEntryPointLoadsTheLibraryFromTheResources() throws Exception {
    new LibraryLoader().loadClientLibrary();
    assertEquals(0, new Point().getX());
    // Each load is a copy of its own, and natives bound after it may go to any copy.
    for (int i = 0; i < 3; i++) {
      new LibraryLoader().loadClientLibrary();
      new LibraryLoader().loadServerLibrary();
    }
    Class.forName("com.gallara.matching.client.MatchingClientJNILoader");
    assertEquals(2, MatchingUtils.newImageView(new byte[12], 2, 2, 3).getWidth());

    ZipFileLoader loader = new ZipFileLoader(new File(getClass().getResource("/secret.zip").toURI()).getPath()) {
      @Override
      public String getTextFileContents(String filename) {
        return "{\"minPointsToMatch\": 5}";
      }
    };
    assertEquals(5, new HomographyEstimationParameters(loader, "any.json").getMinPointsToMatch());
  }
}
