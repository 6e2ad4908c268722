/*
 * Holds an interval as separate fields, each kept as given and never normalized against the
 * others. Row.decode fills them from the driver's interval, so '1 year 2 mons 3 days 04:05:06.7'
 * gives 1, 2, 3, 4, 5, 6 and 700000.
 */
package io.quaralin.pgclient.data;

public class Interval {

  private final int years;
  private final int months;
  private final int days;
  private final int hours;
  private final int minutes;
  /**
   * Whole seconds only; the fraction is kept in microseconds.
   */
  private final int seconds;
  private final int microseconds;

  public Interval(int years, int months, int days, int hours, int minutes, int seconds, int microseconds) {
    this.years = years;
    this.months = months;
    this.days = days;
    this.hours = hours;
    this.minutes = minutes;
    this.seconds = seconds;
    this.microseconds = microseconds;
  }

  public int getYears() {
    return years;
  }

  public int getMonths() {
    return months;
  }

  public int getDays() {
    return days;
  }

  public int getHours() {
    return hours;
  }

  public int getMinutes() {
    return minutes;
  }

  public int getSeconds() {
    return seconds;
  }

  public int getMicroseconds() {
    return microseconds;
  }
}
