package com.gallara.matching.client;

import com.gallara.matching.FeaturesExtractor;
import com.gallara.matching.ImageFeatures;
import com.gallara.matching.ImageFeaturesSequence;
import com.gallara.matching.ImagePreprocessor;
import com.gallara.matching.ImagePreprocessorSettings;
import com.gallara.matching.ImageView;
import com.gallara.matching.InvalidBinaryDataException;
import com.gallara.matching.LibraryLoader;
import com.gallara.matching.Preconditions;
import com.gallara.matching.Quadrangle;

public final class MatchingUtils {
	static {
		// Runs once, when the class is first initialized, so the client library is loaded before
		// any factory method here runs.
		new LibraryLoader().loadClientLibrary();
	}
	
	public static ImagePreprocessor newImagePreprocessor(String preprocessorSettingsJsonFileName){
		// Settings names resolve under the classpath root "/data", so "pre.json" is read from
		// "/data/pre.json".
		return new ImagePreprocessor(new ResourceLoader("/data"), preprocessorSettingsJsonFileName);
	}
	
	public static FeaturesExtractor newFeaturesExtractor(String featuresExtractionSettingsJsonFileName){
		// Same "/data" root as the preprocessor, so both settings files must sit in the same
		// classpath folder.
		return new FeaturesExtractor(new ResourceLoader("/data"), featuresExtractionSettingsJsonFileName );
	}
	
	/**
	 * Creates an {@link ImageView} object.
	 *
	 * @param imageData Image in an encoded binary format (e.g. JPEG or PNG).
	 * @return {@link ImageView} object
	 *
	 * @throws InvalidBinaryDataException
	 *             if the input data is invalid or cannot be parsed.
	*/
	public static ImageView newImageView(byte[] imageData) throws InvalidBinaryDataException{
		try {
			// Any exception from construction, runtime ones included, is rethrown as
			// InvalidBinaryDataException with the original kept as cause.
			return new ImageView(imageData);
		} catch (Exception e) {
			throw new InvalidBinaryDataException("Invalid image data", e);
		}
	}
	
	/**
	 * Creates an {@link ImageView} object.
	 *
	 * @param imageData            Binary data stored in an image-like format.
	 * @param width                Image width in pixels.
	 * @param height               Image height in pixels.
	 * @param numChannels          Number of channels per pixel.
	 * @return {@link ImageView} object
	 *
	 * @throws InvalidBinaryDataException
	 *             if the input data is invalid or cannot be parsed.
	*/	
	public static ImageView newImageView(byte[] imageData, int width, int height, int numChannels) throws InvalidBinaryDataException{
		try {
			// Width, height and channel count are passed unchecked; whatever the constructor
			// rejects surfaces as InvalidBinaryDataException.
			return new ImageView(imageData, width, height, numChannels);
		} catch (Exception e) {
			throw new InvalidBinaryDataException("Invalid image data", e);
		}
	}
	
	/**
	 * Creates an {@link ImageView} object.
	 *
	 * @param imageData            Binary data stored in an image-like (width-height-numChannels) format.
	 * @param width                Image width in pixels (not counting the padding).
	 * @param height               Image height in pixels.
	 * @param numChannels          Number of channels per pixel.
	 * @param strideBytes          Length of one row of pixels in bytes (counting the padding).
	 * @return {@link ImageView} object
	 *
	 * @throws InvalidBinaryDataException
	 *             if the input data is invalid or cannot be parsed.
	*/	
	public static ImageView newImageView(byte[] imageData, int width, int height, int numChannels, int strideBytes) throws InvalidBinaryDataException{
		try {
			// strideBytes counts row padding, so it can exceed width times numChannels; e.g. width
			// 10 with 3 channels gives 30 bytes of pixels in a 32-byte row.
			return new ImageView(imageData, width, height, numChannels, strideBytes);
		} catch (Exception e) {
			throw new InvalidBinaryDataException("Invalid image data", e);
		}
	}
	
	/**
	 * Constructs an image preprocessor settings object for a specified crop region defined as a quadrangle.
	 *
	 * @param cropQuadrangle the quadrangle in the input image from which the actual image to be processed should be cropped
	*/	
	public static ImagePreprocessorSettings newImagePreprocessorSettings(Quadrangle cropQuadrangle){
		// Checked first so a null crop never reaches setCropQuadrangle.
		Preconditions.checkNotNull(cropQuadrangle, "Argument 'cropQuadrangle' cannot be null");
		ImagePreprocessorSettings settings = new ImagePreprocessorSettings();
		settings.setCropQuadrangle(cropQuadrangle);
		return settings;
	}
	
	/**
	 * Loads a binary representation of features and returns an <code>ImageFeatures</code> object.
	 *
	 * @param featuresData binary representation of features
	 *
	 * @throws InvalidBinaryDataException
	 *             if the input data is invalid or cannot be parsed.
	*/	
	public static ImageFeatures newImageFeatures(byte[] featuresData) throws InvalidBinaryDataException{
		try {
			// The message says "features" rather than "image" so callers can tell which input
			// failed to parse.
			return new ImageFeatures(featuresData);
		} catch (Exception e) {
			throw new InvalidBinaryDataException("Invalid features data", e);
		}
	}

	/**
	 * Loads a sequence of features from a byte array and returns an <code>ImageFeaturesSequence</code> object.
	 *
	 * @param featuresData binary representation of a sequence of features
	 *
	 * @throws InvalidBinaryDataException
	 *             if the input data is invalid or cannot be parsed.
	*/	
	public static ImageFeaturesSequence newImageFeaturesSequence(byte[] featuresData) throws InvalidBinaryDataException{
		try {
			return new ImageFeaturesSequence(featuresData);
		} catch (Exception e) {
			throw new InvalidBinaryDataException("Invalid features data", e);
		}
	}
	
	private MatchingUtils() {
		// empty constructor for preventing class instantiation
	}

}
