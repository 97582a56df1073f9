/*
 * Mutable holder for an attachment record: a boxed identifier, a name, a path, raw bytes and a
 * boolean flag. It is filled either through the full constructor or through the no-argument
 * constructor followed by setters.
 */
package ru.prideren.data.entities.db;

public class Attachment{

  private Long id;
  private String name;
  private String path;
  private byte[] data;
  private boolean synced;

  public Attachment(Long id, String name, String path, byte[] data,
      boolean synced) {
    this.id = id;
    this.name = name;
    this.path = path;
    this.data = data;
    this.synced = synced;
  }

  public Attachment(){
  }

  /**
   * Returns the stored array itself rather than a copy, so a caller that changes the bytes changes
   * this object too.
   */
  public byte[] getData(){
    return data;
  }

  public Long getId(){
    return id;
  }

  public boolean isSynced(){
    return synced;
  }

  public String getName(){
    return name;
  }

  public String getPath(){
    return path;
  }

  public void setData(byte[] data){
    this.data = data;
  }

  public void setSynced(boolean synced){
    this.synced = synced;
  }

  public void setId(Long id){
    this.id = id;
  }

  public void setName(String name){
    this.name = name;
  }

  public void setPath(String path){
    this.path = path;
  }
}
