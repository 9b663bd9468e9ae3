package app.log;

/**
 * Logging calls go through this interface instead of android.util.Log, so another implementation
 * can replace it; each method returns an int count.
 */
public interface Logger {
  /**
   * Send a message with DEBUG logs.
   *
   * @param tag  TAG used in the message.
   * @param text The text of the message.
   */
  int debug(String tag, String text);

  /**
   * Send a message with WARN logs.
   *
   * @param tag  TAG used in the message.
   * @param text The text of the message.
   */
  int warn(String tag, String text);

  /**
   * Send a message and a exception with WARN logs.
   *
   * @param tag  TAG used in the message.
   * @param text The text of the message.
   * @param tr   The exception.
   */
  int warnWithThrowable(String tag, String text, Throwable tr);

  /**
   * Send a message with ERROR logs.
   *
   * @param tag  TAG used in the message.
   * @param text The text of the message.
   */
  int error(String tag, String text);
}
