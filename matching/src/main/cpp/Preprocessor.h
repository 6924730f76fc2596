#pragma once

#include <string>

#include "FileLoaders.h"
#include "Geometry.h"
#include "ImageView.h"

class ImagePreprocessorSettings {
public:
    bool isCropQuadrangleSet() const { return cropQuadrangleSet; }
    /** Throws when no crop quadrangle is set. */
    Quadrangle& getCropQuadrangle();
    void setCropQuadrangle(const Quadrangle& cropQuad);

#ifndef SWIG
    const Quadrangle& getCropQuadrangle() const;
#endif

private:
    bool cropQuadrangleSet = false;
    Quadrangle cropQuadrangle;
};

/**
 * Finds the four-cornered outlines of screens in images. It keeps a session: while it remembers
 * the last accepted quadrangle it returned, it returns the accepted one nearest to that.
 */
class ScreenQuadrangleFinder {
public:
    /**
     * The largest accepted quadrangle, or the image's border, not accepted, where none is. The
     * corner order is turned by numRotations quarter turns.
     */
    Quadrangle findScreenQuadrangle(const ImageView& image, int numRotations = 0);
    /** All found quadrangles, largest first. */
    QuadrangleVector findScreenQuadrangles(const ImageView& image) const;
    void resetSession() { lastSet = false; }

private:
    friend class ImagePreprocessor;
    explicit ScreenQuadrangleFinder(double minScreenArea) : minScreenArea(minScreenArea) {}

    double minScreenArea;
    bool lastSet = false;
    Quadrangle last;
};

/** Turns images into grey images of the configured output size, cropped where the settings say. */
class ImagePreprocessor {
public:
    ImagePreprocessor(AbstractFileLoader& fileLoader, const std::string& configFilename);
    ImageView preprocessImage(const ImageView& image, const ImagePreprocessorSettings* settings = nullptr) const;
    ScreenQuadrangleFinder createScreenQuadrangleFinder() const;

private:
    int outputWidth = 640;
    int outputHeight = 480;
    /** The share of the image area that an accepted screen covers at least. */
    double minScreenArea = 0.1;
};
