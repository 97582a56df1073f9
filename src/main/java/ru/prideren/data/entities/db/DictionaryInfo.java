package ru.prideren.data.entities.db;

import java.util.Arrays;
import java.util.List;

/**
 * Plain holder for one dictionary's metadata. DaoSession registers CategoryDao for this class.
 */
public class DictionaryInfo {
    private String id;
    private boolean custom;
    private boolean enabled;
    private String title;
    private String subtitle;
    private float weight;
    private String fileName;

    /**
     * Builds a new list on every call. Arrays.asList gives a fixed-size list, so add or remove
     * throws UnsupportedOperationException.
     */
    public static List<String> getTopLevels() {
        return Arrays.asList(
                "top100",
                "top1000",
                "top3000"
        );
    }

    public DictionaryInfo() {
    }

    /**
     * The argument order differs from the field order: title and subtitle come before custom and
     * enabled, and weight comes before fileName.
     */
    public DictionaryInfo(String id, String title, String subtitle, boolean custom, boolean enabled, float weight, String fileName) {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.custom = custom;
        this.enabled = enabled;
        this.weight = weight;
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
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

    public boolean isEnabled() {
        return enabled;
    }

    public String getTitle() {
        return title;
    }

    public float getWeight() {
        return weight;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCustom(boolean custom) {
        this.custom = custom;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }
}
