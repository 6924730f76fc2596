/*
 * Checks the geometry types: Quadrangle with its four corner slots and accepted flag, and the
 * Point and Quadrangle vectors that behave like a C++ std::vector. Points read from a quadrangle
 * or vector act as live references into it, so setting a field through get changes the stored
 * value, while pushBack stores a copy of its argument.
 */
package com.gallara.matching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class GeometryTest {

  @BeforeClass
  public static void loadLibrary() {
    new LibraryLoader().loadClientLibrary();
  }

  @Test
  public void quadrangleHoldsItsPointsInPlace() {
    // A default quadrangle is not accepted, and the sum check expects each corner at zero.
    Quadrangle empty = new Quadrangle();
    assertFalse(empty.getAccepted());
    for (int i = 0; i < 4; i++) {
      assertEquals(0, empty.getPointAt(i).getX() + empty.getPointAt(i).getY());
    }

    Quadrangle quadrangle = new Quadrangle(new Point(1, 2), new Point(3, 4), new Point(5, 6), new Point(7, 8));
    assertEquals(6, quadrangle.getPointAt(2).getY());
    // Corners come back by reference, so setting x on the returned point changes the stored
    // corner.
    quadrangle.getPointAt(3).setX(70);
    quadrangle.setPointAt(0, new Point(9, 10));
    assertEquals(70, quadrangle.getPointAt(3).getX());
    assertEquals(10, quadrangle.getPointAt(0).getY());
  }

  @Test
  public void quadrangleIndexOutsideItsCornersThrows() {
    Quadrangle quadrangle = new Quadrangle();
    assertThrows(RuntimeException.class, () -> quadrangle.getPointAt(4));
    assertThrows(RuntimeException.class, () -> quadrangle.getPointAt(-1));
    assertThrows(RuntimeException.class, () -> quadrangle.setPointAt(4, new Point()));
  }

  @Test
  public void vectorsBehaveAsStdVector() {
    // The size constructor holds 2 default points, so the pushed point lands at index 2.
    PointVector points = new PointVector(2);
    assertEquals(2, points.size());
    Point point = new Point(1, 2);
    points.pushBack(point);
    // pushBack stored a copy, so setX(5) leaves index 2 at x 1, while setY through get(0) changes
    // the stored point.
    point.setX(5);
    points.get(0).setY(7);
    points.set(1, new Point(3, 4));
    assertEquals(1, points.get(2).getX());
    assertEquals(7, points.get(0).getY());
    assertEquals(3, points.get(1).getX());
    points.reserve(10);
    // reserve only promises a capacity of at least 10, not exactly 10.
    assertTrue(points.capacity() >= 10);
    points.clear();
    assertTrue(points.empty());

    QuadrangleVector quadrangles = new QuadrangleVector(1);
    quadrangles.pushBack(new Quadrangle());
    quadrangles.get(1).setAccepted(true);
    assertTrue(quadrangles.get(1).getAccepted());
  }

  @Test
  public void vectorIndexOutOfRangeThrows() {
    PointVector points = new PointVector(1);
    // Indexes past the end or below zero throw, and an empty vector has no index 0.
    assertThrows(RuntimeException.class, () -> points.get(1));
    assertThrows(RuntimeException.class, () -> points.get(-1));
    assertThrows(RuntimeException.class, () -> points.set(1, new Point()));
    assertThrows(RuntimeException.class, () -> new QuadrangleVector().get(0));
  }
}
