/*
 * Coroutine body that writes a captured Integer into a MutableState. invoke builds a fresh copy
 * bound to the given continuation and runs it at once with Unit. It completes without suspending.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

public final class SetStateEffect extends SuspendLambda2 implements BiActionCallback {
  public final int kind;
  public final Integer value;
  public final MutableState state;

  public SetStateEffect(Integer value, MutableState state, ContinuationRef continuation, int kind) {
    // Arity 2 matches invoke, which takes a scope and a continuation.
    super(2, continuation);
    this.kind = kind;
    this.value = value;
    this.state = state;
  }

  @Override
  public final ContinuationRef create(Object obj, ContinuationRef continuation) {
    switch (this.kind) {
      case 0:
        return new SetStateEffect(this.value, this.state, continuation, 0);
      default:
        // Any kind other than 0 is stored as 1. Both kinds run the same body.
        return new SetStateEffect(this.value, this.state, continuation, 1);
    }
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    return ((SetStateEffect) create((CoroutineScope2) obj, (ContinuationRef) obj2))
        .invokeSuspend(UnitValue.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    // Rethrows if the resumed value is a failure, so the state is written only on success.
    ResultChecks.throwOnFailure(obj);
    this.state.setValue(this.value);
    return UnitValue.INSTANCE;
  }

}
