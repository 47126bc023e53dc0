/*
 * Suspended-call frame for SubscriptionRepositoryImpl.e that keeps the two subscriptions, source,
 * index and count across suspensions. invokeSuspend records the result, sets label's sign bit so e
 * treats the call as a resume, and calls e again with this frame.
 */
package unnamed;

import com.brinefen.app.domain.model.Subscription;

public final class SubscriptionStateMachine extends h00 {
    public Subscription subscription;
    public zf1 source;
    public Subscription nextSubscription;
    public int index;
    public int count;
    public Object result;
    public int label;
    public final SubscriptionRepositoryImpl repository;

    public SubscriptionStateMachine(SubscriptionRepositoryImpl subscriptionRepositoryImpl, h00 continuation) {
        super(continuation);
        this.repository = subscriptionRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.repository.e(this);
    }
}
