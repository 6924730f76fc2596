/*
 * Checks feature extraction and the features containers using one extractor built from a config
 * through MatchingUtils, fed with textures that TestImages draws and encodes as PNG. The checks
 * cover three things: keypoints and descriptor rows must agree in count, copies must stay
 * independent of their sources, and the byte forms of single features and of timestamped sequences
 * must round-trip exactly while truncated, padded or foreign bytes are refused. HomographyTest
 * shares the static extract helper, so this extractor config also shapes the homography results.
 */
package com.gallara.matching;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.gallara.matching.client.MatchingUtils;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import org.junit.Test;

public class FeaturesTest {

  /**
   * Built once when the class is initialised; HomographyTest reaches it through extract too, so a
   * config failure here fails both classes.
   */
  static final FeaturesExtractor EXTRACTOR = MatchingUtils.newFeaturesExtractor("features_extractor.json");

  /**
   * Encodes the image as PNG via TestImages.view, decodes it into an ImageView, and runs detection
   * and description in one call.
   */
  static ImageFeatures extract(BufferedImage image) {
    return EXTRACTOR.detectAndCompute(TestImages.view(image));
  }

  /**
   * Compares keypoints index by index and descriptors byte for byte, so the same keypoints in
   * another order count as different.
   */
  private static void assertSameFeatures(ImageFeatures expected, ImageFeatures actual) {
    PointVector keypoints = actual.getKeypoints();
    assertEquals(expected.getKeypoints().size(), keypoints.size());
    for (int i = 0; i < keypoints.size(); i++) {
      assertEquals(expected.getKeypoints().get(i).getX(), keypoints.get(i).getX());
      assertEquals(expected.getKeypoints().get(i).getY(), keypoints.get(i).getY());
    }
    assertArrayEquals(expected.getDescriptors().getImageBytes(), actual.getDescriptors().getImageBytes());
  }

  @Test
  public void extractsOneDescriptorRowPerKeypoint() {
    // Seed 1 over 200x150 draws 200*150/300 = 100 rectangles, enough texture for more than 50
    // keypoints.
    ImageFeatures features = extract(TestImages.texture(200, 150, 1));
    long count = features.getKeypoints().size();
    assertTrue(count > 50);
    // The descriptor image has one row per keypoint, each 32 single-channel bytes wide, so row i
    // belongs to keypoint i.
    assertEquals(count, features.getDescriptors().getHeight());
    assertEquals(32, features.getDescriptors().getWidth());
    assertEquals(1, features.getDescriptors().getChannels());
    // The last keypoint must lie inside the 200x150 image; the cast to int holds because the count
    // came from this same vector.
    Point last = features.getKeypoints().get((int) count - 1);
    assertTrue(last.getX() >= 0 && last.getX() < 200 && last.getY() >= 0 && last.getY() < 150);

    // An all-black image, and a 1x1 texture that draws no rectangles since 1/300 is 0, both give
    // empty keypoints rather than an error.
    assertTrue(extract(new BufferedImage(100, 100, BufferedImage.TYPE_BYTE_GRAY)).getKeypoints().empty());
    assertTrue(extract(TestImages.texture(1, 1, 1)).getKeypoints().empty());
  }

  @Test
  public void configKeysSetTheExtractor() {
    // Answers only few.json with valid JSON; every other name gets text that fails to parse.
    AbstractFileLoader loader = new AbstractFileLoader() {
      @Override
      public String getTextFileContents(String filename) {
        return filename.equals("few.json") ? "{\"maxFeatures\": 20}" : "not json";
      }
    };
    // The maxFeatures key caps the keypoint count at 20.
    assertTrue(new FeaturesExtractor(loader, "few.json").detectAndCompute(TestImages.view(TestImages.texture(200, 150, 1)))
        .getKeypoints().size() <= 20);

    // A parse failure must name the config file in its message, as must a file missing from the
    // resources.
    RuntimeException e = assertThrows(RuntimeException.class, () -> new FeaturesExtractor(loader, "bad.json"));
    assertTrue(e.getMessage().contains("bad.json"));
    e = assertThrows(RuntimeException.class, () -> MatchingUtils.newFeaturesExtractor("missing.json"));
    assertTrue(e.getMessage().contains("missing.json"));
  }

  @Test
  public void featuresTakeCopiesThatFit() {
    // Two keypoints with a 32x2 descriptor image of 64 bytes make a fitting pair.
    PointVector keypoints = new PointVector();
    keypoints.pushBack(new Point(1, 2));
    keypoints.pushBack(new Point(3, 4));
    ImageFeatures features = new ImageFeatures(keypoints, new ImageView(new byte[64], 32, 2));
    // The constructor must copy the vector: the copy made next still reads x 1 despite this
    // setX(9), and the later setX(5) on the original does not reach the copy either.
    keypoints.get(0).setX(9);
    ImageFeatures copy = new ImageFeatures(features);
    features.getKeypoints().get(0).setX(5);
    assertEquals(5, features.getKeypoints().get(0).getX());
    assertEquals(1, copy.getKeypoints().get(0).getX());

    // One descriptor row for two keypoints is refused, and so is a 2x2 three-channel image that is
    // neither 32 wide nor single-channel.
    assertThrows(RuntimeException.class, () -> new ImageFeatures(keypoints, new ImageView(new byte[32], 32, 1)));
    assertThrows(RuntimeException.class, () -> new ImageFeatures(keypoints, new ImageView(new byte[12], 2, 2, 3)));
  }

  @Test
  public void featuresBytesRoundTrip() {
    ImageFeatures features = extract(TestImages.texture(200, 150, 2));
    assertSameFeatures(features, MatchingUtils.newImageFeatures(features.getFeaturesBytes()));
  }

  @Test
  public void badBytesThrowInvalidBinaryData() {
    byte[] bytes = extract(TestImages.texture(200, 150, 3)).getFeaturesBytes();
    // A copy with its first byte changed, one byte cut, one zero byte appended, an empty array and
    // a short hand-built array must all be refused with the same message.
    byte[] foreign = bytes.clone();
    foreign[0] = 'X';
    byte[] noDescriptors = {'G', 'R', 'F', 'T', 1, 0, 1, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 2, 0, 0, 0};
    byte[][] bad = {new byte[0], Arrays.copyOf(bytes, bytes.length - 1), Arrays.copyOf(bytes, bytes.length + 1), foreign,
        noDescriptors};
    for (byte[] data : bad) {
      InvalidBinaryDataException e = assertThrows(InvalidBinaryDataException.class, () -> MatchingUtils.newImageFeatures(data));
      assertEquals("Invalid features data", e.getMessage());
    }
    // Single-features bytes are not valid sequence bytes, so the two formats cannot be read as
    // each other.
    assertThrows(InvalidBinaryDataException.class, () -> MatchingUtils.newImageFeaturesSequence(bytes));
  }

  @Test
  public void sequenceKeepsFeaturesWithTimestamps() {
    ImageFeatures first = extract(TestImages.texture(200, 150, 4));
    ImageFeatures second = extract(TestImages.texture(100, 100, 5));
    ImageFeaturesSequence sequence = new ImageFeaturesSequence();
    // Timestamps are kept as given, negative ones included, and need not increase.
    sequence.add(first, 100);
    sequence.add(second, -5);

    ImageFeaturesSequence read = MatchingUtils.newImageFeaturesSequence(sequence.getFeaturesSequenceBytes());
    // The same checks run on the built sequence and on the one read back from its bytes.
    for (ImageFeaturesSequence s : Arrays.asList(sequence, read)) {
      assertEquals(2, s.size());
      assertEquals(100, s.getTimestamp(0));
      assertEquals(-5, s.getTimestamp(1));
      assertSameFeatures(first, s.getFeatures(0));
      assertSameFeatures(second, s.getFeatures(1));
      // Indexes outside 0..1 throw for both features and timestamps.
      assertThrows(RuntimeException.class, () -> s.getFeatures(2));
      assertThrows(RuntimeException.class, () -> s.getTimestamp(-1));
    }
    byte[] bytes = sequence.getFeaturesSequenceBytes();
    // A sequence cut by one byte is refused just as single features are.
    assertThrows(InvalidBinaryDataException.class,
        () -> MatchingUtils.newImageFeaturesSequence(Arrays.copyOf(bytes, bytes.length - 1)));
  }
}
