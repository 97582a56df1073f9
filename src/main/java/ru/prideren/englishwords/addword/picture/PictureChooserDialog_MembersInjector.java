package ru.prideren.englishwords.addword.picture;

import ru.prideren.englishwords.helpers.WordPictureLoader;

public final class PictureChooserDialog_MembersInjector {

    public static void injectWordPictureLoader(PictureChooserDialog instance, WordPictureLoader param) {
        // Writes the field directly, so pictureLoader must stay non-private and in this package.
        instance.pictureLoader = param;
    }

}
