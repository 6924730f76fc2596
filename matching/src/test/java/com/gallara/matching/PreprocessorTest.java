/*
 * Checks the image preprocessor built from its config in three areas. Settings must hold a copy of
 * the crop quadrangle, and preprocessing must warp a cropped screen into a one-channel 640x480
 * image or keep the whole picture as one channel. The screen finder is run on pictures drawn by
 * TestImages.screens. The finder keeps session state between calls and prefers the screen nearest
 * the last one found until resetSession, so each test creates its own finder.
 */
package com.gallara.matching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.gallara.matching.client.MatchingUtils;
import java.awt.image.BufferedImage;
import org.junit.Test;

public class PreprocessorTest {

  private static final ImagePreprocessor PREPROCESSOR = MatchingUtils.newImagePreprocessor("image_preprocessor.json");
  /**
   * Corners run x0, y0 to x3, y3 clockwise from top left; SKEWED is one tilted screen, and LEFT
   * and RIGHT are two screens side by side.
   */
  private static final int[] SKEWED = {120, 90, 500, 110, 520, 380, 100, 360};
  private static final int[] LEFT = {40, 60, 330, 60, 330, 400, 40, 400};
  private static final int[] RIGHT = {380, 100, 600, 110, 600, 330, 380, 320};

  /**
   * Each corner may be off by up to 3 pixels on either axis.
   */
  private static void assertCorners(int[] expected, Quadrangle quadrangle) {
    for (int i = 0; i < 4; i++) {
      assertEquals(expected[2 * i], quadrangle.getPointAt(i).getX(), 3);
      assertEquals(expected[2 * i + 1], quadrangle.getPointAt(i).getY(), 3);
    }
  }

  /**
   * Reads the byte at x, y, which is the grey value only for a one-channel image with packed rows.
   */
  private static int pixel(ImageView image, int x, int y) {
    return image.getImageBytes()[y * image.getWidth() + x] & 0xff;
  }

  @Test
  public void settingsHoldACopyOfTheCrop() {
    ImagePreprocessorSettings none = new ImagePreprocessorSettings();
    assertFalse(none.isCropQuadrangleSet());
    // With no crop set, reading the crop throws.
    assertThrows(RuntimeException.class, none::getCropQuadrangle);

    Quadrangle crop = new Quadrangle(new Point(1, 2), new Point(3, 4), new Point(5, 6), new Point(7, 8));
    ImagePreprocessorSettings settings = MatchingUtils.newImagePreprocessorSettings(crop);
    // The settings hold a copy, so changing the caller's corner afterwards leaves x at 1.
    crop.getPointAt(0).setX(9);
    assertTrue(settings.isCropQuadrangleSet());
    assertEquals(1, settings.getCropQuadrangle().getPointAt(0).getX());

    // A null crop throws NullPointerException naming the argument.
    NullPointerException e = assertThrows(NullPointerException.class, () -> MatchingUtils.newImagePreprocessorSettings(null));
    assertEquals("Argument 'cropQuadrangle' cannot be null", e.getMessage());
  }

  @Test
  public void preprocessingCropsOrResizesToTheOutputSize() {
    ImageView picture = TestImages.view(TestImages.screens(SKEWED));
    ImagePreprocessorSettings settings = MatchingUtils.newImagePreprocessorSettings(
        new Quadrangle(new Point(120, 90), new Point(500, 110), new Point(520, 380), new Point(100, 360)));
    // The skewed screen is warped to 640x480, so the dark disc lands in the middle and the bright
    // screen fills the corners.
    ImageView cropped = PREPROCESSOR.preprocessImage(picture, settings);
    assertEquals(640, cropped.getWidth());
    assertEquals(480, cropped.getHeight());
    assertEquals(1, cropped.getChannels());
    assertTrue(pixel(cropped, 320, 240) < 100);
    assertTrue(pixel(cropped, 10, 10) > 200 && pixel(cropped, 630, 470) > 200);

    // Without a crop the whole picture is kept: the background is dark at 10, 10 and the screen
    // covers 200, 150, and settings without a crop act the same.
    ImageView whole = PREPROCESSOR.preprocessImage(picture);
    assertEquals(1, whole.getChannels());
    assertTrue(pixel(whole, 10, 10) < 50 && pixel(whole, 200, 150) > 200);
    assertEquals(pixel(whole, 10, 10), pixel(PREPROCESSOR.preprocessImage(picture, new ImagePreprocessorSettings()), 10, 10));
  }

  @Test
  public void findsTheSkewedScreenOrTheBorder() {
    ScreenQuadrangleFinder finder = PREPROCESSOR.createScreenQuadrangleFinder();
    ImageView picture = TestImages.view(TestImages.screens(SKEWED));
    Quadrangle screen = finder.findScreenQuadrangle(picture);
    assertTrue(screen.getAccepted());
    assertCorners(SKEWED, screen);
    assertCorners(SKEWED, finder.findScreenQuadrangles(picture).get(0));

    // A blank 200x100 picture has no screen, so the finder returns the image border with corners
    // at 0 and 199 or 99, not accepted.
    Quadrangle border = finder.findScreenQuadrangle(TestImages.view(new BufferedImage(200, 100, BufferedImage.TYPE_BYTE_GRAY)));
    assertFalse(border.getAccepted());
    assertCorners(new int[] {0, 0, 199, 0, 199, 99, 0, 99}, border);
  }

  @Test
  public void rotationsTurnTheCornerOrder() {
    ImageView picture = TestImages.view(TestImages.screens(SKEWED));
    ScreenQuadrangleFinder finder = PREPROCESSOR.createScreenQuadrangleFinder();
    // Rotation 1 starts the corner list one place later, rotation 3 three places later, and
    // rotation 4 is a full turn back to the start.
    assertCorners(new int[] {500, 110, 520, 380, 100, 360, 120, 90}, finder.findScreenQuadrangle(picture, 1));
    assertCorners(new int[] {100, 360, 120, 90, 500, 110, 520, 380}, finder.findScreenQuadrangle(picture, 3));
    assertCorners(SKEWED, finder.findScreenQuadrangle(picture, 4));
  }

  @Test
  public void sessionPrefersTheScreenNearestToTheLastOne() {
    ScreenQuadrangleFinder finder = PREPROCESSOR.createScreenQuadrangleFinder();
    ImageView both = TestImages.view(TestImages.screens(LEFT, RIGHT));
    // Both screens are found and accepted, with LEFT first when the session has no history.
    QuadrangleVector found = finder.findScreenQuadrangles(both);
    assertEquals(2, found.size());
    assertTrue(found.get(0).getAccepted() && found.get(1).getAccepted());
    assertCorners(LEFT, found.get(0));

    // After a picture showing only RIGHT, the session picks RIGHT in the two-screen picture until
    // resetSession, after which LEFT comes first again.
    assertCorners(RIGHT, finder.findScreenQuadrangle(TestImages.view(TestImages.screens(RIGHT))));
    assertCorners(RIGHT, finder.findScreenQuadrangle(both));
    finder.resetSession();
    assertCorners(LEFT, finder.findScreenQuadrangle(both));
  }

  @Test
  public void missingConfigThrowsNamingTheFile() {
    // A missing config throws with the file name in its message.
    RuntimeException e = assertThrows(RuntimeException.class, () -> MatchingUtils.newImagePreprocessor("missing.json"));
    assertTrue(e.getMessage().contains("missing.json"));
  }
}
