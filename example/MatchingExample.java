import com.gallara.matching.FeaturesExtractor;
import com.gallara.matching.HomographyEstimationParameters;
import com.gallara.matching.HomographyEstimator;
import com.gallara.matching.HomographyQuality;
import com.gallara.matching.ImageFeatures;
import com.gallara.matching.ImagePreprocessor;
import com.gallara.matching.ImageView;
import com.gallara.matching.Quadrangle;
import com.gallara.matching.client.MatchingUtils;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Matches a photo that shows a screen (the query) against the picture that was on that screen (the
 * base), and prints the screen found in the photo and how well the two match.
 */
public class MatchingExample {

  public static void main(String[] args) throws Exception {
    if (args.length != 2) {
      System.err.println("usage: MatchingExample QUERY_IMAGE BASE_IMAGE");
      System.exit(2);
    }
    // MatchingUtils loads the native library when it is first used.
    ImageView query = MatchingUtils.newImageView(Files.readAllBytes(Paths.get(args[0])));
    ImageView base = MatchingUtils.newImageView(Files.readAllBytes(Paths.get(args[1])));

    // The screen in the photo is cropped out; the base is taken whole.
    ImagePreprocessor preprocessor = MatchingUtils.newImagePreprocessor("image_preprocessor.json");
    Quadrangle screen = preprocessor.createScreenQuadrangleFinder().findScreenQuadrangle(query);
    ImageView screenContent = preprocessor.preprocessImage(query, MatchingUtils.newImagePreprocessorSettings(screen));
    ImageView baseContent = preprocessor.preprocessImage(base);

    // A client sends the query's features to a server as bytes, and the server reads them back.
    FeaturesExtractor extractor = MatchingUtils.newFeaturesExtractor("features_extractor.json");
    byte[] sent = extractor.detectAndCompute(screenContent).getFeaturesBytes();
    ImageFeatures queryFeatures = MatchingUtils.newImageFeatures(sent);
    ImageFeatures baseFeatures = extractor.detectAndCompute(baseContent);

    HomographyQuality quality =
        new HomographyEstimator().estimate(queryFeatures, baseFeatures, new HomographyEstimationParameters());

    StringBuilder corners = new StringBuilder();
    for (int i = 0; i < 4; i++) {
      corners.append(String.format(" (%d, %d)", screen.getPointAt(i).getX(), screen.getPointAt(i).getY()));
    }
    System.out.println("screen:" + corners + (screen.getAccepted() ? "" : ", not accepted: the whole photo"));
    System.out.printf("inliers: %d, outliers: %d, quality: %.2f%n",
        quality.getNumInliers(), quality.getNumOutliers(), quality.getQuality());
  }
}
