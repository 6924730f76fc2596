/*
 * Checks ImageView in four areas: decoding encoded images into 8-bit pixels with their channel
 * count, wrapping raw pixels with an optional row stride, refusing sizes that do not fit the
 * bytes, and saving in the format named by the file extension. Rows of raw pixels come back
 * packed, without the padding that a stride adds.
 */
package com.gallara.matching;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.gallara.matching.client.MatchingUtils;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.io.File;
import javax.imageio.ImageIO;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ImageViewTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @Test
  public void decodesGreyAndColourImages() {
    BufferedImage grey = TestImages.texture(40, 30, 1);
    ImageView view = TestImages.view(grey);
    assertEquals(40, view.getWidth());
    assertEquals(30, view.getHeight());
    assertEquals(1, view.getChannels());
    // A grey PNG decodes to one channel whose bytes equal the raster bytes of the BufferedImage,
    // row by row.
    assertArrayEquals(((DataBufferByte) grey.getRaster().getDataBuffer()).getData(), view.getImageBytes());

    BufferedImage colour = new BufferedImage(40, 30, BufferedImage.TYPE_3BYTE_BGR);
    colour.createGraphics().drawImage(grey, 0, 0, null);
    // A colour JPEG decodes to three channels.
    assertEquals(3, MatchingUtils.newImageView(TestImages.encode(colour, "jpg")).getChannels());
  }

  @Test
  public void bytesThatAreNoImageThrow() {
    // Bytes that are no image, an empty array included, throw InvalidBinaryDataException with this
    // message.
    InvalidBinaryDataException e =
        assertThrows(InvalidBinaryDataException.class, () -> MatchingUtils.newImageView(new byte[] {1, 2, 3}));
    assertEquals("Invalid image data", e.getMessage());
    assertThrows(InvalidBinaryDataException.class, () -> MatchingUtils.newImageView(new byte[0]));
  }

  @Test
  public void rawPixelsComeBackWithRowsPacked() {
    byte[] packed = {1, 2, 3, 4, 5, 6};
    assertArrayEquals(packed, new ImageView(packed, 3, 2).getImageBytes());

    // Width 2 with three channels and stride 8 makes each row 6 pixel bytes plus 2 padding bytes,
    // so the rows start at byte 0 and byte 8 of the 14.
    ImageView padded = MatchingUtils.newImageView(new byte[] {1, 2, 3, 4, 5, 6, 0, 0, 7, 8, 9, 10, 11, 12}, 2, 2, 3, 8);
    // The copy must own its pixels, since it is read after the source is deleted.
    ImageView copy = new ImageView(padded);
    padded.delete();
    assertArrayEquals(new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12}, copy.getImageBytes());
  }

  @Test
  public void rawPixelsThatDoNotFitTheSizeThrow() {
    byte[] data = new byte[12];
    // Zero width, 2x2x2 = 8 bytes against 12, a stride of 5 below the 6 bytes a row needs, and 11
    // bytes where 12 are needed all throw.
    assertThrows(RuntimeException.class, () -> new ImageView(data, 0, 2));
    assertThrows(RuntimeException.class, () -> new ImageView(data, 2, 2, 2));
    assertThrows(RuntimeException.class, () -> new ImageView(data, 2, 2, 3, 5));
    assertThrows(RuntimeException.class, () -> new ImageView(new byte[11], 2, 2, 3));
    // Through MatchingUtils, 12 bytes for 2x2 four-channel pixels give InvalidBinaryDataException.
    assertThrows(InvalidBinaryDataException.class, () -> MatchingUtils.newImageView(data, 2, 2, 4));
  }

  @Test
  public void savesByTheFileNameExtension() throws Exception {
    ImageView view = TestImages.view(TestImages.texture(40, 30, 2));
    File png = new File(folder.getRoot(), "saved.png");
    // The format follows the extension, and the PNG read back must give the same pixels.
    view.saveToFile(png.getPath());
    assertArrayEquals(view.getImageBytes(), TestImages.view(ImageIO.read(png)).getImageBytes());

    // An unknown extension, or a folder that does not exist, throws.
    assertThrows(RuntimeException.class, () -> view.saveToFile(folder.getRoot() + "/saved.unknown"));
    assertThrows(RuntimeException.class, () -> view.saveToFile(folder.getRoot() + "/missing/saved.png"));
  }
}
