package archive;

import java.io.IOException;

/** When an error occurs when reading, an exception is thrown */
public final class ZipReadException extends Exception {

  /**
   * The int is not stored; only the message is kept.
   */
  public ZipReadException(String message, int i) {
    super(message);
  }

  /** When an error occurs when reading +short+ we get <code>IOException</code>*/
  public ZipReadException(IOException e) {
    super("IOException when reading short buff", e);
  }

  /**
   * The int is ignored; passing it only selects the corrupted-file message over the short-buffer
   * one.
   */
  public ZipReadException(IOException e, int i) {
    super("Probably not a zip file or a corrupted zip file", e);
  }

  public ZipReadException(Exception e) {
    super(e);
  }


}
