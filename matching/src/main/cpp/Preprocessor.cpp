#include "Preprocessor.h"

#include <algorithm>
#include <cmath>
#include <stdexcept>

#include <opencv2/imgproc.hpp>

namespace {

/** Candidates covering less than this share of the image are too small to be screens. */
const double kMinCandidateArea = 0.01;

/** The largest distance between corresponding corners. */
double cornerDistance(const Quadrangle& a, const Quadrangle& b) {
    double distance = 0;
    for (int i = 0; i < 4; ++i) {
        const Point& p = a.getPointAt(i);
        const Point& q = b.getPointAt(i);
        distance = std::max(distance, std::hypot(p.getX() - q.getX(), p.getY() - q.getY()));
    }
    return distance;
}

/** The corners of a convex polygon in the order top-left, top-right, bottom-right, bottom-left. */
Quadrangle orderCorners(std::vector<cv::Point> corners) {
    const cv::Point2f centre = (corners[0] + corners[1] + corners[2] + corners[3]) / 4.0;
    // With y pointing down, ascending angles around the centre run clockwise on screen.
    std::sort(corners.begin(), corners.end(), [&](const cv::Point& a, const cv::Point& b) {
        return std::atan2(a.y - centre.y, a.x - centre.x) < std::atan2(b.y - centre.y, b.x - centre.x);
    });
    const auto topLeft = std::min_element(corners.begin(), corners.end(),
                                          [](const cv::Point& a, const cv::Point& b) { return a.x + a.y < b.x + b.y; });
    std::rotate(corners.begin(), topLeft, corners.end());
    Quadrangle quadrangle;
    for (int i = 0; i < 4; ++i) {
        quadrangle.setPointAt(i, Point(corners[i].x, corners[i].y));
    }
    return quadrangle;
}

}  // namespace

Quadrangle& ImagePreprocessorSettings::getCropQuadrangle() {
    return const_cast<Quadrangle&>(static_cast<const ImagePreprocessorSettings*>(this)->getCropQuadrangle());
}

const Quadrangle& ImagePreprocessorSettings::getCropQuadrangle() const {
    if (!cropQuadrangleSet) {
        throw std::logic_error("No crop quadrangle is set");
    }
    return cropQuadrangle;
}

void ImagePreprocessorSettings::setCropQuadrangle(const Quadrangle& cropQuad) {
    cropQuadrangle = cropQuad;
    cropQuadrangleSet = true;
}

Quadrangle ScreenQuadrangleFinder::findScreenQuadrangle(const ImageView& image, int numRotations) {
    const QuadrangleVector candidates = findScreenQuadrangles(image);
    const Quadrangle* found = nullptr;
    for (const Quadrangle& candidate : candidates) {
        if (candidate.getAccepted() &&
            (!found || (lastSet && cornerDistance(candidate, last) < cornerDistance(*found, last)))) {
            found = &candidate;
        }
    }
    Quadrangle result;
    if (found) {
        result = last = *found;
        lastSet = true;
    } else {
        const int right = image.getWidth() - 1, bottom = image.getHeight() - 1;
        result = Quadrangle(Point(0, 0), Point(right, 0), Point(right, bottom), Point(0, bottom));
    }
    const Quadrangle unturned = result;
    const int turns = (numRotations % 4 + 4) % 4;
    for (int i = 0; i < 4; ++i) {
        result.setPointAt(i, unturned.getPointAt((i + turns) % 4));
    }
    return result;
}

QuadrangleVector ScreenQuadrangleFinder::findScreenQuadrangles(const ImageView& image) const {
    cv::Mat edges;
    cv::GaussianBlur(image.toGrey(), edges, cv::Size(5, 5), 0);
    cv::Canny(edges, edges, 50, 150);
    cv::dilate(edges, edges, cv::Mat());
    std::vector<std::vector<cv::Point>> contours;
    cv::findContours(edges, contours, cv::RETR_LIST, cv::CHAIN_APPROX_SIMPLE);

    const double imageArea = (double)image.getWidth() * image.getHeight();
    std::vector<std::pair<double, Quadrangle>> found;
    for (const std::vector<cv::Point>& contour : contours) {
        // The hull bridges where the content inside a screen breaks its outline.
        std::vector<cv::Point> hull, polygon;
        cv::convexHull(contour, hull);
        cv::approxPolyDP(hull, polygon, 0.02 * cv::arcLength(hull, true), true);
        const double area = cv::contourArea(polygon);
        if (polygon.size() == 4 && area >= kMinCandidateArea * imageArea) {
            Quadrangle quadrangle = orderCorners(polygon);
            quadrangle.setAccepted(area >= minScreenArea * imageArea);
            found.emplace_back(area, quadrangle);
        }
    }
    std::stable_sort(found.begin(), found.end(),
                     [](const auto& a, const auto& b) { return a.first > b.first; });

    // Both sides of one edge give a contour: of outlines within a few pixels, the largest stays.
    const double nearby = 0.02 * std::max(image.getWidth(), image.getHeight());
    QuadrangleVector result;
    for (const auto& candidate : found) {
        if (std::none_of(result.begin(), result.end(), [&](const Quadrangle& kept) {
                return cornerDistance(kept, candidate.second) < nearby;
            })) {
            result.push_back(candidate.second);
        }
    }
    return result;
}

ImagePreprocessor::ImagePreprocessor(AbstractFileLoader& fileLoader, const std::string& configFilename) {
    const cv::FileStorage config = readConfig(fileLoader, configFilename);
    outputWidth = configValue(config, "outputWidth", outputWidth);
    outputHeight = configValue(config, "outputHeight", outputHeight);
    minScreenArea = configValue(config, "minScreenArea", minScreenArea);
}

ImageView ImagePreprocessor::preprocessImage(const ImageView& image, const ImagePreprocessorSettings* settings) const {
    const cv::Size size(outputWidth, outputHeight);
    cv::Mat output;
    if (settings && settings->isCropQuadrangleSet()) {
        const Quadrangle& crop = settings->getCropQuadrangle();
        cv::Point2f from[4];
        for (int i = 0; i < 4; ++i) {
            from[i] = cv::Point2f(crop.getPointAt(i).getX(), crop.getPointAt(i).getY());
        }
        const float right = outputWidth - 1, bottom = outputHeight - 1;
        const cv::Point2f to[4] = {{0, 0}, {right, 0}, {right, bottom}, {0, bottom}};
        cv::warpPerspective(image.toGrey(), output, cv::getPerspectiveTransform(from, to), size);
    } else {
        cv::resize(image.toGrey(), output, size, 0, 0, cv::INTER_AREA);
    }
    return ImageView(output);
}

ScreenQuadrangleFinder ImagePreprocessor::createScreenQuadrangleFinder() const {
    return ScreenQuadrangleFinder(minScreenArea);
}
