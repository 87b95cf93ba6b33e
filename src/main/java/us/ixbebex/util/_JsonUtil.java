package us.ixbebex.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;

/**
 * Loads a JSON document of type T: from the web when a refresh is asked for or needed or no local
 * copy exists (the copy is then written to getLocalJsonPath, a file name in the app's files
 * folder), otherwise from that copy.
 */
public abstract class _JsonUtil<T> {

  protected abstract String getLocalJsonPath(Context context);

  protected abstract boolean needsRefresh();

  protected abstract void onJsonLoaded(T t);

  protected abstract String loadJsonFromWeb(Context context) throws IOException;

  protected abstract T parseJson(String json);

  public String getFormType() {
    return null;
  }

  /**
   * Loads on a background thread (loadJsonFromWeb may block) and reports to the listener on the
   * main thread, after onJsonLoaded.
   */
  public void loadJson(final Context context, final boolean forceRefresh, final OnJsonLoadedListener<T> listener) {
    final Context appContext = context.getApplicationContext();
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    new Thread(new Runnable() {
      @Override
      public void run() {
        try {
          File localFile = new File(appContext.getFilesDir(), getLocalJsonPath(appContext));
          String json;
          if (forceRefresh || needsRefresh() || !localFile.exists()) {
            json = loadJsonFromWeb(appContext);
            IoUtil.writeFile(localFile.getAbsolutePath(), json);
          } else {
            json = IoUtil.readFile(localFile.getAbsolutePath());
          }
          final T result = parseJson(json);
          mainHandler.post(new Runnable() {
            @Override
            public void run() {
              onJsonLoaded(result);
              listener.onJsonLoaded(result);
            }
          });
        } catch (final Exception e) {
          mainHandler.post(new Runnable() {
            @Override
            public void run() {
              listener.onJsonLoadFailed(e);
            }
          });
        }
      }
    }).start();
  }

  public interface OnJsonLoadedListener<T> {
    void onJsonLoaded(T t);

    void onJsonLoadFailed(Exception e);
  }
}
