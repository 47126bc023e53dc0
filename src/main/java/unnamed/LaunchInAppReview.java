/*
 * Main-screen effect that carries the ReviewInfo needed to launch an in-app review, with value
 * semantics taken from that object.
 */
package unnamed;

import com.google.android.play.core.review.ReviewInfo;

public final class LaunchInAppReview implements MainScreenEffect {

    public final ReviewInfo reviewInfo;

    public LaunchInAppReview(ReviewInfo reviewInfo) {
        this.reviewInfo = reviewInfo;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof LaunchInAppReview)) return false;
        LaunchInAppReview that = (LaunchInAppReview) other;
        // Equality and hashCode delegate to reviewInfo, so a null reviewInfo makes both throw
        // NullPointerException.
        return reviewInfo.equals(that.reviewInfo);
    }

    @Override
    public int hashCode() {
        return reviewInfo.hashCode();
    }

    @Override
    public String toString() {
        return "LaunchInAppReview(reviewInfo=" + reviewInfo + ')';
    }
}
