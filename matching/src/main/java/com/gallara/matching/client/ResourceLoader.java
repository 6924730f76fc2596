/*
 * Reads classpath resources under a fixed root directory as strings, decoded with a configurable
 * charset (UTF-8 by default). Each call joins the filename to the root via resolveLocation, reads
 * the whole stream and returns null if the resource is missing or reading fails.
 */
package com.gallara.matching.client;

import com.gallara.matching.AbstractFileLoader;
import com.gallara.matching.Preconditions;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;

public class ResourceLoader extends AbstractFileLoader {
	private String rootLocation;
	private String encoding;

	public ResourceLoader(String rootLocation) {
		this(rootLocation, "UTF-8");	
	}
	
	/**
	 * A root starting with "/" makes getResourceAsStream treat the resolved path as absolute
	 * rather than relative to this class's package.
	 */
	public ResourceLoader(String rootLocation, String encoding) {
		Preconditions.checkArgument(rootLocation != null && rootLocation.length() > 0, "Argument 'rootLocation' cannot be blank");
		Preconditions.checkArgument(rootLocation.startsWith("/"), "Argument 'rootLocation' must start with '/'");
		this.rootLocation = rootLocation;
		this.encoding = encoding;
	}
	
	public String getRootLocation() {
		return rootLocation;
	}

	public String getEncoding() {
		return encoding;
	}

	@Override
	public String getBinaryFileContents(String filename) {
		// Binary contents are returned as text decoded with the configured encoding.
		return getTextFileContents(filename);
	}

	@Override
	public String getTextFileContents(String filename) {
		Preconditions.checkArgument(filename != null && filename.length() > 0, "Argument 'filename' cannot be blank");
		String location = resolveLocation(filename);
		InputStream inputStream = getClass().getResourceAsStream(location);
		if (inputStream != null){
			// The encoding is not checked in the constructor, so an unknown name only fails here,
			// when Charset.forName throws.
			Reader reader = new InputStreamReader(inputStream, Charset.forName(encoding));
			try {
				StringBuilder result = new StringBuilder();
				char[] buffer = new char[4096];
				int length;
				while((length = reader.read(buffer)) >= 0){
					result.append(buffer, 0, length);
				}
				return result.toString();
			} catch (IOException e){
				return null;
			} finally {
				try {
					reader.close();
				} catch (IOException e){
				}
				try {
					inputStream.close();
				} catch (IOException e){
				}
			}
		} else {
			return null;
		}
	}

	/**
	 * Joins root and filename with exactly one slash, e.g. root "/data" with "a.json" or
	 * "/a.json", and root "/data/" with "a.json", all give "/data/a.json".
	 */
	private String resolveLocation(String filename) {
		StringBuilder result = new StringBuilder();
		result.append(rootLocation);
		if (!rootLocation.endsWith("/")){
			result.append("/");
		}
		if (filename.startsWith("/")){
			result.append(filename.substring(1));
		}
		else {
			result.append(filename);
		}
		return result.toString();
	}
}
