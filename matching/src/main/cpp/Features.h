#pragma once

#include <string>
#include <utility>
#include <vector>

#include <opencv2/features2d.hpp>

#include "FileLoaders.h"
#include "Geometry.h"
#include "ImageView.h"

/** Keypoints and their descriptors: one row of descriptor bytes per keypoint. */
class ImageFeatures {
public:
    ImageFeatures(const ImageFeatures& other) = default;
    ImageFeatures(const PointVector& keypoints, const ImageView& descriptors);
    /** Reads the bytes that getFeaturesBytes writes. */
    explicit ImageFeatures(const ByteVector& data);

    PointVector& getKeypoints() { return keypoints; }
    ImageView& getDescriptors() { return descriptors; }
    ByteVector getFeaturesBytes() const;

#ifndef SWIG
    const PointVector& getKeypoints() const { return keypoints; }
    const ImageView& getDescriptors() const { return descriptors; }
#endif

private:
    PointVector keypoints;
    ImageView descriptors;
};

/** Features in the order added, each with its timestamp. */
class ImageFeaturesSequence {
public:
    ImageFeaturesSequence() {}
    /** Reads the bytes that getFeaturesSequenceBytes writes. */
    explicit ImageFeaturesSequence(const ByteVector& data);

    void add(const ImageFeatures& features, long long timestamp = 0);
    int size() const { return (int)items.size(); }
    ImageFeatures& getFeatures(int index) { return items.at(index).first; }
    long long getTimestamp(int index) const { return items.at(index).second; }
    ByteVector getFeaturesSequenceBytes() const;

private:
    std::vector<std::pair<ImageFeatures, long long>> items;
};

/** Finds ORB features in images, with the settings of a JSON config. */
class FeaturesExtractor {
public:
    FeaturesExtractor(AbstractFileLoader& fileLoader, const std::string& configFilename);
    ImageFeatures detectAndCompute(const ImageView& image);

private:
    cv::Ptr<cv::ORB> orb;
};
