/*
 * Holds a path's points in order, with its open flag: '[(1,2),(3,4)]' is open and '((1,2),(3,4))'
 * is closed.
 */
package io.quaralin.pgclient.data;

import java.util.List;

public class Path {

  private final boolean open;
  private final List<Point> points;

  public Path(boolean open, List<Point> points) {
    this.open = open;
    this.points = points;
  }

  public boolean isOpen() {
    return open;
  }

  public List<Point> getPoints() {
    return points;
  }
}
