package ru.prideren.data.repository;

import f.a.b;

import j.a.a;

import ru.prideren.data.api.picture.PixabayPictureService;

public final class PixabayPictureRepositoryFactory implements b<PixabayPictureRepository> {
  private final a<PixabayPictureService> pixabayServiceProvider;

  public PixabayPictureRepositoryFactory(
      a<PixabayPictureService> pixabayServiceProvider) {
    this.pixabayServiceProvider = pixabayServiceProvider;
  }

  @Override
  public PixabayPictureRepository get() {
    return newInstance(pixabayServiceProvider.get());
  }

  public static PixabayPictureRepositoryFactory create(
      a<PixabayPictureService> pixabayServiceProvider) {
    return new PixabayPictureRepositoryFactory(pixabayServiceProvider);
  }

  public static PixabayPictureRepository newInstance(PixabayPictureService pixabayService) {
    return new PixabayPictureRepository(pixabayService);
  }
}
