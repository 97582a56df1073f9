/*
 * Adds a fast scroller to a layout holding a list: a vertical drag that starts near the right edge
 * is taken from the children, its height is mapped to a 0..1 fraction, and the linear layout
 * manager jumps to the item at that fraction. A handle is drawn over the children at that height,
 * and when the label is on, a bubble shows the item's first letter beside a status-colored grip.
 * attach keeps the item list in step with the adapter through a data observer. The listener hears
 * when a drag starts and when the touch ends, and a value animator drives the visibility fraction
 * that dispatchDraw reads.
 */
package ru.prideren.englishwords.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import ru.prideren.data.entities.db.Word;
import ru.prideren.finnishwords.R;

import ru.prideren.englishwords.helpers.ViewUtils;

import ru.prideren.englishwords.word.WordStatusHelper;

public class CoordinatorLayoutWithFastScroller extends CoordinatorLayout {

    private static final float handleHeight = ViewUtils.dpToPx(72);
    private static final float bubbleRadius = ViewUtils.dpToPx(16);
    private static final float bubbleSize = ViewUtils.dpToPx(60);
    private static final float touchZoneWidth = ViewUtils.dpToPx(100);
    private static final float handleInset = ViewUtils.dpToPx(2);

    /**
     * Indexes are taken as layout positions by scrollToItem; setItems stores the given list
     * reference in place of this one.
     */
    private List<Object> items = Collections.emptyList();
    private LinearLayoutManager layoutManager;

    /**
     * Its list order must match adapter positions, or the scroller lands on a different item than
     * the one whose letter it shows.
     */
    public interface ItemListProvider<T extends RecyclerView.Adapter<?>> {
        List<Object> getItems(T adapter);
    }

    public interface FastScrollListener {
        void onFastScrollEnd();

        void onFastScrollStart();
    }

    /**
     * Items implementing this supply the bubble text themselves, of which the first character is
     * shown.
     */
    public interface SectionLabel {
        String getValue();
    }

    private boolean dragging = false;
    /**
     * Handle position from 0 at the top to 1 at the bottom; -1 until the first drag move sets it.
     */
    private float scrollFraction = -1f;
    private FastScrollListener listener;
    private final Paint trackPaint;
    private final Paint handlePaint;
    private final Paint gripPaint;
    private final Paint labelPaint;

    private boolean visible = false;
    private float visibilityFraction = 0f;
    private Animator visibilityAnimator;
    /**
     * -1 when no gesture is tracked, -2 when the touch went down outside the right-edge zone,
     * otherwise the y where it started inside the zone.
     */
    private float touchStartY = -1;
    private final RectF bubbleRect = new RectF();
    private boolean showLabel = false;
    /**
     * While false, visibility animators get zero duration and jump straight to their end value.
     */
    private boolean animated = false;

    public CoordinatorLayoutWithFastScroller(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoordinatorLayoutWithFastScroller(Context context, AttributeSet attrs,
                                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // ViewGroups default to not drawing themselves; this clears that flag for the overlay
        // drawn over the children.
        setWillNotDraw(false);
        trackPaint = new Paint();
        trackPaint.setColor(getResources().getColor(R.color.screenBackground));
        trackPaint.setAntiAlias(true);

        handlePaint = new Paint();
        handlePaint.setColor(getResources().getColor(R.color.textSecondary));
        handlePaint.setStrokeWidth(ViewUtils.dpToPx(4));
        handlePaint.setAntiAlias(true);
        handlePaint.setStrokeCap(Paint.Cap.ROUND);

        gripPaint = new Paint();
        gripPaint.setStrokeWidth(ViewUtils.dpToPx(4));
        gripPaint.setAntiAlias(true);
        gripPaint.setStrokeCap(Paint.Cap.ROUND);

        labelPaint = new Paint();
        labelPaint.setColor(getResources().getColor(R.color.textPrimary));
        labelPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        labelPaint.setAntiAlias(true);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_mega_epic));
    }

    public void setItems(List<Object> items) {
        this.items = items;
    }

    public <T extends RecyclerView.Adapter<?>> void attach(final T adapter, final LinearLayoutManager layoutManager,
                                                           final ItemListProvider<T> provider) {
        // Kept for scrollToItem; before attach, drags move the handle but scroll nothing.
        this.layoutManager = layoutManager;
        // Every kind of change re-reads the whole list through the provider; attach itself does
        // not fill items, so they stay as they were until the adapter reports a change or setItems
        // is called.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                refreshItems();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                refreshItems();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                refreshItems();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                refreshItems();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                refreshItems();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                refreshItems();
            }

            private void refreshItems() {
                setItems(provider.getItems(adapter));
            }
        });
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the handle and bubble paint over them.
        super.dispatchDraw(canvas);
        // Nothing is drawn when fully faded out unless a drag with a known position is under way;
        // while fading out, the handle stays at the last fraction.
        if ((!dragging || scrollFraction < 0) && visibilityFraction == 0) {
            return;
        }

        final int alpha = (int) (255 * visibilityFraction);
        // Center y of the handle, kept inside the view with handleInset margins; e.g. height 1000,
        // handle 200 and inset 5 give 105 + 790 * fraction, so 0.5 puts it at 500.
        final float handleFraction = handleHeight / 2 + handleInset +
                (getHeight() - handleHeight - handleInset * 2) * scrollFraction;

        final float top = handleFraction - handleHeight / 2;
        final float bottom = handleFraction + handleHeight / 2;
        canvas.drawLine(getWidth() - ViewUtils.dpToPx(12), top,
                getWidth() - ViewUtils.dpToPx(12), bottom, handlePaint);

        if (!showLabel) {
            return;
        }

        final int itemPos = itemIndexAt(scrollFraction);
        final Object item = items.get(itemPos);
        String letter;
        int gripColor = R.color.chartCategoryWordNew;
        // Words show their text without articles and color the grip by status; other objects fall
        // back to toString.
        if (item instanceof SectionLabel) {
            letter = ((SectionLabel) item).getValue();
        } else if (item instanceof Word) {
            final Word word = (Word) item;
            letter = word.getWordWithoutArticles();
            gripColor = WordStatusHelper.getStatusColor(word);
        } else {
            letter = item.toString();
        }

        letter = letter.substring(0, 1).toUpperCase();

        gripPaint.setColor(getResources().getColor(gripColor));
        gripPaint.setAlpha(alpha);
        // The bubble sits left of the handle, centered vertically on it.
        bubbleRect.left = getWidth() - bubbleSize - ViewUtils.dpToPx(40);
        bubbleRect.right = bubbleRect.left + bubbleSize;
        bubbleRect.bottom = handleFraction + bubbleSize / 2;
        bubbleRect.top = bubbleRect.bottom - bubbleSize;
        trackPaint.setAlpha(alpha);
        canvas.drawRoundRect(bubbleRect, bubbleRadius, bubbleRadius, trackPaint);
        canvas.drawLine(bubbleRect.left + ViewUtils.dpToPx(2),
                bubbleRect.top + ViewUtils.dpToPx(16),
                bubbleRect.left + ViewUtils.dpToPx(2),
                bubbleRect.bottom - ViewUtils.dpToPx(16), gripPaint);

        labelPaint.setAlpha(alpha);
        // Subtracting half of descent plus ascent, where ascent is negative, moves the baseline so
        // the glyphs center in the bubble.
        canvas.drawText(letter, bubbleRect.left + bubbleRect.width() / 2,
                bubbleRect.top + bubbleRect.height() / 2 -
                        (labelPaint.descent() + labelPaint.ascent()) / 2,
                labelPaint);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // check whether the touch started in the scroller zone
                if (ev.getX() > getWidth() - touchZoneWidth) {
                    touchStartY = ev.getY();
                } else {
                    // -2 keeps the MOVE branch from starting a drag later in this gesture.
                    touchStartY = -2;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                // A gesture whose DOWN was not seen here can still start in the zone on a move.
                if (touchStartY == -1 && ev.getX() > getWidth() - touchZoneWidth) {
                    touchStartY = ev.getY();
                }
                // A drag starts only after 10 dp of vertical travel, so taps and small moves still
                // reach the children; returning true routes the rest of the gesture to
                // onTouchEvent.
                if (touchStartY >= 0 && Math.abs(ev.getY() - touchStartY) > ViewUtils.dpToPx(10)) {
                    dragging = true;
                    if (listener != null) {
                        listener.onFastScrollStart();
                    }
                    animateVisibility(true);
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    float y = event.getY();
                    final float height = getHeight() - handleHeight;
                    if (y < handleHeight / 2) {
                        y = handleHeight / 2;
                    } else if (y > getHeight() - handleHeight / 2) {
                        y = getHeight() - handleHeight / 2;
                    }
                    // Reduces to (y - handleHeight / 2) / (height - handleHeight), so the clamped
                    // top gives 0 and the clamped bottom 1; e.g. view 1000 and handle 200 map y
                    // 500 to 1 - 400 / 800 = 0.5.
                    scrollFraction = Math.max(0, 1f - (height - y + handleHeight / 2) / height);
                    scrollToItem(itemIndexAt(scrollFraction));
                    invalidate();
                    return true;
                }
                return super.onTouchEvent(event);
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Runs on every UP or CANCEL that reaches this method, whether or not a drag had
                // started.
                dragging = false;
                touchStartY = -1;
                animateVisibility(false);
                if (listener != null) {
                    listener.onFastScrollEnd();
                }
                invalidate();
                return super.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    public void setListener(FastScrollListener listener) {
        this.listener = listener;
    }

    private int itemIndexAt(float fraction) {
        // Floors size times fraction and clamps to the last index; e.g. 40 items give 20 at 0.5,
        // and 40 at 1, clamped to 39.
        int itemPos = (int) (items.size() * fraction);
        if (itemPos >= items.size()) {
            itemPos = items.size() - 1;
        }
        return itemPos;
    }

    private void scrollToItem(int itemPos) {
        if (layoutManager != null) {
            // With the label the item goes to the top, otherwise half the view height down.
            layoutManager.scrollToPositionWithOffset(itemPos,
                    showLabel ? 0 : getHeight() / 2);
        }
    }

    private void animateVisibility(boolean visible) {
        // Repeated calls for the same state are ignored, so each start or end of a drag launches
        // at most one animator.
        if (this.visible == visible) {
            return;
        }
        this.visible = visible;

        if (visibilityAnimator != null) {
            visibilityAnimator.cancel();
        }
        // Starting from the current fraction lets a reversal mid-fade continue from where the fade
        // was.
        final ValueAnimator animator = ValueAnimator.ofFloat(visibilityFraction, visible ? 1 : 0);
        animator.setDuration(animated ? 300 : 0);
        animator.addUpdateListener(this::updateVisibility);
        animator.start();

        visibilityAnimator = animator;
    }

    private void updateVisibility(ValueAnimator animation) {
        visibilityFraction = (float) animation.getAnimatedValue();
        invalidate();
    }
}
