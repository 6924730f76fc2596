#include "Homography.h"

#include <algorithm>

#include <opencv2/calib3d.hpp>

HomographyEstimationParameters::HomographyEstimationParameters(AbstractFileLoader& fileLoader,
                                                               const std::string& configFilename) {
    const cv::FileStorage config = readConfig(fileLoader, configFilename);
    ransacThreshold = configValue(config, "ransacThreshold", ransacThreshold);
    maxMatchHammingDistance = configValue(config, "maxMatchHammingDistance", maxMatchHammingDistance);
    minPointsToMatch = configValue(config, "minPointsToMatch", minPointsToMatch);
    iterCount = configValue(config, "iterCount", iterCount);
}

HomographyQuality HomographyEstimator::estimate(const ImageFeatures& queryFeatures, const ImageFeatures& baseFeatures,
                                                const HomographyEstimationParameters& parameters) const {
    const cv::Mat& queryDescriptors = queryFeatures.getDescriptors().getMat();
    const cv::Mat& baseDescriptors = baseFeatures.getDescriptors().getMat();
    std::vector<cv::Point2f> queryPoints, basePoints;
    if (!queryDescriptors.empty() && !baseDescriptors.empty()) {
        std::vector<cv::DMatch> matches;
        cv::BFMatcher(cv::NORM_HAMMING).match(queryDescriptors, baseDescriptors, matches);
        for (const cv::DMatch& match : matches) {
            if (match.distance <= parameters.maxMatchHammingDistance) {
                const Point& query = queryFeatures.getKeypoints()[match.queryIdx];
                const Point& base = baseFeatures.getKeypoints()[match.trainIdx];
                queryPoints.emplace_back(query.getX(), query.getY());
                basePoints.emplace_back(base.getX(), base.getY());
            }
        }
    }
    const int kept = (int)queryPoints.size();
    HomographyQuality result;
    result.numOutliers = kept;
    if (kept < std::max(parameters.minPointsToMatch, 4)) {
        return result;
    }
    std::vector<unsigned char> inliers;
    const cv::Mat homography = cv::findHomography(queryPoints, basePoints, cv::RANSAC, parameters.ransacThreshold,
                                                  inliers, parameters.iterCount);
    if (!homography.empty()) {
        result.numInliers = cv::countNonZero(inliers);
    }
    result.numOutliers = kept - result.numInliers;
    result.quality = (double)result.numInliers / kept;
    return result;
}
