#include "Features.h"

#include <algorithm>
#include <cstdint>
#include <cstring>
#include <stdexcept>

/*
 * The binary layout of features and sequences, all numbers little-endian:
 *   features: "GRFT", version (u16) 1, keypoint count n (u32), descriptor width w (u32),
 *             n keypoints as x (i32) and y (i32), then n rows of w descriptor bytes.
 *   sequence: "GRFS", version (u16) 1, item count (u32), then per item its timestamp (i64),
 *             the length of its features' bytes (u32) and those bytes.
 */
namespace {

const char kFeaturesTag[] = "GRFT";
const char kSequenceTag[] = "GRFS";
const uint64_t kVersion = 1;

void put(ByteVector& out, uint64_t value, int size) {
    for (int i = 0; i < size; ++i) {
        out.push_back((unsigned char)(value >> (8 * i)));
    }
}

void putHeader(ByteVector& out, const char* tag, uint64_t count) {
    out.insert(out.end(), tag, tag + 4);
    put(out, kVersion, 2);
    put(out, count, 4);
}

/** Reads the layout back; bytes that are cut, foreign or left over throw. */
class Reader {
public:
    Reader(const ByteVector& data, const char* tag) : data(data) {
        need(4);
        if (std::memcmp(data.data(), tag, 4) != 0) {
            throw std::invalid_argument("Invalid data: unknown tag");
        }
        pos = 4;
        if (get(2) != kVersion) {
            throw std::invalid_argument("Invalid data: unknown version");
        }
    }

    uint64_t get(int size) {
        need(size);
        uint64_t value = 0;
        for (int i = 0; i < size; ++i) {
            value |= (uint64_t)data[pos++] << (8 * i);
        }
        return value;
    }

    const unsigned char* take(uint64_t size) {
        need(size);
        pos += size;
        return data.data() + pos - size;
    }

    void need(uint64_t size) const {
        if (data.size() - pos < size) {
            throw std::invalid_argument("Invalid data: cut short");
        }
    }

    void end() const {
        if (pos != data.size()) {
            throw std::invalid_argument("Invalid data: bytes left over");
        }
    }

private:
    const ByteVector& data;
    size_t pos = 0;
};

}  // namespace

ImageFeatures::ImageFeatures(const PointVector& keypoints, const ImageView& descriptors)
    : keypoints(keypoints), descriptors(descriptors) {
    if (descriptors.getChannels() != 1) {
        throw std::invalid_argument("Descriptors must have 1 channel");
    }
    if ((size_t)descriptors.getHeight() != keypoints.size()) {
        throw std::invalid_argument("Descriptors must have one row per keypoint");
    }
}

ImageFeatures::ImageFeatures(const ByteVector& data) : descriptors(cv::Mat()) {
    Reader reader(data, kFeaturesTag);
    const uint64_t count = reader.get(4);
    const uint64_t width = reader.get(4);
    if (count > 0 && width == 0) {
        throw std::invalid_argument("Invalid data: keypoints without descriptors");
    }
    reader.need(count * 8);
    keypoints.reserve(count);
    for (uint64_t i = 0; i < count; ++i) {
        const int x = (int32_t)reader.get(4);
        keypoints.emplace_back(x, (int32_t)reader.get(4));
    }
    const unsigned char* rows = reader.take(count * width);
    reader.end();
    descriptors = ImageView(cv::Mat((int)count, (int)width, CV_8UC1, (void*)rows));
}

ByteVector ImageFeatures::getFeaturesBytes() const {
    ByteVector out;
    putHeader(out, kFeaturesTag, keypoints.size());
    put(out, descriptors.getWidth(), 4);
    for (const Point& point : keypoints) {
        put(out, (uint32_t)point.getX(), 4);
        put(out, (uint32_t)point.getY(), 4);
    }
    const ByteVector rows = descriptors.getImageBytes();
    out.insert(out.end(), rows.begin(), rows.end());
    return out;
}

ImageFeaturesSequence::ImageFeaturesSequence(const ByteVector& data) {
    Reader reader(data, kSequenceTag);
    const uint64_t count = reader.get(4);
    for (uint64_t i = 0; i < count; ++i) {
        const long long timestamp = (long long)reader.get(8);
        const uint64_t size = reader.get(4);
        const unsigned char* bytes = reader.take(size);
        items.emplace_back(ImageFeatures(ByteVector(bytes, bytes + size)), timestamp);
    }
    reader.end();
}

void ImageFeaturesSequence::add(const ImageFeatures& features, long long timestamp) {
    items.emplace_back(features, timestamp);
}

ByteVector ImageFeaturesSequence::getFeaturesSequenceBytes() const {
    ByteVector out;
    putHeader(out, kSequenceTag, items.size());
    for (const auto& item : items) {
        const ByteVector bytes = item.first.getFeaturesBytes();
        put(out, (uint64_t)item.second, 8);
        put(out, bytes.size(), 4);
        out.insert(out.end(), bytes.begin(), bytes.end());
    }
    return out;
}

FeaturesExtractor::FeaturesExtractor(AbstractFileLoader& fileLoader, const std::string& configFilename) {
    const cv::FileStorage config = readConfig(fileLoader, configFilename);
    orb = cv::ORB::create(configValue(config, "maxFeatures", 500), configValue(config, "scaleFactor", 1.2),
                          configValue(config, "numLevels", 8));
}

ImageFeatures FeaturesExtractor::detectAndCompute(const ImageView& image) {
    std::vector<cv::KeyPoint> found;
    cv::Mat descriptors;
    const cv::Mat grey = image.toGrey();
    // No keypoint lies within the edge threshold of the border, so a smaller image has none.
    if (std::min(grey.cols, grey.rows) > 2 * orb->getEdgeThreshold()) {
        orb->detectAndCompute(grey, cv::noArray(), found, descriptors);
    }
    PointVector keypoints;
    for (const cv::KeyPoint& keypoint : found) {
        keypoints.emplace_back(cvRound(keypoint.pt.x), cvRound(keypoint.pt.y));
    }
    return ImageFeatures(keypoints, ImageView(descriptors));
}
