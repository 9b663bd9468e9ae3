/*
 * Implements Logger by passing each call straight to android.util.Log at the matching priority and
 * returning Log's int result unchanged.
 */
package app.log;

import android.util.Log;

public final class AndroidLogger implements Logger {
  @Override
  public int debug(String tag, String message) {
    return Log.d(tag, message);
  }

  @Override
  public int warn(String tag, String message) {
    return Log.w(tag, message);
  }

  @Override
  public int warnWithThrowable(String tag, String message, Throwable tr) {
    // The three-argument Log.w also writes the throwable's stack trace after the message.
    return Log.w(tag, message, tr);
  }

  @Override
  public int error(String tag, String message) {
    return Log.e(tag, message);
  }
}
