#include "ImageView.h"

#include <stdexcept>

#include <opencv2/imgcodecs.hpp>
#include <opencv2/imgproc.hpp>

ImageView::ImageView(const ByteVector& data, int width, int height, int channels, int stride) {
    if (width < 1 || height < 1) {
        throw std::invalid_argument("Image width and height must be at least 1");
    }
    if (channels != 1 && channels != 3 && channels != 4) {
        throw std::invalid_argument("Image channels must be 1, 3 or 4");
    }
    const long long rowBytes = (long long)width * channels;
    if (stride < rowBytes) {
        throw std::invalid_argument("Image stride is shorter than a row of pixels");
    }
    if ((long long)stride * (height - 1) + rowBytes > (long long)data.size()) {
        throw std::invalid_argument("Image data is shorter than its rows");
    }
    mat = cv::Mat(height, width, CV_8UC(channels), (void*)data.data(), stride).clone();
}

ImageView::ImageView(const ByteVector& data, int width, int height, int channels)
    : ImageView(data, width, height, channels, width * channels) {}

ImageView::ImageView(const ByteVector& data, int width, int height) : ImageView(data, width, height, 1) {}

ImageView::ImageView(const ByteVector& data) {
    if (!data.empty()) {
        mat = cv::imdecode(data, cv::IMREAD_ANYCOLOR);
    }
    if (mat.empty()) {
        throw std::invalid_argument("Cannot decode image data");
    }
}

ImageView::ImageView(const ImageView& other) : mat(other.mat.clone()) {}

ImageView& ImageView::operator=(const ImageView& other) {
    mat = other.mat.clone();
    return *this;
}

int ImageView::getWidth() const { return mat.cols; }

int ImageView::getHeight() const { return mat.rows; }

int ImageView::getChannels() const { return mat.channels(); }

ByteVector ImageView::getImageBytes() const {
    const cv::Mat packed = mat.isContinuous() ? mat : mat.clone();
    return ByteVector(packed.data, packed.data + packed.total() * packed.elemSize());
}

void ImageView::saveToFile(const std::string& filename) const {
    if (!cv::imwrite(filename, mat)) {
        throw std::runtime_error("Cannot write image file '" + filename + "'");
    }
}

cv::Mat ImageView::toGrey() const {
    if (mat.channels() == 1) {
        return mat;
    }
    cv::Mat grey;
    cv::cvtColor(mat, grey, mat.channels() == 4 ? cv::COLOR_BGRA2GRAY : cv::COLOR_BGR2GRAY);
    return grey;
}
