/*
 * Acts only on the end of an animation. onAnimationEnd tells the host's owner that the animation
 * finished, and start, repeat and cancel are ignored.
 */
package unnamed;

import android.animation.Animator;

public final class AnimatorEndListener
implements Animator.AnimatorListener {
    public final AnimationHost host;

    public AnimatorEndListener(AnimationHost animationHost) {
        this.host = animationHost;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Animator.cancel also delivers onAnimationEnd, so a cancelled animation reaches the owner
        // here too.
        this.host.owner.onAnimationFinished();
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
