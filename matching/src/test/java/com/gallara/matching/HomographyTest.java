/*
 * Checks homography estimation between the features of a base texture and those of the same
 * texture drawn shifted and enlarged, and how the estimation parameters are read. The features
 * come from FeaturesTest.extract, so the results depend on its extractor config. A good fit is
 * judged by its inliers and quality, where quality must equal inliers over all counted matches.
 * Settings that leave too few matches must give zero inliers and zero quality instead of failing.
 */
package com.gallara.matching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.gallara.matching.client.ResourceLoader;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import org.junit.Test;

public class HomographyTest {

  /**
   * Seed 1 at 400x300 draws 400*300/300 = 400 rectangles, shared by both static feature sets.
   */
  private static final BufferedImage BASE = TestImages.texture(400, 300, 1);
  private static final ImageFeatures BASE_FEATURES = FeaturesTest.extract(BASE);
  private static final ImageFeatures MOVED_FEATURES = FeaturesTest.extract(moved());

  /**
   * A point (x, y) of the base goes to (30 + 1.1x, 20 + 1.1y), so the base covers 30..470 by
   * 20..350 of the 480x360 canvas.
   */
  private static BufferedImage moved() {
    BufferedImage image = new BufferedImage(480, 360, BufferedImage.TYPE_BYTE_GRAY);
    AffineTransform transform = AffineTransform.getTranslateInstance(30, 20);
    transform.scale(1.1, 1.1);
    image.createGraphics().drawImage(BASE, transform, null);
    return image;
  }

  /**
   * Only inliers and quality are checked, since outliers may still be counted.
   */
  private static void assertZeroResult(HomographyQuality quality) {
    assertEquals(0, quality.getNumInliers());
    assertEquals(0, quality.getQuality(), 0);
  }

  @Test
  public void parametersComeFromTheDefaultsOrAConfig() {
    // The shipped config must agree with the built-in defaults on all four values.
    HomographyEstimationParameters defaults = new HomographyEstimationParameters();
    HomographyEstimationParameters shipped =
        new HomographyEstimationParameters(new ResourceLoader("/data"), "homography_estimation.json");
    assertEquals(defaults.getRansacThreshold(), shipped.getRansacThreshold(), 0);
    assertEquals(defaults.getMaxMatchHammingDistance(), shipped.getMaxMatchHammingDistance());
    assertEquals(defaults.getMinPointsToMatch(), shipped.getMinPointsToMatch());
    assertEquals(defaults.getIterCount(), shipped.getIterCount());

    // A config without iterCount keeps the default for it while the three given keys are read.
    AbstractFileLoader loader = new AbstractFileLoader() {
      @Override
      public String getTextFileContents(String filename) {
        return "{\"ransacThreshold\": 2.5, \"maxMatchHammingDistance\": 40, \"minPointsToMatch\": 6}";
      }
    };
    HomographyEstimationParameters read = new HomographyEstimationParameters(loader, "mine.json");
    assertEquals(2.5, read.getRansacThreshold(), 0);
    assertEquals(40, read.getMaxMatchHammingDistance());
    assertEquals(6, read.getMinPointsToMatch());
    assertEquals(defaults.getIterCount(), read.getIterCount());
  }

  @Test
  public void sameTextureMovedAndScaledFitsWellAndAnotherDoesNot() {
    HomographyEstimator estimator = new HomographyEstimator();
    HomographyEstimationParameters parameters = new HomographyEstimationParameters();
    HomographyQuality same = estimator.estimate(MOVED_FEATURES, BASE_FEATURES, parameters);
    assertTrue(same.getNumInliers() > 100);
    assertTrue(same.getQuality() > 0.6);
    // Quality is inliers over inliers plus outliers; for example, 300 inliers and 100 outliers
    // give 0.75.
    assertEquals(same.getQuality(), same.getNumInliers() / (double) (same.getNumInliers() + same.getNumOutliers()), 1e-9);

    // A texture from another seed must not fit the base.
    HomographyQuality other = estimator.estimate(FeaturesTest.extract(TestImages.texture(400, 300, 2)), BASE_FEATURES, parameters);
    assertTrue(other.getQuality() < 0.2);
  }

  @Test
  public void tooFewKeptMatchesGiveTheZeroResult() {
    HomographyEstimator estimator = new HomographyEstimator();
    HomographyEstimationParameters parameters = new HomographyEstimationParameters();
    // A maximum Hamming distance of 0 leaves too few matches, so the result is zero.
    parameters.setMaxMatchHammingDistance(0);
    assertZeroResult(estimator.estimate(MOVED_FEATURES, BASE_FEATURES, parameters));

    parameters = new HomographyEstimationParameters();
    parameters.setMinPointsToMatch(1000);
    // Requiring 1000 points also gives the zero result, yet the matches still count as outliers.
    HomographyQuality quality = estimator.estimate(MOVED_FEATURES, BASE_FEATURES, parameters);
    assertZeroResult(quality);
    assertTrue(quality.getNumOutliers() > 100);

    // A black image has no features and gives the zero result, while null features or null
    // parameters throw instead.
    assertZeroResult(estimator.estimate(FeaturesTest.extract(new BufferedImage(50, 50, BufferedImage.TYPE_BYTE_GRAY)),
        BASE_FEATURES, new HomographyEstimationParameters()));
    assertThrows(RuntimeException.class, () -> estimator.estimate(null, BASE_FEATURES, new HomographyEstimationParameters()));
    assertThrows(RuntimeException.class, () -> estimator.estimate(MOVED_FEATURES, BASE_FEATURES, null));
  }
}
