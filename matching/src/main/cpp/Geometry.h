#pragma once

#include <stdexcept>
#include <string>
#include <vector>

/** A pixel position with integer coordinates. */
class Point {
public:
    Point() : x(0), y(0) {}
    Point(int x, int y) : x(x), y(y) {}
    int getX() const { return x; }
    int getY() const { return y; }
    void setX(int value) { x = value; }
    void setY(int value) { y = value; }

private:
    int x;
    int y;
};

/**
 * Four corners, in the order top-left, top-right, bottom-right, bottom-left, in the image's pixel
 * coordinates, and whether a screen finder accepted them as a screen.
 */
class Quadrangle {
public:
    Quadrangle() : accepted(false) {}
    Quadrangle(const Point& a, const Point& b, const Point& c, const Point& d)
        : points{a, b, c, d}, accepted(false) {}
    Point& getPointAt(int i) { return points[checkedIndex(i)]; }
    void setPointAt(int i, const Point& point) { points[checkedIndex(i)] = point; }
    bool getAccepted() const { return accepted; }
    void setAccepted(bool value) { accepted = value; }
#ifndef SWIG
    const Point& getPointAt(int i) const { return points[checkedIndex(i)]; }
#endif

private:
    static int checkedIndex(int i) {
        if (i < 0 || i > 3) {
            throw std::out_of_range("Quadrangle point index out of range: " + std::to_string(i));
        }
        return i;
    }

    Point points[4];
    bool accepted;
};

typedef std::vector<Point> PointVector;
typedef std::vector<Quadrangle> QuadrangleVector;
