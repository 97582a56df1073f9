package ru.prideren.englishwords.helpers;

import android.content.Context;

import i.c.f_2;
import i.c.k_2;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import ru.prideren.data.entities.db.Word;
import ru.prideren.finnishwords.R;

public class AudioDownloader {

  public static k_2<DownloadProgress> downloadAudio(final Context context, final List<RequestSupplier> requestSuppliers, final String tempFileName) {
    // The listener keeps per-phase state. The start callbacks reset it, so the download and unzip
    // percentages each run from 0.
    return k_2.t(emitter -> downloadFiles(context, requestSuppliers, tempFileName, new DownloadListener() {
      int lastPercentage;
      long totalSize;
      String fileSize;

      @Override
      public void onError(Throwable exception) {
        emitter.a(exception);
      }

      @Override
      public void onDownloadProgress(long loadedBytes) {
        // Clamped to 100; for example, 512 KB of 2 MB gives 25. An event goes out only when the
        // whole percent changes, so there are at most about 101 per phase.
        final int percentage = Math.min(100, (int) (loadedBytes * 100 / totalSize));

        if (percentage != lastPercentage) {
          lastPercentage = percentage;

          String loadedBytesString = ViewUtils.formatSize(loadedBytes);

          emitter.e(new DownloadProgress(DownloadProgress.State.DOWNLOADING, String.format(context.getString(R.string.category_audio_progress_downloading_format),
              percentage, loadedBytesString, fileSize), loadedBytes / (float) totalSize));
        }
      }

      @Override
      public void onDownloadStart(long totalCount) {
        lastPercentage = 0;
        totalSize = totalCount;
        fileSize = ViewUtils.formatSize(totalSize);
        // Emits nothing here, because percentage 0 equals the lastPercentage that was just reset.
        onDownloadProgress(0);
      }

      @Override
      public void onUnzipStart(long totalCount) {
        lastPercentage = 0;
        totalSize = totalCount;
        onUnzipProgress(0);
      }

      @Override
      public void onUnzipProgress(long loadedBytes) {
        // soFar counts extracted bytes while totalSize is the zip file's size, so the ratio can
        // pass 1; the clamp keeps it at 100.
        final int percentage = Math.min(100, (int) (loadedBytes * 100 / totalSize));

        if (percentage != lastPercentage) {
          lastPercentage = percentage;

          emitter.e(new DownloadProgress(DownloadProgress.State.UNZIPPING, String.format(context.getString(R.string.category_audio_progress_unzipping_format),
              percentage), percentage / 100f));
        }
      }

      @Override
      public void onComplete() {
        emitter.onComplete();
      }
    }));
  }

  // Tries the requests in turn until one succeeds; the error is reported only for the last one.
  public static boolean downloadFiles(Context context, List<RequestSupplier> requests, String tempZipFileName, DownloadListener listener) {
    boolean success = false;
    int i = 0;
    for (RequestSupplier requestSupplier : requests) {
      InputStream is = null;
      OutputStream os = null;
      try {
        k.a0 request = requestSupplier.createRequest();
        // The zip lands in filesDir under tempZipFileName and is deleted only after unzip returns.
        File outputFile = new File(context.getFilesDir(), tempZipFileName);
        String filePath = outputFile.getAbsolutePath();
        final k.c0 response = new k.x().b(request).execute();
        if (!response.H()) {
          throw new IllegalStateException("Request has failed");
        }
        is = response.a().a();
        final long contentLength = response.a().E();

        os = new FileOutputStream(filePath);

        final byte[] data = new byte[1024];
        long soFar = 0;
        int count;
        listener.onDownloadStart(contentLength);
        while ((count = is.read(data)) != -1) {
          soFar += count;
          os.write(data, 0, count);
          listener.onDownloadProgress(soFar);
        }
        os.flush();
        // The streams are closed before unzip reads the file. finally closes them again, which has
        // no further effect.
        os.close();
        is.close();
        unzip(context, context.getFilesDir().getAbsolutePath(), filePath, listener);
        outputFile.delete();
        success = true;
        listener.onComplete();
        return true;
      } catch (Exception e) {
        // Earlier failures are swallowed so the next source gets a try. An empty list returns
        // false without calling the listener.
        if (i == requests.size() - 1) {// last request
          listener.onError(e);
        }
      } finally {
        if (is != null) {
          try {
            is.close();
          } catch (IOException ignored) {
          }
        }
        if (os != null) {
          try {
            os.close();
          } catch (IOException ignored) {
          }
        }
      }
      if (success) {
        return true;
      }
      i++;
    }
    return false;
  }

  public static k_2<Float> deleteAudio(Context context, List<Word> words) {
    return k_2.t(emitter -> deleteFiles(context, words, emitter));
  }

  private static void deleteFiles(Context context, List<Word> words, f_2<Float> emitter) {
    // Emits 0, then the fraction after each word, then 1. An empty list emits only 0 and 1 and
    // never divides. i is a float, so 3 of 4 words gives 0.75, not 0.
    emitter.e(0f);
    float i = 0;
    for (Word word : words) {
      for (String path : AudioFileResolver.findAudioFiles(context, word.getWord())) {
        new File(path).delete();
      }
      i++;
      emitter.e(i / words.size());
    }
    emitter.e(1f);
    emitter.onComplete();
  }

  private static void unzip(Context context, String destinationFolder, String zipFilePath, DownloadListener listener) throws IOException {
    // The slash is needed because entry names are appended to this string directly.
    if (!destinationFolder.endsWith("/")) {
      destinationFolder += "/";
    }

    FileInputStream fileStream = new FileInputStream(zipFilePath);
    ZipInputStream zipStream = new ZipInputStream(fileStream);
    ZipEntry entry;
    String entryName;
    int count;
    long soFar = 0;
    final long totalCount = fileStream.available();
    listener.onUnzipStart(totalCount);
    final byte[] data = new byte[1024];
    // The trailing separator stops a sibling such as "files2" from passing the check for a root of
    // "files".
    final String destinationRoot = new File(destinationFolder).getCanonicalPath() + File.separator;
    while ((entry = zipStream.getNextEntry()) != null) {
      entryName = entry.getName();
      // Directory entries are skipped, not created.
      if (!entry.isDirectory()) {
        // reject entries that would be written outside the destination folder
        if (!new File(destinationFolder + entryName).getCanonicalPath().startsWith(destinationRoot)) {
          zipStream.close();
          throw new IOException("Zip entry is outside of the destination folder");
        }
        FileOutputStream fileOutputStream = new FileOutputStream(destinationFolder + entryName);
        BufferedOutputStream destinationStream = new BufferedOutputStream(fileOutputStream);
        while ((count = zipStream.read(data)) != -1) {
          soFar += count;
          destinationStream.write(data, 0, count);
          listener.onUnzipProgress(soFar);
        }
        destinationStream.flush();
        destinationStream.close();
        zipStream.closeEntry();
        fileOutputStream.flush();
        fileOutputStream.close();
      }
    }
    zipStream.close();
  }

  public interface RequestSupplier {
    k.a0 createRequest();
  }

  public static class UrlRequestSource implements RequestSupplier {
    public final String url;

    public UrlRequestSource(String url) {
      this.url = url;
    }

    @Override
    public k.a0 createRequest() {
      k.a0.a builder = new k.a0.a();
      builder.h(url);
      return builder.a();
    }
  }

  /**
   * Returns the same request instance on every call, unlike UrlRequestSource, which builds a new
   * one from url each time.
   */
  public static class RequestHolder implements RequestSupplier {
    public final k.a0 request;

    public RequestHolder(k.a0 request) {
      this.request = request;
    }

    @Override
    public k.a0 createRequest() {
      return request;
    }
  }

  public interface DownloadListener {
    void onError(Throwable exception);

    void onDownloadProgress(long loadedBytes);

    void onDownloadStart(long totalCount);

    void onUnzipStart(long totalCount);

    void onUnzipProgress(long loadedBytes);

    void onComplete();
  }
}
