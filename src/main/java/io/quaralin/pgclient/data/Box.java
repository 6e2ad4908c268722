/*
 * Holds two corners of a box; Row.decode puts the driver's first point in upperRightCorner, so
 * '(3,4),(1,2)' gives (3,4) there and (1,2) as the lower left corner.
 */
package io.quaralin.pgclient.data;

public class Box {

  private final Point upperRightCorner;
  private final Point lowerLeftCorner;

  public Box(Point upperRightCorner, Point lowerLeftCorner) {
    this.upperRightCorner = upperRightCorner;
    this.lowerLeftCorner = lowerLeftCorner;
  }

  public Point getUpperRightCorner() {
    return upperRightCorner;
  }

  public Point getLowerLeftCorner() {
    return lowerLeftCorner;
  }
}
