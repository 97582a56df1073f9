package ru.prideren.data.Exceptions;

import ru.prideren.data.entities.db.DictionaryInfo;

/**
 * Unchecked, so callers need not declare it. It carries the category already there when the
 * thrower knows it (CategoryRepository.saveCategory), else null.
 */
public class CategoryExistsException extends RuntimeException {
    private DictionaryInfo category;

    public CategoryExistsException() {
    }

    public CategoryExistsException(DictionaryInfo category) {
        this.category = category;
    }

    public DictionaryInfo getCategory() {
        return category;
    }
}
