/*
 * Immutable record of a grid's width and height, its list of per-cell WordCounts and one border
 * WordCounts.
 */
package m.a.a.p.stats;

import java.util.List;

public class Summary {

    private final int width;
    private final int height;
    private final List<WordCounts> cells;
    private final WordCounts border;

    public Summary(int width, int height, List<WordCounts> cells, WordCounts border) {
        this.width = width;
        this.height = height;
        // The list is stored and returned as given, so changes the caller makes to it show through
        // getCells.
        this.cells = cells;
        this.border = border;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public List<WordCounts> getCells() {
        return cells;
    }

    public WordCounts getBorder() {
        return border;
    }
}
