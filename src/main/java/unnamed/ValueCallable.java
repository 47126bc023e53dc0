package unnamed;

import java.util.concurrent.Callable;

/**
 * A Callable that wraps one of two ValueHolder fields in a new ValueResult, chosen by kind.
 */
public final class ValueCallable implements Callable {
   public final int kind;
   public final ValueHolder holder;

   public ValueCallable(ValueHolder valueHolder, int i) {
      this.kind = i;
      this.holder = valueHolder;
   }

   @Override // java.util.concurrent.Callable
   public final Object call() {
      int i = this.kind;
      ValueHolder valueHolder = this.holder;
      // Kind 0 reads primary and every other kind reads secondary. Each call builds a new
      // ValueResult, so results are never shared between calls.
      switch (i) {
         case 0:
            return new ValueResult(valueHolder.primary);
         default:
            return new ValueResult(valueHolder.secondary);
      }
   }
}
