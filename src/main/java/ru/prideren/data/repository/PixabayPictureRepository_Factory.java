/*
 * Injection factory for PixabayPictureRepository that holds a single provider of
 * PixabayPictureService. get resolves the provider on every call and passes the service to
 * newInstance, which calls the constructor, so each call returns a new repository. create builds
 * the same factory as the public constructor.
 */
package ru.prideren.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.prideren.data.api.picture.PixabayPictureService;

public final class PixabayPictureRepository_Factory implements Factory<PixabayPictureRepository> {
  private final Provider<PixabayPictureService> pixabayServiceProvider;

  public PixabayPictureRepository_Factory(
      Provider<PixabayPictureService> pixabayServiceProvider) {
    this.pixabayServiceProvider = pixabayServiceProvider;
  }

  @Override
  public PixabayPictureRepository get() {
    // No caching: the provider is asked again on each call.
    return newInstance(pixabayServiceProvider.get());
  }

  public static PixabayPictureRepository_Factory create(
      Provider<PixabayPictureService> pixabayServiceProvider) {
    return new PixabayPictureRepository_Factory(pixabayServiceProvider);
  }

  public static PixabayPictureRepository newInstance(PixabayPictureService pixabayService) {
    return new PixabayPictureRepository(pixabayService);
  }
}
