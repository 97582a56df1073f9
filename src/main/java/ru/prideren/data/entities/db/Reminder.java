/*
 * Mutable record pairing a nullable boxed identifier with a primitive timestamp and a message; the
 * no-argument constructor leaves the timestamp at 0 and the other fields null until setters run.
 */
package ru.prideren.data.entities.db;

public class Reminder {

  private Long id;
  private long timestamp;
  private String message;

  public Reminder(Long id, long timestamp, String message) {
    this.id = id;
    this.timestamp = timestamp;
    this.message = message;
  }

  public Reminder(){
  }

  public String getMessage(){
    return message;
  }

  public Long getId(){
    return id;
  }

  public long getTimestamp(){
    return timestamp;
  }

  public void setMessage(String message){
    this.message = message;
  }

  public void setId(Long id){
    this.id = id;
  }

  public void setTimestamp(long timestamp){
    this.timestamp = timestamp;
  }
}
