package ru.prideren.englishwords.addword.picture;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.prideren.data.repository.PixabayPictureRepository;

public final class PictureChooserPresenter_Factory implements Factory<PictureChooserPresenter> {
    private final Provider<PixabayPictureRepository> repositoryProvider;

    public PictureChooserPresenter_Factory(Provider<PixabayPictureRepository> repositoryProvider) {
        this.repositoryProvider =  repositoryProvider ;
    }

    @Override
    public PictureChooserPresenter get() {
        // Builds a new presenter on every call, taking the repository from the provider at that
        // moment.
        return newInstance(repositoryProvider.get());
    }

    public static PictureChooserPresenter_Factory create(Provider<PixabayPictureRepository> repositoryProvider) {
        return new PictureChooserPresenter_Factory(repositoryProvider);
    }

    public static PictureChooserPresenter newInstance(PixabayPictureRepository repository) {
        return new PictureChooserPresenter(repository);
    }

}
