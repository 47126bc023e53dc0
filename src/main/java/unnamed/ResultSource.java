/*
 * Extends ResultBase with a payload getter and an await method that takes a continuation argument.
 */
package unnamed;

public interface ResultSource extends ResultBase {
   Object awaitResult(f00 continuation);

   Object getPayload();
}
