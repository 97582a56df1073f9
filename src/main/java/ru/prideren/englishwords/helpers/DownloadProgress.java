/*
 * Holds one progress event from AudioDownloader: the phase, a message ready to show, and a
 * fraction from 0 to 1. Only code in this package can create one, through the package-private
 * constructor.
 */
package ru.prideren.englishwords.helpers;

public class DownloadProgress {
  private State state;
  private String message;
  private float progress;

  DownloadProgress(State state, String message, float progress) {
    this.state = state;
    this.message = message;
    this.progress = progress;
  }

  public float getProgress() {
    return progress;
  }

  public String getMessage() {
    return message;
  }

  public State getState() {
    return state;
  }

  public enum State {
    DOWNLOADING, UNZIPPING
  }

}
