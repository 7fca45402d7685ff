package app.messaging.ui;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.d_2;
import androidx.recyclerview.widget.f_2;
import androidx.recyclerview.widget.k_2;
import androidx.recyclerview.widget.u_2;
import androidx.recyclerview.widget.v_2;
import androidx.recyclerview.widget.y;
import androidx.recyclerview.widget.z_2;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import imagerequest.RequestSpec;
import transforms.RoundedTransformation;
import viewsupport.TransitionNames;
import viewsupport.ViewRegistry;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.WeakHashMap;

/**
 * One Runnable for several jobs, chosen by kind. 0 loads a URL, 1 loads a File, 2 sets transition
 * names, and any other value (3 from the list constructor) diffs two lists. The same fields mean
 * different things per kind.
 */
public final class MultiTask implements Runnable {

    public final int kind;

    public final Object target;

    public final Object argument;

    public final Object drawable;

    public final Object view;

    public final int count;

    /**
     * The caller picks kind, 0 for a String URL or 1 for a File. roundedCorners becomes the radius
     * given to RoundedTransformation.
     */
    public MultiTask(
            Picasso picasso, Object str, Drawable cacheDir, ImageView invalidate, int roundedCorners, int kind) {
        this.kind = kind;
        this.target = picasso;
        this.argument = str;
        this.drawable = cacheDir;
        this.view = invalidate;
        this.count = roundedCorners;
    }

    /**
     * count must not exceed the size of any of the four lists, or run throws
     * IndexOutOfBoundsException.
     */
    public MultiTask(int count, ArrayList views, ArrayList transitionNames, ArrayList otherViews, ArrayList otherTransitionNames) {
        this.kind = 2;
        this.count = count;
        this.target = views;
        this.argument = transitionNames;
        this.drawable = otherViews;
        this.view = otherTransitionNames;
    }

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
        Object drawable = this.drawable;
        int count = this.count;
        Object view = this.view;
        Object argument = this.argument;
        Object target = this.target;
        switch (this.kind) {
            case 0:
                {
                    RequestCreator transaction = ((Picasso) target).load((String) argument);
                    // Setting a placeholder is refused once placeholders were switched off on this
                    // request.
                    if (!transaction.c) {
                        throw new IllegalStateException("Already explicitly declared as no placeholder.");
                    }
                    transaction.d = (Drawable) drawable;
                    ImageView imageView = (ImageView) view;
                    // Size comes from the last measure pass, so both values are 0 if the view has
                    // not been laid out yet.
                    int measuredWidth = imageView.getMeasuredWidth();
                    int measuredHeight = imageView.getMeasuredHeight();
                    RequestSpec spec = transaction.b;
                    spec.resize(measuredWidth, measuredHeight);
                    transaction.transform(new RoundedTransformation(count, 0, -1));
                    spec.centerCrop = true;
                    spec.gravity = 17;
                    transaction.into(imageView);
                    return;
                }
            case 1:
                {
                    Picasso picasso = (Picasso) target;
                    File file = (File) argument;
                    // A null file still builds a request, just without a Uri, instead of throwing.
                    RequestCreator request = file == null ? new RequestCreator(picasso, null) : new RequestCreator(picasso, Uri.fromFile(file));
                    // In this branch the drawable must be a GradientDrawable, or the cast throws
                    // ClassCastException.
                    GradientDrawable placeholder = (GradientDrawable) drawable;
                    if (!request.c) {
                        throw new IllegalStateException("Already explicitly declared as no placeholder.");
                    }
                    request.d = placeholder;
                    ImageView imageView = (ImageView) view;
                    int measuredWidth = imageView.getMeasuredWidth();
                    int measuredHeight = imageView.getMeasuredHeight();
                    RequestSpec spec = request.b;
                    spec.resize(measuredWidth, measuredHeight);
                    request.transform(new RoundedTransformation(count, 0, -1));
                    spec.centerCrop = true;
                    spec.gravity = 17;
                    request.into(imageView);
                    return;
                }
            case 2:
                for (int index = 0; index < count; index++) {
                    View first = (View) ((ArrayList) target).get(index);
                    String transitionName = (String) ((ArrayList) argument).get(index);
                    WeakHashMap registry = ViewRegistry.entries;
                    TransitionNames.set(first, transitionName);
                    // Each index names two views: the target view gets its name from argument, and
                    // the view from drawable gets its name from the list in view.
                    TransitionNames.set((View) ((ArrayList) drawable).get(index), (String) ((ArrayList) view).get(index));
                }
                return;
            default:
                {
                    // Diffs the old and new lists with forward and backward path searches, then
                    // hands the result to the differ's executor.
                    f_2 callback = new f_2(this);
                    int oldSize = ((List) target).size();
                    int newSize = ((List) argument).size();
                    ArrayList diagonals = new ArrayList<>();
                    ArrayList ranges = new ArrayList<>();
                    y initialRange = new y();
                    initialRange.a = 0;
                    initialRange.b = oldSize;
                    initialRange.c = 0;
                    initialRange.d = newSize;
                    ranges.add(initialRange);
                    // The arrays are indexed k + center. Size is the total length rounded up to
                    // even, plus one. Example: sizes 3 and 4 give (8 / 2) * 2 + 1 = 9 slots,
                    // center 4, so k runs from -4 to 4.
                    int arraySize = (oldSize + newSize + 1) / 2 * 2 + 1;
                    int[] forward = new int[arraySize];
                    int center = arraySize / 2;
                    int[] backward = new int[arraySize];
                    ArrayList recycledRanges = new ArrayList<>();
                    // ranges is a stack of unsolved sub-rectangles. Each pop is either split
                    // around a middle snake or, when none is found, kept for reuse.
                    while (!ranges.isEmpty()) {
                        y range = (y) ranges.remove(ranges.size() - 1);
                        z_2 snake;
                        midPoint: {
                            // Only ranges where both range.a() and range.b() are at least 1 are
                            // searched. Otherwise snake stays null.
                            if (range.b() >= 1 && range.a() >= 1) {
                                int oldRangeSize = range.b();
                                // Half the combined size, rounded up. Example: 3 and 4 give 4
                                // steps.
                                int maxSteps = (range.a() + oldRangeSize + 1) / 2;
                                int rangeOldStart = range.a;
                                int firstIndex = 1 + center;
                                // Seeds slot k = 1 in both arrays, so the step-0 pass at k = 0
                                // reads its start from k + 1.
                                forward[firstIndex] = rangeOldStart;
                                backward[firstIndex] = range.b;
                                for (int step = 0; step < maxSteps; step++) {
                                    // An odd difference is checked for overlap only in the forward
                                    // pass and an even one only in the backward pass. So each step
                                    // tests exactly one direction.
                                    boolean checkInForward = Math.abs(range.b() - range.a()) % 2 == 1;
                                    int delta = range.b() - range.a();
                                    int minK = -step;
                                    int k = minK;
                                    while (true) {
                                        if (k > step) {
                                            snake = null;
                                            break;
                                        }
                                        int startX;
                                        int x;
                                        // Moves right from diagonal k - 1 (x + 1) or down from k +
                                        // 1 (same x). The lowest k must come from k + 1 and the
                                        // highest from k - 1.
                                        if (k != minK && (k == step || forward[k + 1 + center] <= forward[k - 1 + center])) {
                                            startX = forward[k - 1 + center];
                                            x = startX + 1;
                                        } else {
                                            startX = forward[k + 1 + center];
                                            x = startX;
                                        }
                                        int newStart = range.c;
                                        int yPos = x - range.a + newStart - k;
                                        // After a downward move, the snake's start y is one above
                                        // yPos so that the move is included.
                                        int startY = step != 0 && x == startX ? yPos - 1 : yPos;
                                        // Follows matching items along the diagonal, stopping at
                                        // the range bounds or at the first mismatch reported by
                                        // callback.b.
                                        for (; x < range.b && yPos < range.d && callback.b(x, yPos); x++, yPos++) {}
                                        forward[k + center] = x;
                                        if (checkInForward) {
                                            int backwardK = delta - k;
                                            // Only backward diagonals already filled in the
                                            // previous step, -(step - 1) to step - 1, are
                                            // compared. They overlap when the backward x is at or
                                            // before the forward x.
                                            if (backwardK >= minK + 1 && backwardK <= step - 1 && backward[backwardK + center] <= x) {
                                                snake = new z_2();
                                                snake.a = startX;
                                                snake.b = startY;
                                                snake.c = x;
                                                snake.d = yPos;
                                                snake.e = false;
                                                break;
                                            }
                                        }
                                        k += 2;
                                    }
                                    if (snake != null) {
                                        break midPoint;
                                    }
                                    boolean checkInBackward = (range.b() - range.a()) % 2 == 0;
                                    int backwardDelta = range.b() - range.a();
                                    int backK = minK;
                                    while (true) {
                                        if (backK > step) {
                                            snake = null;
                                            break;
                                        }
                                        int startX;
                                        int x;
                                        // Mirror of the forward choice: moving left lowers x, and
                                        // the larger backward x is preferred.
                                        if (backK != minK && (backK == step || backward[backK + 1 + center] >= backward[backK - 1 + center])) {
                                            startX = backward[backK - 1 + center];
                                            x = startX - 1;
                                        } else {
                                            startX = backward[backK + 1 + center];
                                            x = startX;
                                        }
                                        int yPos = range.d - (range.b - x - backK);
                                        int endY = step != 0 && x == startX ? yPos + 1 : yPos;
                                        // Backward positions are exclusive ends, so the items
                                        // compared are x - 1 and yPos - 1.
                                        for (; x > range.a && yPos > range.c && callback.b(x - 1, yPos - 1); x--, yPos--) {}
                                        backward[backK + center] = x;
                                        if (checkInBackward) {
                                            int forwardK = backwardDelta - backK;
                                            if (forwardK >= minK && forwardK <= step && forward[forwardK + center] >= x) {
                                                snake = new z_2();
                                                snake.a = x;
                                                snake.b = yPos;
                                                snake.c = startX;
                                                snake.d = endY;
                                                snake.e = true;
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
                            // Reached when a side is empty or no overlap was found within
                            // maxSteps.
                            snake = null;
                        }
                        if (snake != null) {
                            if (snake.a() > 0) {
                                int newEnd = snake.d;
                                int newStart = snake.b;
                                int newLength = newEnd - newStart;
                                int oldEnd = snake.c;
                                int oldStart = snake.a;
                                int oldLength = oldEnd - oldStart;
                                // When the two spans differ in length, the snake includes one
                                // non-diagonal move, which is left out. A backward snake has the
                                // move at its end, so its start stays. A forward snake shifts its
                                // start by one on the longer side. Example: old 2..5 and new 4..8
                                // give a diagonal from (2, 5) of length snake.a().
                                diagonals.add(newLength != oldLength
                                        ? snake.e ? new u_2(oldStart, newStart, snake.a())
                                        : newLength > oldLength ? new u_2(oldStart, newStart + 1, snake.a())
                                        : new u_2(oldStart + 1, newStart, snake.a())
                                        : new u_2(oldStart, newStart, oldLength));
                            }
                            y leftRange;
                            // Reuses ranges that found no snake to avoid allocating new ones.
                            if (recycledRanges.isEmpty()) {
                                leftRange = new y();
                            } else {
                                leftRange = (y) recycledRanges.remove(recycledRanges.size() - 1);
                            }
                            // The left part runs from the range start to the snake start. The
                            // popped range object is reused as the right part, from the snake end
                            // to the range end.
                            leftRange.a = range.a;
                            leftRange.c = range.c;
                            leftRange.b = snake.a;
                            leftRange.d = snake.b;
                            ranges.add(leftRange);
                            range.b = range.b;
                            range.d = range.d;
                            range.a = snake.c;
                            range.c = snake.d;
                            // Push order does not change the result, because the diagonals are
                            // sorted afterwards.
                            ranges.add(range);
                        } else {
                            recycledRanges.add(range);
                        }
                    }
                    // Diagonals are collected out of order, so they must be sorted before the
                    // result is built.
                    Collections.sort(diagonals, d_2.c);
                    v_2 result = new v_2(callback, diagonals, forward, backward);
                    ((AsyncListDiffer) view).c.execute(new k_2(this, result, 1));
                    return;
                }
        }
    }
}
