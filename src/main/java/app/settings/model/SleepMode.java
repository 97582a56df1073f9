/*
 * Immutable sleep window holding an on/off flag and start and end times, kept both as "H:M" text
 * and as parsed hour and minute numbers. The constructor does all validation and parsing once, so
 * every getter returns precomputed fields.
 */
package app.settings.model;

public class SleepMode {
  private final boolean enabled;
  private final String startTime;
  private final String endTime;

  private final int startHour;
  private final int startMinute;
  private final int endHour;
  private final int endMinute;

  public SleepMode(boolean enabled, String startTime, String endTime) {
    this.enabled = enabled;
    // Only the digits-colon-digits shape is checked, so "7:5" is kept and parsed as 7 and 5, while
    // "7.30" or "" is replaced by the fallback. getStart and getEnd therefore return the
    // normalized text, not necessarily what was passed in.
    this.startTime = startTime.matches("^\\d+:\\d+$") ? startTime : "22:00";
    this.endTime = endTime.matches("^\\d+:\\d+$") ? endTime : "08:00";

    String[] startParts = this.startTime.split(":");
    String[] endParts = this.endTime.split(":");

    // The split is safe to index because the regex above guarantees exactly two digit groups
    // around one colon.
    startHour = Integer.parseInt(startParts[0]);
    startMinute = Integer.parseInt(startParts[1]);
    endHour = Integer.parseInt(endParts[0]);
    endMinute = Integer.parseInt(endParts[1]);
  }

  public String getEnd() {
    return endTime;
  }

  public int getEndHour() {
    return endHour;
  }

  public int getEndMinute() {
    return endMinute;
  }

  public String getStart() {
    return startTime;
  }

  public int getStartHour() {
    return startHour;
  }

  public int getStartMinute() {
    return startMinute;
  }

  public boolean isEnabled() {
    return enabled;
  }
}
