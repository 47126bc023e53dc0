/*
 * Creates a job whose exception handling depends on its ancestors. The constructor attaches the
 * parent, then follows parent links upward. The job reports that it handles exceptions only if
 * some ancestor does. Its cancellation always counts as complete.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class CompletedDeferred extends BaseJob implements CompletableJobHandle {
    public final boolean completed;

    public CompletedDeferred(JobParent parentJob) {
        super(true);
        boolean handles = true;
        // Must run before the parent handle is read below, since that read sees the link this call
        // installs.
        attachParent(parentJob);
        // Walk up the parent chain looking for a job that handles exceptions
        AtomicReferenceFieldUpdater updater = BaseJob.parentHandleUpdater;
        ParentLink link = (ParentLink) updater.get(this);
        JobListenerNode node;
        if (link instanceof ParentLinkNode) {
            // Only a ParentLinkNode carries a job; any other link, or none, ends the search at
            // once.
            node = (ParentLinkNode) link;
        } else {
            node = null;
        }
        if (node != null) {
            BaseJob job = node.getJob();
            while (true) {
                // Stops at the first ancestor that handles exceptions; the search goes no further
                // up.
                if (job.handlesException()) {
                    completed = handles;
                    return;
                }
                ParentLink parentLink = (ParentLink) updater.get(job);
                JobListenerNode parentNode;
                if (parentLink instanceof ParentLinkNode) {
                    parentNode = (ParentLinkNode) parentLink;
                } else {
                    parentNode = null;
                }
                if (parentNode == null) {
                    break;
                }
                job = parentNode.getJob();
            }
        }
        // Reached when there is no parent link, or when no ancestor up to the root handles
        // exceptions.
        handles = false;
        completed = handles;
    }

    @Override
    public final boolean onCancelComplete() {
        return true;
    }

    @Override
    public final boolean handlesException() {
        return this.completed;
    }
}
