/*
 * Downloads a zip of audio files, extracts it into the app's files directory while reporting
 * progress, and deletes word audio files. downloadAudio wraps downloadFiles in an Observable whose
 * DownloadListener turns byte counts into DownloadProgress events, emitting only when the whole
 * percentage changes. downloadFiles tries each RequestSupplier in order. One attempt streams the
 * response body into a temporary zip, extracts it with unzip, deletes the zip and calls
 * onComplete. The listener sees onDownloadStart, download progress, onUnzipStart, unzip progress,
 * then onComplete, or onError if the last attempt fails.
 */
package ru.prideren.englishwords.helpers;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import ru.prideren.data.entities.db.Word;
import ru.prideren.finnishwords.R;

public class AudioDownloader {

  public static Observable<DownloadProgress> downloadAudio(final Context context, final List<RequestSupplier> requestSuppliers, final String tempFileName) {
    return Observable.create(emitter -> downloadFiles(context, requestSuppliers, tempFileName, new DownloadListener() {
      // Listener state shared by both phases: totalSize and lastPercentage are reset when each
      // phase starts, while fileSize is set only for the download.
      int lastPercentage;
      long totalSize;
      String fileSize;

      @Override
      public void onError(Throwable exception) {
        emitter.onError(exception);
      }

      @Override
      public void onDownloadProgress(long loadedBytes) {
        // A negative total means the response length was unknown (OkHttp reports -1), so no
        // download progress is emitted in that case.
        if (totalSize < 0) {
          return;
        }
        // Multiplying before dividing keeps precision in long arithmetic: 512000 bytes loaded of
        // 2048000 gives 25.
        final int percentage = Math.min(100, (int) (loadedBytes * 100 / totalSize));

        if (percentage != lastPercentage) {
          lastPercentage = percentage;

          String loadedBytesString = ViewUtils.formatSize(loadedBytes);

          // The progress fraction is the exact byte ratio, while the message shows the
          // rounded-down percentage.
          emitter.onNext(new DownloadProgress(DownloadProgress.State.DOWNLOADING, String.format(context.getString(R.string.category_audio_progress_downloading_format),
              percentage, loadedBytesString, fileSize), loadedBytes / (float) totalSize));
        }
      }

      @Override
      public void onDownloadStart(long totalCount) {
        lastPercentage = 0;
        totalSize = totalCount;
        fileSize = ViewUtils.formatSize(totalSize);
        // lastPercentage is already 0, so this call emits nothing; the first DOWNLOADING event
        // comes at 1%.
        onDownloadProgress(0);
      }

      @Override
      public void onUnzipStart(long totalCount) {
        lastPercentage = 0;
        totalSize = totalCount;
        // As with the download, nothing is emitted until unzipping reaches 1%.
        onUnzipProgress(0);
      }

      @Override
      public void onUnzipProgress(long loadedBytes) {
        // soFar and totalSize both count extracted bytes; the clamp keeps it at 100.
        final int percentage = Math.min(100, (int) (loadedBytes * 100 / totalSize));

        if (percentage != lastPercentage) {
          lastPercentage = percentage;

          // Here the fraction comes from the whole percentage, so it moves in steps of 0.01.
          emitter.onNext(new DownloadProgress(DownloadProgress.State.UNZIPPING, String.format(context.getString(R.string.category_audio_progress_unzipping_format),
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
    // Index of the current attempt, used so that only the last failure is reported.
    int i = 0;
    for (RequestSupplier requestSupplier : requests) {
      InputStream is = null;
      OutputStream os = null;
      try {
        // Each attempt asks its supplier for a request, so a supplier may build a fresh one each
        // time.
        Request request = requestSupplier.createRequest();
        // Every attempt writes the same file name in the internal files directory.
        // FileOutputStream truncates the file, so a retry does not append to a failed attempt's
        // data.
        File outputFile = new File(context.getFilesDir(), tempZipFileName);
        String filePath = outputFile.getAbsolutePath();
        final Response response = new OkHttpClient().newCall(request).execute();
        // A non-2xx status becomes an exception, so the catch block moves on to the next supplier
        // as with any other failure.
        if (!response.isSuccessful()) {
          response.close();
          throw new IllegalStateException("Request has failed");
        }
        is = response.body().byteStream();
        final long contentLength = response.body().contentLength();

        os = new FileOutputStream(filePath);

        final byte[] data = new byte[1024];
        long soFar = 0;
        int count;
        // Called again on every attempt, so progress restarts from 0 on a retry.
        listener.onDownloadStart(contentLength);
        while ((count = is.read(data)) != -1) {
          soFar += count;
          os.write(data, 0, count);
          listener.onDownloadProgress(soFar);
        }
        // Closed here so the whole zip is on disk before unzip reads it; the finally block handles
        // closing on the failure paths.
        os.flush();
        os.close();
        is.close();
        // Entries are extracted straight into the files directory, next to the temporary zip.
        unzip(context, context.getFilesDir().getAbsolutePath(), filePath, listener);
        outputFile.delete();
        success = true;
        // Reached only after extraction succeeded. Any exception up to this point, including one
        // from unzip, goes to the catch block and the next supplier.
        listener.onComplete();
        return true;
      } catch (Exception e) {
        // Failures of earlier suppliers are dropped silently. With an empty list the loop does not
        // run: false is returned and no listener method is called.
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

  public static Observable<Float> deleteAudio(Context context, List<Word> words) {
    return Observable.create(emitter -> deleteFiles(context, words, emitter));
  }

  private static void deleteFiles(Context context, List<Word> words, ObservableEmitter<Float> emitter) {
    // Emits 0 first, then the fraction after each word, then 1: four words give 0, 0.25, 0.5,
    // 0.75, 1, 1. An empty list gives just 0 and 1.
    emitter.onNext(0f);
    // A float, so i / words.size() divides in floating point instead of truncating to 0.
    float i = 0;
    for (Word word : words) {
      // Each path that AudioFileResolver.findAudioFiles returns for the word's text is deleted.
      for (String path : AudioFileResolver.findAudioFiles(context, word.getWord())) {
        new File(path).delete();
      }
      i++;
      emitter.onNext(i / words.size());
    }
    emitter.onNext(1f);
    emitter.onComplete();
  }

  private static void unzip(Context context, String destinationFolder, String zipFilePath, DownloadListener listener) throws IOException {
    // The trailing slash makes destinationFolder + entryName a path inside the folder.
    if (!destinationFolder.endsWith("/")) {
      destinationFolder += "/";
    }

    FileInputStream fileStream = new FileInputStream(zipFilePath);
    ZipInputStream zipStream = new ZipInputStream(fileStream);
    try {
      ZipEntry entry;
      String entryName;
      int count;
      long soFar = 0;
      // Sizes come from a separate ZipFile pass over the archive before streaming it, so the unzip
      // percentage has a total to count towards.
      final long totalCount = uncompressedSize(zipFilePath);
      listener.onUnzipStart(totalCount);
      final byte[] data = new byte[1024];
      // The separator after the canonical root stops a sibling such as ".../files2/x" from passing
      // a prefix check against ".../files".
      final String destinationRoot = new File(destinationFolder).getCanonicalPath() + File.separator;
      while ((entry = zipStream.getNextEntry()) != null) {
        entryName = entry.getName();
        // Directory entries are skipped; only file entries are written and counted.
        if (!entry.isDirectory()) {
          // reject entries that would be written outside the destination folder
          if (!new File(destinationFolder + entryName).getCanonicalPath().startsWith(destinationRoot)) {
            zipStream.close();
            throw new IOException("Zip entry is outside of the destination folder");
          }
          FileOutputStream fileOutputStream = new FileOutputStream(destinationFolder + entryName);
          BufferedOutputStream destinationStream = new BufferedOutputStream(fileOutputStream);
          try {
            // read returns -1 at the end of the current entry, not the end of the archive. soFar
            // keeps growing across entries.
            while ((count = zipStream.read(data)) != -1) {
              soFar += count;
              destinationStream.write(data, 0, count);
              listener.onUnzipProgress(soFar);
            }
            destinationStream.flush();
          } finally {
            destinationStream.close();
          }
          zipStream.closeEntry();
          fileOutputStream.flush();
          fileOutputStream.close();
        }
      }
    } finally {
      // Closes the archive on every path, including the rejection of an entry outside the folder.
      zipStream.close();
    }
  }

  // The sum of the entries' uncompressed sizes, the total that unzip's extracted bytes count
  // towards.
  private static long uncompressedSize(String zipFilePath) throws IOException {
    long total = 0;
    // ZipFile reads the archive's central directory, so the sizes are known without extracting
    // anything.
    ZipFile zipFile = new ZipFile(zipFilePath);
    Enumeration<? extends ZipEntry> entries = zipFile.entries();
    while (entries.hasMoreElements()) {
      ZipEntry entry = entries.nextElement();
      if (!entry.isDirectory()) {
        total += entry.getSize();
      }
    }
    zipFile.close();
    return total;
  }

  /**
   * Gives downloadFiles one request per attempt.
   */
  public interface RequestSupplier {
    Request createRequest();
  }

  /**
   * Builds a new GET request for url on each call.
   */
  public static class UrlRequestSource implements RequestSupplier {
    public final String url;

    public UrlRequestSource(String url) {
      this.url = url;
    }

    @Override
    public Request createRequest() {
      Request.Builder builder = new Request.Builder();
      builder.url(url);
      return builder.build();
    }
  }

  /**
   * Returns the same prebuilt request every time.
   */
  public static class RequestHolder implements RequestSupplier {
    public final Request request;

    public RequestHolder(Request request) {
      this.request = request;
    }

    @Override
    public Request createRequest() {
      return request;
    }
  }

  /**
   * Called by downloadFiles on whatever thread runs it, in the order: start, progress, unzip
   * start, unzip progress, then complete or error.
   */
  public interface DownloadListener {
    void onError(Throwable exception);

    void onDownloadProgress(long loadedBytes);

    void onDownloadStart(long totalCount);

    void onUnzipStart(long totalCount);

    void onUnzipProgress(long loadedBytes);

    void onComplete();
  }
}
