#pragma once

#include <string>
#include <vector>

#include <opencv2/core.hpp>

typedef std::vector<unsigned char> ByteVector;

/** An 8-bit image of 1, 3 or 4 channels; colour channels are in OpenCV's BGR order. */
class ImageView {
public:
    /** Raw pixels: rows lie stride bytes apart, of which width times channels are pixels. */
    ImageView(const ByteVector& data, int width, int height, int channels, int stride);
    ImageView(const ByteVector& data, int width, int height, int channels);
    ImageView(const ByteVector& data, int width, int height);
    /** An encoded image, such as PNG or JPEG. */
    explicit ImageView(const ByteVector& data);
    ImageView(const ImageView& other);

    int getWidth() const;
    int getHeight() const;
    int getChannels() const;
    /** The pixels with rows packed. */
    ByteVector getImageBytes() const;
    /** Encodes by the name's extension. */
    void saveToFile(const std::string& filename) const;

#ifndef SWIG
    explicit ImageView(const cv::Mat& mat) : mat(mat) {}
    ImageView& operator=(const ImageView& other);
    const cv::Mat& getMat() const { return mat; }
    cv::Mat toGrey() const;
#endif

private:
    cv::Mat mat;
};
