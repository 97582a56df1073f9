package ru.prideren.data.entities.db;

/**
 * One row of the AUDIO table (AudioDao): an audio clip by its string id. No table holds it yet, so
 * DaoMaster does not register the DAO.
 */
public class Audio {
    private String id;
    private boolean isCustom;
    private byte[] content;

    public Audio(String id, boolean isCustom, byte[] content) {
        this.id = id;
        this.isCustom = isCustom;
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public boolean isCustom() {
        return isCustom;
    }

    public byte[] getContent() {
        return content;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCustom(boolean isCustom) {
        this.isCustom = isCustom;
    }

    public void setContent(byte[] content) {
        this.content = content;
    }
}
