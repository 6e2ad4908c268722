/*
 * Stores the three coefficients unchanged, so '{1,2,3}'::line gives a = 1, b = 2 and c = 3.
 */
package io.quaralin.pgclient.data;

/**
 * The line {@code ax + by + c = 0}.
 */
public class Line {

  private final double a;
  private final double b;
  private final double c;

  public Line(double a, double b, double c) {
    this.a = a;
    this.b = b;
    this.c = c;
  }

  public double getA() {
    return a;
  }

  public double getB() {
    return b;
  }

  public double getC() {
    return c;
  }
}
