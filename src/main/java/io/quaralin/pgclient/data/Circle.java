/*
 * Holds a circle's center and radius as read from PostgreSQL, so '<(1,2),3>' gives center (1,2)
 * and radius 3.
 */
package io.quaralin.pgclient.data;

public class Circle {

  private final Point centerPoint;
  private final double radius;

  public Circle(Point centerPoint, double radius) {
    this.centerPoint = centerPoint;
    this.radius = radius;
  }

  public Point getCenterPoint() {
    return centerPoint;
  }

  public double getRadius() {
    return radius;
  }
}
