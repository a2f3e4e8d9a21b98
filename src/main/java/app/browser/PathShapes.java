/*
 * Provides static shortcuts that append fixed sequences of line, move and close commands to a
 * Compose PathBuilder. The create methods start a new builder with a moveTo and return it, and the
 * add methods extend a builder in place. The build methods close the current subpath and return
 * the node list. The three kinds fit together as one create call, any number of add calls and a
 * final build call. Relative commands offset from the pen's current point, while absolute ones
 * name coordinates directly; concatWithInt and createPlaceholder use no builder.
 */
package app.browser;

import androidx.compose.runtime.snapshots.SnapshotStateMapKt;
import androidx.compose.ui.graphics.vector.PathBuilder;

import java.util.List;

public abstract class PathShapes {
    /**
     * Both lines are relative: (2, 3, 4, 5) moves to (2,3), draws to (6,3) and then to (6,8).
     */
    public static PathBuilder createStepPath(float moveX, float moveY, float hStep, float vStep) {
        PathBuilder pb = new PathBuilder();
        pb.moveTo(moveX, moveY);
        pb.horizontalLineToRelative(hStep);
        pb.verticalLineToRelative(vStep);
        return pb;
    }

    public static void addStepRelative(PathBuilder pathBuilder, float hStep, float vStep, float hEnd, float vEnd) {
        pathBuilder.horizontalLineToRelative(hStep);
        pathBuilder.verticalLineToRelative(vStep);
        pathBuilder.lineToRelative(hEnd, vEnd);
    }

    /**
     * lineTo takes hRel and vRel2 as an absolute point. From (0,0) with (5, 1, 2, 4), the pen goes
     * to (0,5), (1,2) and (1,6), then closes back to the subpath start.
     */
    public static void addVerticalZigzagClosed(PathBuilder pathBuilder, float vRel, float hRel, float vRel2, float vRel3) {
        pathBuilder.verticalLineToRelative(vRel);
        pathBuilder.lineTo(hRel, vRel2);
        pathBuilder.verticalLineToRelative(vRel3);
        pathBuilder.close();
    }

    public static void addLineToRelativeClosed(PathBuilder pathBuilder, float x, float y, float hRel, float vRel) {
        pathBuilder.lineTo(x, y);
        pathBuilder.lineToRelative(hRel, vRel);
        pathBuilder.close();
    }

    public static void addMovedStep(PathBuilder pathBuilder, float moveX, float moveY, float vStep, float hStep) {
        pathBuilder.moveTo(moveX, moveY);
        pathBuilder.verticalLineToRelative(vStep);
        pathBuilder.horizontalLineToRelative(hStep);
    }

    public static void addVerticalStep(PathBuilder pathBuilder, float vRel, float hRel, float vRel2, float vRel3) {
        pathBuilder.verticalLineToRelative(vRel);
        pathBuilder.lineTo(hRel, vRel2);
        pathBuilder.verticalLineToRelative(vRel3);
    }

    /**
     * If unsupported() returns normally, a new NoWhenBranchMatchedException is returned rather
     * than thrown, leaving the throw to the caller.
     */
    public static kotlin.NoWhenBranchMatchedException createPlaceholder() {
        SnapshotStateMapKt.unsupported();
        return new kotlin.NoWhenBranchMatchedException();
    }

    /**
     * Unlike createStepPath, both lines here are absolute: (2, 3, 4, 5) moves to (2,3), then draws
     * to (4,3) and to (4,5).
     */
    public static PathBuilder createHorizontalStepPath(float moveX, float moveY, float hStep, float vStep) {
        PathBuilder pb = new PathBuilder();
        pb.moveTo(moveX, moveY);
        pb.horizontalLineTo(hStep);
        pb.verticalLineTo(vStep);
        return pb;
    }

    /**
     * close comes before moveTo, so it ends the subpath being drawn and the move starts a new one
     * at (moveX, moveY). verticalLineTo treats vRel as an absolute y.
     */
    public static void addClosedMove(PathBuilder pathBuilder, float vRel, float moveX, float moveY) {
        pathBuilder.verticalLineTo(vRel);
        pathBuilder.close();
        pathBuilder.moveTo(moveX, moveY);
    }

    /**
     * With (0, 0, 3, 4, 10), the pen goes to (3,0), then (3,4), then (10,4), because the last x is
     * absolute.
     */
    public static PathBuilder createStepWithHorizontal(float moveX, float moveY, float hStep, float vStep, float hEnd) {
        PathBuilder pb = new PathBuilder();
        pb.moveTo(moveX, moveY);
        pb.horizontalLineToRelative(hStep);
        pb.verticalLineToRelative(vStep);
        pb.horizontalLineTo(hEnd);
        return pb;
    }

    /**
     * From (1,1) with (2, 3, 4, 0), the pen goes to (3,4), then (3,8), then (0,8).
     */
    public static void addStepMixed(PathBuilder pathBuilder, float hRel, float vRel, float vRel2, float hAbs) {
        pathBuilder.lineToRelative(hRel, vRel);
        pathBuilder.verticalLineToRelative(vRel2);
        pathBuilder.horizontalLineTo(hAbs);
    }

    public static void addAlternatingStep(PathBuilder pathBuilder, float hRel, float vRel, float hAbs, float vAbs) {
        pathBuilder.horizontalLineToRelative(hRel);
        pathBuilder.verticalLineToRelative(vRel);
        pathBuilder.horizontalLineTo(hAbs);
        pathBuilder.verticalLineTo(vAbs);
    }

    public static void addAlternatingStepClosed(PathBuilder pathBuilder, float hRel, float vRel, float hAbs, float vAbs) {
        pathBuilder.horizontalLineToRelative(hRel);
        pathBuilder.verticalLineToRelative(vRel);
        pathBuilder.horizontalLineTo(hAbs);
        pathBuilder.verticalLineTo(vAbs);
        pathBuilder.close();
    }

    public static PathBuilder createVerticalLinePath(float moveX, float moveY, float vEnd, float hRel, float vRel) {
        PathBuilder pb = new PathBuilder();
        pb.moveTo(moveX, moveY);
        pb.verticalLineTo(vEnd);
        pb.lineToRelative(hRel, vRel);
        return pb;
    }

    /**
     * Closes the current subpath first, then opens a new one at (moveX, moveY) and extends it
     * vStep along y.
     */
    public static void addMovedVerticalStep(PathBuilder pathBuilder, float moveX, float moveY, float vStep) {
        pathBuilder.close();
        pathBuilder.moveTo(moveX, moveY);
        pathBuilder.verticalLineToRelative(vStep);
    }

    /**
     * Both lines are absolute and trace an L to the corner (hAbs, vEnd). getNodes is read after
     * close, so the returned list ends with the close command.
     */
    public static List buildClosedCorner(PathBuilder pathBuilder, float vEnd, float hAbs) {
        pathBuilder.verticalLineTo(vEnd);
        pathBuilder.horizontalLineTo(hAbs);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    /**
     * From (5,5) with (2, 8, 3, -1), the pen goes to (5,2), (8,2), (8,5), then (7,5).
     */
    public static void addMixedStep(PathBuilder pathBuilder, float vAbs, float hAbs, float vRel, float hRel) {
        pathBuilder.verticalLineTo(vAbs);
        pathBuilder.horizontalLineTo(hAbs);
        pathBuilder.verticalLineToRelative(vRel);
        pathBuilder.horizontalLineToRelative(hRel);
    }

    public static void addRelativeStep(PathBuilder pathBuilder, float vRel, float hRel, float vAbs) {
        pathBuilder.verticalLineToRelative(vRel);
        pathBuilder.horizontalLineToRelative(hRel);
        pathBuilder.verticalLineTo(vAbs);
    }

    public static List buildClosedLinePath(PathBuilder pathBuilder, float x, float y, float vRel) {
        pathBuilder.lineTo(x, y);
        pathBuilder.verticalLineToRelative(vRel);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    /**
     * value is appended in decimal, so ("item", 5, "s") gives "item5s". A null prefix makes the
     * StringBuilder constructor throw, while a null suffix is appended as the text null.
     */
    public static String concatWithInt(String prefix, int value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix).toString();
    }

    public static void addRelativeLoop(PathBuilder pathBuilder, float vRel, float hRel, float vAbs, float hAbs) {
        pathBuilder.verticalLineToRelative(vRel);
        pathBuilder.horizontalLineToRelative(hRel);
        pathBuilder.verticalLineTo(vAbs);
        pathBuilder.horizontalLineTo(hAbs);
    }

    public static void addCornerStep(PathBuilder pathBuilder, float vRel, float hAbs, float vAbs) {
        pathBuilder.verticalLineToRelative(vRel);
        pathBuilder.horizontalLineTo(hAbs);
        pathBuilder.verticalLineTo(vAbs);
    }

    public static void addRelativeLineTo(PathBuilder pathBuilder, float hRel, float vRel, float x, float y) {
        pathBuilder.horizontalLineToRelative(hRel);
        pathBuilder.verticalLineToRelative(vRel);
        pathBuilder.lineTo(x, y);
    }

    public static void addClosedLine(PathBuilder pathBuilder, float x, float y, float vRel) {
        pathBuilder.lineTo(x, y);
        pathBuilder.verticalLineToRelative(vRel);
        pathBuilder.close();
    }

    public static void addHorizontalClosed(PathBuilder pathBuilder, float hRel, float x, float y) {
        pathBuilder.horizontalLineToRelative(hRel);
        pathBuilder.lineTo(x, y);
        pathBuilder.close();
    }

    /**
     * verticalLineTo uses vRel as an absolute y. The L to (hAbs, vRel) is closed before the move,
     * so later commands belong to a new subpath at (moveX, moveY).
     */
    public static void addClosedMoveCorner(PathBuilder pathBuilder, float vRel, float hAbs, float moveX, float moveY) {
        pathBuilder.verticalLineTo(vRel);
        pathBuilder.horizontalLineTo(hAbs);
        pathBuilder.close();
        pathBuilder.moveTo(moveX, moveY);
    }

    public static void addClosedMoveRelative(PathBuilder pathBuilder, float vRel, float moveX, float moveY, float hRel) {
        pathBuilder.verticalLineToRelative(vRel);
        pathBuilder.close();
        pathBuilder.moveTo(moveX, moveY);
        pathBuilder.horizontalLineToRelative(hRel);
    }

    public static void addClosedCornerStep(PathBuilder pathBuilder, float vRel, float hAbs, float vAbs) {
        pathBuilder.verticalLineToRelative(vRel);
        pathBuilder.horizontalLineTo(hAbs);
        pathBuilder.verticalLineTo(vAbs);
        pathBuilder.close();
    }

    public static List buildClosedStepLine(PathBuilder pathBuilder, float vRel, float x, float y) {
        pathBuilder.verticalLineToRelative(vRel);
        pathBuilder.lineTo(x, y);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    /**
     * From (0,0) with (4, 3, 1), the pen goes to (0,4), (3,4) and (3,1), then closes to the start
     * before the nodes are returned.
     */
    public static List buildClosedZigzag(PathBuilder pathBuilder, float vRel, float hRel, float vAbs) {
        pathBuilder.verticalLineToRelative(vRel);
        pathBuilder.horizontalLineToRelative(hRel);
        pathBuilder.verticalLineTo(vAbs);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }
}
