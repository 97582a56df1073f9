/*
 * Records one logged session: a nullable id, start and end timestamps, word and error counts, and
 * a success flag, each reachable through a getter and a setter.
 */
package ru.prideren.data.entities.db;

/**
 * tsStart, tsEnd, wordCount and errorCount are set by the constructor; their setters are for
 * LogDao's refresh. Callers change only id and success afterwards.
 */
public class LogEntry {

    /**
     * A nullable Long, so an entry built with null has no id until setId gives it one.
     */
    private Long id;
    private long tsStart;
    private long tsEnd;

    private long wordCount;
    private long errorCount;
    private boolean success;

    /**
     * Leaves id null, the four longs at 0 and success false.
     */
    public LogEntry() {
    }
    /**
     * Arguments follow the field order.
     */
    public LogEntry(Long id, long tsStart, long tsEnd, long wordCount, long errorCount, boolean success) {
        this.id = id;
        this.tsStart = tsStart;
        this.tsEnd = tsEnd;
        this.wordCount = wordCount;
        this.errorCount = errorCount;
        this.success = success;
    }

    public Long getId() {
        return id;
    }

    public boolean isSuccess() {
        return success;
    }

    public long getWordCount() {
        return wordCount;
    }

    public long getErrorCount() {
        return errorCount;
    }

    public long getTsStart() {
        return tsStart;
    }

    public long getTsEnd() {
        return tsEnd;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setTsStart(long tsStart) {
        this.tsStart = tsStart;
    }

    public void setTsEnd(long tsEnd) {
        this.tsEnd = tsEnd;
    }

    public void setWordCount(long wordCount) {
        this.wordCount = wordCount;
    }

    public void setErrorCount(long errorCount) {
        this.errorCount = errorCount;
    }
}
