/*
 * Holds one day's goal and done count keyed by a date string, with value equality over all three
 * fields; date is fixed after construction, while goal and done can change through setters.
 */
package ru.prideren.data.entities.db;

public class DailyGoal {
    private String date;
    private Long goal;
    private Long done;

    public DailyGoal() {
    }

    public DailyGoal(String date, Long goal, Long done) {
        this.date = date;
        this.goal = goal;
        this.done = done;
    }

    public Long getDone() {
        return done;
    }

    public String getDate() {
        return date;
    }

    public Long getGoal() {
        return goal;
    }

    public void setDone(Long done) {
        this.done = done;
    }

    public void setGoal(Long goal) {
        this.goal = goal;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DailyGoal goal1 = (DailyGoal) o;

        if (date != null ? !date.equals(goal1.date) : goal1.date != null) return false;
        if (goal != null ? !goal.equals(goal1.goal) : goal1.goal != null) return false;
        return done != null ? done.equals(goal1.done) : goal1.done == null;
    }

    /**
     * goal and done take part in the hash, so calling setGoal or setDone on an instance held in a
     * HashSet or used as a HashMap key moves it to another bucket, and lookups for it then miss.
     */
    @Override
    public int hashCode() {
        int result = date != null ? date.hashCode() : 0;
        result = 31 * result + (goal != null ? goal.hashCode() : 0);
        result = 31 * result + (done != null ? done.hashCode() : 0);
        return result;
    }

}
