/*
 * Shared one-argument callbacks selected by opcode. Some turn a Number into an int. Others attach
 * a ConstraintScope's start or end, top and bottom anchors to the ids it carries, then return the
 * unit result. Each public constant is a separate instance with its own opcode, and several
 * opcodes behave the same.
 */
package unnamed;

import androidx.compose.ui.unit.Dp;

public final class NumericOperation implements ActionCallback {

    public static final NumericOperation NEGATE = new NumericOperation(0);
    public static final NumericOperation NEGATE_SECOND = new NumericOperation(1);
    public static final NumericOperation NEGATE_THIRD = new NumericOperation(2);
    public static final NumericOperation NEGATE_FOURTH = new NumericOperation(3);
    public static final NumericOperation LINK_START_WITH_MARGIN = new NumericOperation(4);
    public static final NumericOperation NEGATE_FIFTH = new NumericOperation(5);
    public static final NumericOperation NEGATE_SIXTH = new NumericOperation(6);
    public static final NumericOperation ONE_THIRD = new NumericOperation(7);
    public static final NumericOperation ONE_THIRD_SECOND = new NumericOperation(8);
    public static final NumericOperation LINK_END = new NumericOperation(9);
    public static final NumericOperation LINK_START_WITH_MARGIN_SECOND = new NumericOperation(10);
    public static final NumericOperation LINK_END_WITH_MARGIN = new NumericOperation(11);

    /**
     * Opcodes 0 to 3, 5 and 6 negate, and 7 and 8 divide by 3. Opcodes 4 and 10 link start with a
     * 13 dp margin, 9 links end with no margin, and 11 or any unlisted opcode links end with 8 dp.
     */
    public final int opcode;

    public NumericOperation(int opcode) {
        this.opcode = opcode;
    }

    @Override
    public Object invoke(Object value) {
        switch (opcode) {
            case 0:
                // The Number is truncated by intValue before negating, so 2.9 yields -2 and 7
                // yields -7.
                return -((Number) value).intValue();
            case 1:
                return -((Number) value).intValue();
            case 2:
                return -((Number) value).intValue();
            case 3:
                return -((Number) value).intValue();
            case 4: {
                ConstraintScope constrainer = (ConstraintScope) value;
                LayoutAnchor start = constrainer.start;
                ConstrainedId startId = constrainer.ids;
                // Only the start link gets a margin; top and bottom are linked to the ids' top and
                // bottom with 0.
                LayoutAnchor.linkWithMargin(start, startId.startId, Dp.constructor_impl(13), 4);
                LayoutAnchor.linkPlain(constrainer.top, constrainer.ids.topId, 0.0f, 6);
                LayoutAnchor.linkPlain(constrainer.bottom, constrainer.ids.bottomId, 0.0f, 6);
                return UnitResult.INSTANCE;
            }
            case 5:
                return -((Number) value).intValue();
            case 6:
                return -((Number) value).intValue();
            case 7:
                // Integer division truncates toward zero, so 7 gives 2 and -7 gives -2.
                return ((Number) value).intValue() / 3;
            case 8:
                return ((Number) value).intValue() / 3;
            case 9: {
                ConstraintScope constrainer = (ConstraintScope) value;
                LayoutAnchor end = constrainer.end;
                ConstrainedId endId = constrainer.ids;
                // Unlike the start cases, the end link here uses linkWithMargin with a zero margin
                // and the same last argument as the plain links.
                LayoutAnchor.linkWithMargin(end, endId.endId, 0.0f, 6);
                LayoutAnchor.linkPlain(constrainer.top, constrainer.ids.topId, 0.0f, 6);
                LayoutAnchor.linkPlain(constrainer.bottom, constrainer.ids.bottomId, 0.0f, 6);
                return UnitResult.INSTANCE;
            }
            case 10: {
                ConstraintScope constrainer = (ConstraintScope) value;
                LayoutAnchor start = constrainer.start;
                ConstrainedId startId = constrainer.ids;
                LayoutAnchor.linkWithMargin(start, startId.startId, Dp.constructor_impl(13), 4);
                LayoutAnchor.linkPlain(constrainer.top, constrainer.ids.topId, 0.0f, 6);
                LayoutAnchor.linkPlain(constrainer.bottom, constrainer.ids.bottomId, 0.0f, 6);
                return UnitResult.INSTANCE;
            }
            // Reached by opcode 11 and also by any opcode outside 0 to 10, all of which link the
            // end with an 8 dp margin.
            default: {
                ConstraintScope constrainer = (ConstraintScope) value;
                LayoutAnchor end = constrainer.end;
                ConstrainedId endId = constrainer.ids;
                LayoutAnchor.linkWithMargin(end, endId.endId, Dp.constructor_impl(8), 4);
                LayoutAnchor.linkPlain(constrainer.top, constrainer.ids.topId, 0.0f, 6);
                LayoutAnchor.linkPlain(constrainer.bottom, constrainer.ids.bottomId, 0.0f, 6);
                return UnitResult.INSTANCE;
            }
        }
    }
}
