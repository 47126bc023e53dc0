/*
 * Holds the locals of a suspended SingboxConfigGenerator.copyRuleSets call so it can resume later.
 * The directory and files fields keep its progress, and invokeSuspend records the result and state
 * before calling back in.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashSet;

public final class DirectoryScanContinuation extends ContinuationImpl {
    public File directory;
    public LinkedHashSet files;
    public Object result;
    public int state;
    public final SingboxConfigGenerator generator;

    public DirectoryScanContinuation(SingboxConfigGenerator singboxConfigGenerator, ContinuationImpl continuation) {
        super(continuation);
        this.generator = singboxConfigGenerator;
    }

    @Override
    public final Object invokeSuspend(Object result) throws IOException {
        this.result = result;
        // Marks the call as a resumption of the suspended state machine.
        this.state |= Integer.MIN_VALUE;
        // Passes null as the first argument and this same object, so copyRuleSets sees the result
        // and flagged state just recorded.
        return SingboxConfigGenerator.copyRuleSets(this.generator, null, this);
    }
}
