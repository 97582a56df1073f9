/*
 * Checks CategoryRepository from AppGraph on the bundled database, with English as the native
 * language. selectedIds turns getSelectedCategories into a set of ids so that order does not
 * matter. The first test covers replacing and toggling the selection and creating a custom
 * category. The second covers the rule that a custom title may not repeat another custom
 * category's title, on create and on rename.
 */
package ru.prideren.data.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.settings.AppSettings;
import app.vocabulary.Language;
import ru.prideren.data.Exceptions.CategoryExistsException;
import ru.prideren.data.entities.db.DictionaryInfo;
import ru.prideren.englishwords.di.AppGraph;

/** CategoryRepository as the app's component builds it, on the bundled database (English speaker). */
@RunWith(RobolectricTestRunner.class)
public class CategoryRepositoryTest {
    private CategoryRepository categories;

    @Before
    public void setUp() {
        AppGraph.get(AppSettings.class).setNativeLanguage(Language.ENGLISH);
        categories = AppGraph.get(CategoryRepository.class);
    }

    private Set<String> selectedIds() {
        Set<String> ids = new HashSet<>();
        for (DictionaryInfo category : categories.getSelectedCategories().blockingGet())
            ids.add(category.getId());
        return ids;
    }

    @Test
    public void selectedCategoriesFollowTheChoiceAndACreatedCategoryIsListedFirst() {
        // Onboarding replaces the whole selection; the categories screen toggles one.
        categories.selectCategories(Arrays.asList("food", "animals")).blockingAwait();
        assertEquals(new HashSet<>(Arrays.asList("food", "animals")), selectedIds());
        // Unselecting food leaves animals selected, so the toggle changes one id only.
        categories.setCategorySelected("food", false).blockingGet();
        assertEquals(new HashSet<>(Arrays.asList("animals")), selectedIds());

        DictionaryInfo created = categories.createCategory("My words", "cat_ic_star").blockingGet();
        assertTrue(created.isCustom());
        assertEquals("cat_ic_star", created.getCustomIcon());
        DictionaryInfo stored = categories.getCategory(created.getId()).blockingGet();
        assertEquals("My words", stored.getTitle());
        // A new category starts with progress 0.
        assertEquals(0f, stored.getProgress(), 0f);
        List<DictionaryInfo> all = categories.getCategories(Language.ENGLISH).blockingGet();
        // Eight is the seven bundled categories plus the one just created, and the created one is
        // listed first.
        assertEquals(8, all.size());
        assertEquals(created.getId(), all.get(0).getId());
        assertEquals(1, categories.getCustomCategories(null).blockingGet().size());
        // Passing the created id leaves that category out, so no other custom category remains;
        // null leaves none out.
        assertTrue(categories.getCustomCategories(created.getId()).blockingGet().isEmpty());
    }

    @Test
    public void aCustomTitleMayNotRepeatAnotherCustomCategory() {
        // The first custom category with this title is accepted; a second create with the same
        // title must throw CategoryExistsException.
        DictionaryInfo mine = categories.createCategory("My words", null).blockingGet();
        try {
            categories.createCategory("My words", null).blockingGet();
            fail();
        } catch (CategoryExistsException expected) {
        }
        // Built-in titles do not count, and a category may keep its own title.
        DictionaryInfo food = categories.createCategory("Food", null).blockingGet();
        // Renaming a category to its current title is allowed, because the check skips the
        // category itself.
        categories.renameCategory(mine.getId(), "My words", "cat_ic_star").blockingAwait();
        try {
            // Food is a custom category that shares a built-in title, so it may not take My words,
            // and its title stays Food.
            categories.renameCategory(food.getId(), "My words", null).blockingAwait();
            fail();
        } catch (CategoryExistsException expected) {
        }
        assertEquals("Food", categories.getCategory(food.getId()).blockingGet().getTitle());
    }
}
