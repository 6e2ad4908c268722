/*
 * Holds a polygon's vertices in the order the driver gives them.
 */
package io.quaralin.pgclient.data;

import java.util.List;

public class Polygon {

  private final List<Point> points;

  public Polygon(List<Point> points) {
    this.points = points;
  }

  public List<Point> getPoints() {
    return points;
  }
}
