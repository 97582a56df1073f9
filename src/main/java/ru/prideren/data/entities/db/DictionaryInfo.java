/*
 * Plain data holder for a dictionary's id, display texts, two flags, progress and optional icon,
 * plus a fixed list of three built-in id strings.
 */
package ru.prideren.data.entities.db;

import java.util.Arrays;
import java.util.List;

public class DictionaryInfo {
    private String id;
    private boolean custom;
    private boolean selected;
    private String title;
    private String subtitle;
    /**
     * progress is stored exactly as given; nothing here checks its range.
     */
    private float progress;
    private String customIcon;

    /**
     * Arrays.asList gives a new fixed-size list on each call: set works on it, but add or remove
     * throws UnsupportedOperationException, and changes never reach later calls.
     */
    public static List<String> getTopLevels() {
        return Arrays.asList(
                "top100",
                "top1000",
                "top3000"
        );
    }

    /**
     * Leaves both flags false, progress 0 and every String field null.
     */
    public DictionaryInfo() {
    }

    /**
     * The argument order differs from the field order: title and subtitle come before custom and
     * selected, and progress comes before customIcon.
     */
    public DictionaryInfo(String id, String title, String subtitle, boolean custom, boolean selected, float progress, String customIcon) {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.custom = custom;
        this.selected = selected;
        this.progress = progress;
        this.customIcon = customIcon;
    }

    public String getCustomIcon() {
        return customIcon;
    }

    public String getId() {
        return id;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public boolean isCustom() {
        return custom;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getTitle() {
        return title;
    }

    public float getProgress() {
        return progress;
    }

    public void setCustomIcon(String customIcon) {
        this.customIcon = customIcon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCustom(boolean custom) {
        this.custom = custom;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }
}
