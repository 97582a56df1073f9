/*
 * Pairs a lesson index with two WordCounts snapshots; all three are set once in the constructor
 * and are only read through getters afterward.
 */
package m.a.a.p.stats;

public class Lesson {

    private int index;
    private WordCounts first;
    private WordCounts second;

    public Lesson(int index, WordCounts first, WordCounts second) {
        this.index = index;
        this.first = first;
        this.second = second;
    }

    public int getIndex() {
        return index;
    }

    public WordCounts getFirst() {
        return first;
    }

    public WordCounts getSecond() {
        return second;
    }
}
