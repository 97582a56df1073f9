package ru.prideren.data.entities.db;

/**
 * One row of the WORD_AUDIO table (WordAudioDao): links a word to an audio clip, in order. No
 * table holds it yet, so DaoMaster does not register the DAO.
 */
public class WordAudio {
    private Long id;
    private long wordId;
    private String audioId;
    private long order;

    public WordAudio(Long id, long wordId, String audioId, long order) {
        this.id = id;
        this.wordId = wordId;
        this.audioId = audioId;
        this.order = order;
    }

    public Long getId() {
        return id;
    }

    public long getWordId() {
        return wordId;
    }

    public String getAudioId() {
        return audioId;
    }

    public long getOrder() {
        return order;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setWordId(long wordId) {
        this.wordId = wordId;
    }

    public void setAudioId(String audioId) {
        this.audioId = audioId;
    }

    public void setOrder(long order) {
        this.order = order;
    }
}
