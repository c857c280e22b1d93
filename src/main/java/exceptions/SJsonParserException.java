/*
 * A checked exception that carries only a message and never a cause.
 */
package exceptions;

/**
 * Thrown when JSON text cannot be read, or lacks a member that is asked for.
 */
public class SJsonParserException extends Exception {

   public SJsonParserException(String message) {
      super(message);
   }
}
