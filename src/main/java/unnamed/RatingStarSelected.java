/*
 * Rating event recording which star value was selected, with equality by that value.
 */
package unnamed;

public final class RatingStarSelected implements RatingEvent {

    public final int rating;

    public RatingStarSelected(int rating) {
        this.rating = rating;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof RatingStarSelected)) {
            return false;
        } else {
            RatingStarSelected that = (RatingStarSelected) other;
            return rating == that.rating;
        }
    }

    public int hashCode() {
        // Integer.hashCode returns the int itself, so rating 4 hashes to 4 and equal events hash
        // alike.
        return Integer.hashCode(rating);
    }

    public String toString() {
        return StringConcat.wrap(this.rating, "RatingStarSelected(rating=", ")");
    }
}
