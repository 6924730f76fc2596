#pragma once

#include <string>

#include "Features.h"
#include "FileLoaders.h"

/** How well a homography fits the matches of two features. */
struct HomographyQuality {
    int numInliers = 0;
    int numOutliers = 0;
    /** numInliers divided by the kept matches, from 0 to 1. */
    double quality = 0;
};

/** The settings of HomographyEstimator::estimate, with the library's defaults. */
struct HomographyEstimationParameters {
    double ransacThreshold = 5.0;
    int maxMatchHammingDistance = 64;
    int minPointsToMatch = 10;
    int iterCount = 2000;

    HomographyEstimationParameters() = default;
    /** Reads the JSON config's keys, named as the fields; a key left out keeps its default. */
    HomographyEstimationParameters(AbstractFileLoader& fileLoader, const std::string& configFilename);
};

/** Fits a homography from query keypoints to base keypoints matched by descriptor. */
class HomographyEstimator {
public:
    HomographyQuality estimate(const ImageFeatures& queryFeatures, const ImageFeatures& baseFeatures,
                               const HomographyEstimationParameters& parameters) const;
};
