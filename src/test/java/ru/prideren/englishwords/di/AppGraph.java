package ru.prideren.englishwords.di;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;

import javax.inject.Provider;

import ru.prideren.englishwords.EnglishWordsApp;

/**
 * Test access to the objects the app's own component builds: the value of the component's
 * Provider&lt;T&gt; field, so tests use the same scoped instances (one DatabaseProvider, one AppSettings)
 * the screens get. Not a test.
 */
public final class AppGraph {
    private AppGraph() {
    }

    public static <T> T get(Class<T> type) {
        AppComponent component = EnglishWordsApp.getInstance().getAppComponent();
        try {
            for (Field field : component.getClass().getDeclaredFields()) {
                if (field.getType() == Provider.class && field.getGenericType() instanceof ParameterizedType
                        && ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0] == type) {
                    field.setAccessible(true);
                    return type.cast(((Provider<?>) field.get(component)).get());
                }
            }
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("the app component provides no " + type.getName());
    }
}
