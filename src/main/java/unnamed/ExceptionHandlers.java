/*
 * Finds every CoroutineExceptionHandler registered through ServiceLoader, using that interface's
 * class loader, and collects them into a list once.
 */
package unnamed;

import java.util.List;
import java.util.ServiceLoader;

import kotlinx.coroutines.CoroutineExceptionHandler;

public abstract class ExceptionHandlers {
  public static final List HANDLERS =
      SequenceOps.toList(
          SequenceOps.fromIterator(
              ServiceLoader.load(CoroutineExceptionHandler.class, CoroutineExceptionHandler.class.getClassLoader()).iterator()));
}
