package com.gallara.matching;

import com.gallara.matching.client.MatchingUtils;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Random;
import javax.imageio.ImageIO;

/** Images made for the tests with java.awt. */
final class TestImages {

  private TestImages() {
  }

  static byte[] encode(BufferedImage image, String format) {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    try {
      ImageIO.write(image, format, out);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
    return out.toByteArray();
  }

  static ImageView view(BufferedImage image) {
    return MatchingUtils.newImageView(encode(image, "png"));
  }

  /** Random grey rectangles: plenty of keypoints. */
  static BufferedImage texture(int width, int height, long seed) {
    BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_BYTE_GRAY);
    Graphics2D g = image.createGraphics();
    Random random = new Random(seed);
    for (int i = 0; i < width * height / 300; i++) {
      g.setColor(new Color(random.nextInt(0x1000000)));
      g.fillRect(random.nextInt(width), random.nextInt(height), 5 + random.nextInt(40), 5 + random.nextInt(40));
    }
    return image;
  }

  /**
   * A dark 640x480 colour picture with bright screens, each given by its corners x0, y0 to x3, y3
   * and showing a dark disc at its centre.
   */
  static BufferedImage screens(int[]... corners) {
    BufferedImage image = new BufferedImage(640, 480, BufferedImage.TYPE_3BYTE_BGR);
    Graphics2D g = image.createGraphics();
    g.setColor(new Color(30, 30, 30));
    g.fillRect(0, 0, 640, 480);
    for (int[] c : corners) {
      g.setColor(new Color(230, 230, 230));
      g.fillPolygon(new int[] {c[0], c[2], c[4], c[6]}, new int[] {c[1], c[3], c[5], c[7]}, 4);
      g.setColor(Color.DARK_GRAY);
      g.fillOval((c[0] + c[4]) / 2 - 30, (c[1] + c[5]) / 2 - 30, 60, 60);
    }
    return image;
  }
}
