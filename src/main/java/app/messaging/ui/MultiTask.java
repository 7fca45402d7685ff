/*
 * Runs one of several jobs chosen by kind, with its inputs packed into shared Object fields whose
 * meaning depends on the constructor used. Kinds 0 and 1 load an image from a URL string or a File
 * into an ImageView with a placeholder, center crop and rounded corners. Kind 2 assigns transition
 * names to two lists of views. Kind 3, like any value past 2, computes a list diff inside run and
 * posts the result to the AsyncListDiffer's main thread executor. The first constructor takes kind
 * from its caller, while the other two fix it at 2 and 3.
 */
package app.messaging.ui;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LatchListTask;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import imagerequest.RequestSpec;
import transforms.RoundedTransformation;
import viewsupport.TransitionNames;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MultiTask implements Runnable {

    /**
     * Selects the branch of run; every value other than 0, 1 and 2 takes the diff branch.
     */
    public final int kind;

    /**
     * Picasso for kinds 0 and 1, the first view list for kind 2, the old list for the diff.
     */
    public final Object target;

    /**
     * URL String for kind 0, File for kind 1, names for the first view list in kind 2, the new
     * list for the diff.
     */
    public final Object argument;

    /**
     * Placeholder for kinds 0 and 1, the second view list for kind 2, a Runnable for the diff.
     */
    public final Object drawable;

    /**
     * Target ImageView for kinds 0 and 1, names for the second view list in kind 2, the
     * AsyncListDiffer that receives the diff result.
     */
    public final Object view;

    /**
     * First RoundedTransformation argument for kinds 0 and 1, number of view pairs for kind 2, the
     * count passed to the diff constructor.
     */
    public final int count;

    /**
     * kind must be 0 with a String source or 1 with a File source; any other value sends run into
     * branches that read these fields as lists.
     */
    public MultiTask(
            Picasso picasso, Object source, Drawable placeholder, ImageView imageView, int roundedCorners, int kind) {
        this.kind = kind;
        this.target = picasso;
        this.argument = source;
        this.drawable = placeholder;
        this.view = imageView;
        this.count = roundedCorners;
    }

    /**
     * All four lists must hold at least count entries, since run reads indexes 0 to count - 1 from
     * each.
     */
    public MultiTask(int count, ArrayList views, ArrayList transitionNames, ArrayList otherViews, ArrayList otherTransitionNames) {
        this.kind = 2;
        this.count = count;
        this.target = views;
        this.argument = transitionNames;
        this.drawable = otherViews;
        this.view = otherTransitionNames;
    }

    /**
     * Packs the inputs of a diff. run reads only the two lists and the differ, and hands itself to
     * the posted task together with the result.
     */
    public MultiTask(AsyncListDiffer asyncListDiffer, List oldList, List newList, int count, Runnable runnable) {
        this.kind = 3;
        this.view = asyncListDiffer;
        this.target = oldList;
        this.argument = newList;
        this.count = count;
        this.drawable = runnable;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                {
                    RequestCreator request = ((Picasso) target).load((String) argument);
                    if (!request.setPlaceholder) {
                        throw new IllegalStateException("Already explicitly declared as no placeholder.");
                    }
                    request.placeholderDrawable = (Drawable) drawable;
                    ImageView imageView = (ImageView) view;
                    // The resize uses the view's measured size, so before the view has been
                    // measured both values are 0.
                    int measuredWidth = imageView.getMeasuredWidth();
                    int measuredHeight = imageView.getMeasuredHeight();
                    RequestSpec spec = request.data;
                    spec.resize(measuredWidth, measuredHeight);
                    request.transform(new RoundedTransformation(count, 0, -1));
                    spec.centerCrop = true;
                    spec.gravity = Gravity.CENTER;
                    request.into(imageView);
                    return;
                }
            case 1:
                {
                    Picasso picasso = (Picasso) target;
                    File file = (File) argument;
                    // A null file still builds a request, with a null Uri, rather than failing
                    // here.
                    RequestCreator request = file == null ? new RequestCreator(picasso, null) : new RequestCreator(picasso, Uri.fromFile(file));
                    // The constructor accepts any Drawable, but kind 1 needs a GradientDrawable
                    // here or the cast throws.
                    GradientDrawable placeholder = (GradientDrawable) drawable;
                    if (!request.setPlaceholder) {
                        throw new IllegalStateException("Already explicitly declared as no placeholder.");
                    }
                    request.placeholderDrawable = placeholder;
                    ImageView imageView = (ImageView) view;
                    int measuredWidth = imageView.getMeasuredWidth();
                    int measuredHeight = imageView.getMeasuredHeight();
                    RequestSpec spec = request.data;
                    spec.resize(measuredWidth, measuredHeight);
                    request.transform(new RoundedTransformation(count, 0, -1));
                    spec.centerCrop = true;
                    spec.gravity = Gravity.CENTER;
                    request.into(imageView);
                    return;
                }
            case 2:
                // For index i, views[i] gets names[i] and otherViews[i] gets otherNames[i]. A
                // count of zero or less sets nothing.
                for (int index = 0; index < count; index++) {
                    View first = (View) ((ArrayList) target).get(index);
                    String transitionName = (String) ((ArrayList) argument).get(index);
                    TransitionNames.set(first, transitionName);
                    TransitionNames.set((View) ((ArrayList) drawable).get(index), (String) ((ArrayList) view).get(index));
                }
                return;
            default:
                {
                    // Diffs the old and new lists with forward and backward path searches, then
                    // hands the result to the differ's executor.
                    DiffUtil.Callback callback = new DiffUtil.Callback(this);
                    int oldSize = ((List) target).size();
                    int newSize = ((List) argument).size();
                    ArrayList diagonals = new ArrayList<>();
                    ArrayList ranges = new ArrayList<>();
                    DiffUtil.Range initialRange = new DiffUtil.Range();
                    initialRange.oldListStart = 0;
                    initialRange.oldListEnd = oldSize;
                    initialRange.newListStart = 0;
                    initialRange.newListEnd = newSize;
                    ranges.add(initialRange);
                    // Sizes both arrays so every diagonal from -center to center has a slot.
                    // Example: old 3 and new 4 give (8 / 2) * 2 + 1 = 9 slots, with center 4.
                    int arraySize = (oldSize + newSize + 1) / 2 * 2 + 1;
                    int[] forward = new int[arraySize];
                    int center = arraySize / 2;
                    int[] backward = new int[arraySize];
                    ArrayList recycledRanges = new ArrayList<>();
                    while (!ranges.isEmpty()) {
                        // Ranges are taken from the end, like a stack. The order does not matter,
                        // because the diagonals are sorted at the end.
                        DiffUtil.Range range = (DiffUtil.Range) ranges.remove(ranges.size() - 1);
                        DiffUtil.Snake snake;
                        midPoint: {
                            // Only ranges where both range.newSize() and range.oldSize() are at
                            // least 1 are searched. Otherwise snake stays null.
                            if (range.oldSize() >= 1 && range.newSize() >= 1) {
                                int oldRangeSize = range.oldSize();
                                // maxSteps is half the combined range size, rounded up. Example:
                                // old 3 and new 4 give 4.
                                int maxSteps = (range.newSize() + oldRangeSize + 1) / 2;
                                int rangeOldStart = range.oldListStart;
                                int firstIndex = 1 + center;
                                // Seeding slot k = 1 makes step 0 at k = 0 start at the range's
                                // old start (forward) or old end (backward) without a move.
                                forward[firstIndex] = rangeOldStart;
                                backward[firstIndex] = range.oldListEnd;
                                for (int step = 0; step < maxSteps; step++) {
                                    // When the size difference is odd, the forward pass checks for
                                    // overlap with the backward paths; when it is even, the
                                    // backward pass does.
                                    boolean checkInForward = Math.abs(range.oldSize() - range.newSize()) % 2 == 1;
                                    int delta = range.oldSize() - range.newSize();
                                    int minK = -step;
                                    int k = minK;
                                    while (true) {
                                        if (k > step) {
                                            snake = null;
                                            break;
                                        }
                                        int startX;
                                        int x;
                                        // At k = -step the path can only come down from k + 1, and
                                        // at k = step only right from k - 1. Between these, it
                                        // extends whichever neighbor reached the larger x, and a
                                        // right move adds 1 to x.
                                        if (k != minK && (k == step || forward[k + 1 + center] <= forward[k - 1 + center])) {
                                            startX = forward[k - 1 + center];
                                            x = startX + 1;
                                        } else {
                                            startX = forward[k + 1 + center];
                                            x = startX;
                                        }
                                        int newStart = range.newListStart;
                                        // y follows from x on diagonal k, where k = (x - oldStart)
                                        // - (y - newStart). Example: both starts 0, x = 3 and k =
                                        // 1 give y = 2.
                                        int yPos = x - range.oldListStart + newStart - k;
                                        // After a downward move startY is one row above yPos, so
                                        // the snake starts at the point before the move.
                                        int startY = step != 0 && x == startX ? yPos - 1 : yPos;
                                        // Follows matching items along the diagonal, stopping at
                                        // the range bounds or at the first mismatch reported by
                                        // callback.areItemsTheSame.
                                        for (; x < range.oldListEnd && yPos < range.newListEnd && callback.areItemsTheSame(x, yPos); x++, yPos++) {}
                                        forward[k + center] = x;
                                        if (checkInForward) {
                                            int backwardK = delta - k;
                                            // Only backward diagonals filled in the previous step
                                            // are checked. A backward x at or left of the forward
                                            // x means the paths overlap, and this forward snake
                                            // becomes the middle snake.
                                            if (backwardK >= minK + 1 && backwardK <= step - 1 && backward[backwardK + center] <= x) {
                                                snake = new DiffUtil.Snake();
                                                snake.startX = startX;
                                                snake.startY = startY;
                                                snake.endX = x;
                                                snake.endY = yPos;
                                                snake.reverse = false;
                                                break;
                                            }
                                        }
                                        k += 2;
                                    }
                                    if (snake != null) {
                                        break midPoint;
                                    }
                                    boolean checkInBackward = (range.oldSize() - range.newSize()) % 2 == 0;
                                    int backwardDelta = range.oldSize() - range.newSize();
                                    int backK = minK;
                                    while (true) {
                                        if (backK > step) {
                                            snake = null;
                                            break;
                                        }
                                        int startX;
                                        int x;
                                        // Mirrors the forward choice: the backward path keeps the
                                        // smaller x, and a move from k - 1 steps x left by 1.
                                        if (backK != minK && (backK == step || backward[backK + 1 + center] >= backward[backK - 1 + center])) {
                                            startX = backward[backK - 1 + center];
                                            x = startX - 1;
                                        } else {
                                            startX = backward[backK + 1 + center];
                                            x = startX;
                                        }
                                        // In the backward pass, k is measured from the range ends:
                                        // (oldEnd - x) - (newEnd - y).
                                        int yPos = range.newListEnd - (range.oldListEnd - x - backK);
                                        // After a vertical move, endY keeps the row from before
                                        // the move, so the reverse snake ends where its move
                                        // started.
                                        int endY = step != 0 && x == startX ? yPos + 1 : yPos;
                                        for (; x > range.oldListStart && yPos > range.newListStart && callback.areItemsTheSame(x - 1, yPos - 1); x--, yPos--) {}
                                        backward[backK + center] = x;
                                        if (checkInBackward) {
                                            int forwardK = backwardDelta - backK;
                                            // The forward diagonals of the current step are all
                                            // filled, so the full span -step to step is checked. A
                                            // forward x at or beyond this backward x means
                                            // overlap.
                                            if (forwardK >= minK && forwardK <= step && forward[forwardK + center] >= x) {
                                                snake = new DiffUtil.Snake();
                                                snake.startX = x;
                                                snake.startY = yPos;
                                                snake.endX = startX;
                                                snake.endY = endY;
                                                snake.reverse = true;
                                                break;
                                            }
                                        }
                                        backK += 2;
                                    }
                                    if (snake != null) {
                                        break midPoint;
                                    }
                                }
                            }
                            // Also reached when every step ends without an overlap, which leaves
                            // the range unsplit.
                            snake = null;
                        }
                        if (snake != null) {
                            // A snake made of a single move with no matches adds no diagonal, but
                            // it still splits the range.
                            if (snake.diagonalSize() > 0) {
                                int newEnd = snake.endY;
                                int newStart = snake.startY;
                                int newLength = newEnd - newStart;
                                int oldEnd = snake.endX;
                                int oldStart = snake.startX;
                                int oldLength = oldEnd - oldStart;
                                // When the two spans differ in length, the snake includes one
                                // non-diagonal move, which is left out. A backward snake has the
                                // move at its end, so its start stays. A forward snake shifts its
                                // start by one on the longer side. Example: old 2..5 and new 4..8
                                // give a diagonal from (2, 5) of length snake.diagonalSize().
                                diagonals.add(newLength != oldLength
                                        ? snake.reverse ? new DiffUtil.Diagonal(oldStart, newStart, snake.diagonalSize())
                                        : newLength > oldLength ? new DiffUtil.Diagonal(oldStart, newStart + 1, snake.diagonalSize())
                                        : new DiffUtil.Diagonal(oldStart + 1, newStart, snake.diagonalSize())
                                        : new DiffUtil.Diagonal(oldStart, newStart, oldLength));
                            }
                            DiffUtil.Range leftRange;
                            if (recycledRanges.isEmpty()) {
                                leftRange = new DiffUtil.Range();
                            } else {
                                leftRange = (DiffUtil.Range) recycledRanges.remove(recycledRanges.size() - 1);
                            }
                            // The left part runs from the range's start to the snake's start, and
                            // the popped range object is reused for the part after the snake's
                            // end. Parts keep splitting until each one has an empty side or no
                            // snake.
                            leftRange.oldListStart = range.oldListStart;
                            leftRange.newListStart = range.newListStart;
                            leftRange.oldListEnd = snake.startX;
                            leftRange.newListEnd = snake.startY;
                            ranges.add(leftRange);
                            range.oldListStart = snake.endX;
                            range.newListStart = snake.endY;
                            ranges.add(range);
                        } else {
                            // A range with no snake has nothing left to match; its object is kept
                            // so a later split can reuse it.
                            recycledRanges.add(range);
                        }
                    }
                    // The stack handles ranges out of order, so the diagonals are sorted with
                    // DiffUtil's comparator before DiffResult is built.
                    Collections.sort(diagonals, DiffUtil.DIAGONAL_COMPARATOR);
                    DiffUtil.DiffResult result = new DiffUtil.DiffResult(callback, diagonals, forward, backward);
                    ((AsyncListDiffer) view).mainThreadExecutor.execute(new LatchListTask(this, result, 1));
                    return;
                }
        }
    }
}
