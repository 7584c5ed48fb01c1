package app.core;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/** Buffer of structured log records. */
public interface LogSink {

  /**
   * Adds a record to the buffer.
   */
  void register(@NotNull LogBuffer.LogRecord entry);

  /**
   * Removes a record from the buffer.
   */
  void unregister(@NotNull LogBuffer.LogRecord entry);

  /**
   * Flushes the buffer.
   */
  void flush();

  /**
   * Discards all buffered records.
   */
  void clear();

  /**
   * Returns the current buffer contents.
   */
  @NotNull
  List<LogBuffer.LogRecord> getListeners();

  /**
   * Returns the number of records currently buffered.
   */
  int size();
}
