/*
 * Turns the app bar into a stack of children that grow and shrink one by one as it scrolls. On
 * first layout, setupLayout moves the declared children into a screen-high FrameLayout, installs a
 * CollapsingAppBarBehavior and wraps the scrolling sibling's behavior. Each bar offset change
 * reaches onOffsetChanged, which spreads the change in offset over the children and records each
 * child's current height in childOffsets. State requests go through applyExpansionStates, which
 * updates childStates and the behavior's bounds, then moves children at once or over an animation
 * via interpolateChildren. Both maps are unboxed directly, so every child in contentLayout needs
 * an entry in each.
 */
package ru.prideren.englishwords.onboarding.collapsing;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import ru.prideren.englishwords.AppStyleables;

/**
 * Implements header scrolling effect.
 * <p>
 * The declared children are moved into a screen-high container. While the bar is scrolled,
 * each child is expanded or collapsed in turn between its collapsed height (its minimum height)
 * and its expanded height.
 * <p>
 * The state of each child is set with {@link CollapsingLayoutParams} or with
 * {@link #setChildExpansionState(View, ExpansionState, boolean)}. Forced states pin a child to
 * its expanded or collapsed height, the invisible state gives it no height.
 * <p>
 * State changes requested while an expand/collapse animation is running are queued and applied
 * once it ends. A touch on the scrolling sibling cancels a running {@link #setExpanded} animation.
 */
public class CollapsingAppBarLayout extends AppBarLayout
        implements AppBarLayout.OnOffsetChangedListener {
    /**
     * Each child's current height in the stack, kept between its collapsed and expanded heights; 0
     * makes applyChildOffsets hide it.
     */
    private final Map<View, Integer> childOffsets;
    /**
     * FREE children move between their two heights, forced ones report one height for both, and
     * INVISIBLE ones report 0 for both.
     */
    private final Map<View, ChildState> childStates;
    /**
     * Display height read once; used as the height of both contentLayout and this bar.
     */
    private final int screenHeight;
    /**
     * Becomes this bar's only child in setupLayout and holds the declared children, stacked by
     * translationY.
     */
    private final FrameLayout contentLayout;
    private final CollapsingAppBarBehavior behavior;
    /**
     * States read from the children's layout params; being non-null marks setup as done, and
     * resetOffset replays them.
     */
    private Map<View, ExpansionState> savedStates;
    /**
     * Last bar offset applied or seen, used as the base for scroll deltas in onOffsetChanged and
     * as the start of expansion animations.
     */
    private int previousOffset;
    /**
     * True while this class sets the offset itself, so onOffsetChanged only records the value
     * instead of redistributing it over the children.
     */
    private boolean offsetUpdating;
    /**
     * True during an animated applyExpansionStates; requests made meanwhile are queued rather than
     * applied.
     */
    private boolean animating;
    /**
     * In milliseconds; shared by expansion-state animations and setExpanded.
     */
    private int expandCollapseDuration = 400;
    private ValueAnimator expandAnimator;
    /**
     * Running setExpanded animation, if any; a touch down on the scrolling sibling cancels it.
     */
    private ValueAnimator offsetAnimator;
    /**
     * Non-animated requests made during an animation, applied without animation when it ends.
     */
    private Map<View, ExpansionState> pendingChanges;
    /**
     * Animated requests made during an animation, applied with a new animation when it ends.
     */
    private Map<View, ExpansionState> pendingForcedChanges;
    private VisibleHeightListener visibleHeightListener;
    /**
     * Created on first add; receives offsets from real scrolls and from this class's own
     * animations.
     */
    private List<OnOffsetChangedListener> offsetListeners;

    public CollapsingAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        childOffsets = new HashMap<>();
        childStates = new HashMap<>();

        contentLayout = new FrameLayout(context);
        // Clipping is off on both levels so children moved by translationY are still drawn outside
        // their parent's bounds.
        contentLayout.setClipChildren(false);
        setClipChildren(false);
        Display display = ((WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        screenHeight = point.y;

        // Deferred until the first global layout, when the declared children are attached; the
        // listener removes itself, so this runs once from here.
        getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        setupLayout();
                    }
                });
        // setupLayout, which needs the behavior, only runs later from the layout listener or a
        // public call.
        behavior = createBehavior();
    }

    /**
     * Sums each child's expanded and collapsed heights under its current state and gives them to
     * the behavior as its expanded and minimum offsets; e.g. children of 200/56 and 120/0 give 320
     * and 56.
     */
    private void updateBehaviorHeights() {
        int expanded = 0;
        int minimum = 0;
        for (int i = 0; i < contentLayout.getChildCount(); i++) {
            View child = contentLayout.getChildAt(i);
            expanded += getExpandedChildHeight(child);
            minimum += getCollapsedChildHeight(child);
        }
        behavior.setExpandedOffset(expanded);
        behavior.setMinimumOffset(minimum);
    }

    /**
     * Keeps contentLayout's minimum height at the summed collapsed heights; called after changes
     * settle, not on every animation frame.
     */
    private void updateMinimumHeight() {
        int minimumHeight = 0;
        for (int i = 0; i < contentLayout.getChildCount(); i++) {
            minimumHeight += getCollapsedChildHeight(contentLayout.getChildAt(i));
        }
        contentLayout.setMinimumHeight(minimumHeight);
    }

    private void applyExpansionStates(Map<View, ExpansionState> states, boolean animated) {
        // Ensures the children are in contentLayout and in both maps before they are read; does
        // nothing after the first call.
        setupLayout();
        // While an animation runs, requests are only queued, and a later request for the same
        // child replaces the earlier one through putAll.
        if (animating) {
            if (!animated) {
                if (pendingChanges == null) {
                    pendingChanges = new HashMap<>();
                }
                pendingChanges.putAll(states);
            } else {
                if (pendingForcedChanges == null) {
                    pendingForcedChanges = new HashMap<>();
                }
                pendingForcedChanges.putAll(states);
            }
            return;
        }
        Map<View, Pair<Integer, Integer>> offsetsBefore = new HashMap<>(states.size());
        int heightDiff = 0;

        for (Map.Entry<View, ExpansionState> entry : states.entrySet()) {
            View child = entry.getKey();
            int offset = childOffsets.get(child);
            int toOffset = 0;

            // The new ChildState is stored before the target height is read, so the height getters
            // already see a forced or invisible state; INVISIBLE keeps the target at 0.
            switch (entry.getValue()) {
                case INVISIBLE:
                    childStates.put(child, ChildState.INVISIBLE);
                    break;

                case COLLAPSED:
                    childStates.put(child, ChildState.FREE);
                    toOffset = getCollapsedChildHeight(child);
                    break;

                case COLLAPSED_FORCED:
                    childStates.put(child, ChildState.COLLAPSED_FORCED);
                    toOffset = getCollapsedChildHeight(child);
                    break;

                case EXPANDED:
                    childStates.put(child, ChildState.FREE);
                    toOffset = getExpandedChildHeight(child);
                    break;

                case EXPANDED_FORCED:
                    childStates.put(child, ChildState.EXPANDED_FORCED);
                    toOffset = getExpandedChildHeight(child);
                    break;
            }
            // Children already at their target add nothing; if none change, only the behavior's
            // bounds are refreshed.
            if (toOffset == offset) {
                continue;
            }

            // Net height change of the stack, which the bar offset moves by; e.g. one child from
            // 56 to 200 and another from 120 to 0 give 24.
            heightDiff += toOffset - offset;
            offsetsBefore.put(child, Pair.create(offset, toOffset));
        }
        updateBehaviorHeights();

        if (offsetsBefore.isEmpty()) {
            return;
        }
        int previousAppBarOffset = previousOffset;
        // Keeps the offset changes caused below from being redistributed by onOffsetChanged.
        offsetUpdating = true;
        if (animated) {
            animating = true;
            // Snapping is off so the behavior does not move the offset while this animation drives
            // it.
            behavior.setSnapDisabled(true);
            int finalHeightDiff = heightDiff;
            expandAnimator = ValueAnimator.ofFloat(0, 1);
            expandAnimator
                    .addUpdateListener(animation ->
                            interpolateChildren(previousAppBarOffset,
                                    finalHeightDiff,
                                    offsetsBefore,
                                    (float) animation.getAnimatedValue()
                            )
                    );
            expandAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Flags are cleared first so the queued requests below are applied rather than
                    // queued again.
                    offsetUpdating = false;
                    animating = false;
                    updateMinimumHeight();
                    // Queued non-animated changes are applied before queued animated ones.
                    if (pendingChanges != null) {
                        Map<View, ExpansionState> changes = pendingChanges;
                        pendingChanges = null;
                        applyExpansionStates(changes, false);
                    }
                    if (pendingForcedChanges != null) {
                        Map<View, ExpansionState> changes = pendingForcedChanges;
                        pendingForcedChanges = null;
                        applyExpansionStates(changes, true);
                    }
                    expandAnimator = null;
                    behavior.setSnapDisabled(false);
                }
            });
            expandAnimator.setDuration(expandCollapseDuration);
            expandAnimator.setInterpolator(new DecelerateInterpolator(2f));
            expandAnimator.start();
        } else {
            // Interpolation 1 jumps straight to the targets in a single step.
            interpolateChildren(previousAppBarOffset, heightDiff, offsetsBefore,
                    1f);
            offsetUpdating = false;
            updateMinimumHeight();
        }
    }

    /**
     * Places children top to bottom: each is moved down by minus the bar offset plus the heights
     * above it. A child's height is taken from offsetsBefore if present, else kept from
     * childOffsets. E.g. offset -100 with heights 200 and 56 gives translations 100 and 300.
     * setState false leaves ExpandableChild views untouched.
     */
    private void applyChildOffsets(Map<View, Integer> offsetsBefore, int offset, boolean setState) {
        int childTranslationY = 0;
        for (int i = 0; i < contentLayout.getChildCount(); i++) {
            View child = contentLayout.getChildAt(i);
            child.setTranslationY(-offset + childTranslationY);

            int childHeight;
            if (offsetsBefore.containsKey(child)) {
                childHeight = offsetsBefore.get(child);
            } else {
                childHeight = childOffsets.get(child);
            }
            childTranslationY += childHeight;

            // Stores the height, so later deltas and interpolations start from the value shown
            // now.
            childOffsets.put(child, childHeight);

            child.setVisibility(childHeight == 0 ? View.INVISIBLE : View.VISIBLE);

            // ExpandableChild views learn their current height through setCollapseOffset.
            if (setState && child instanceof ExpandableChild) {
                ((ExpandableChild) child).setCollapseOffset(childHeight);
            }
        }
    }

    /**
     * Moves the bar offset and each listed child's height the given fraction from start to target;
     * unlisted children keep their heights. E.g. start -300, heightDiff 24 and 0.5 give offset
     * -288, and a child going from 56 to 200 sits at 128. Casts truncate toward zero, and at 1 the
     * exact targets are reached.
     */
    private void interpolateChildren(int previousAppBarOffset,
                                     int heightDiff,
                                     Map<View, Pair<Integer, Integer>> offsets,
                                     float interpolation) {
        int currentOffset = (int) (previousAppBarOffset + heightDiff * interpolation);

        behavior.setTopAndBottomOffset(currentOffset);

        Map<View, Integer> offsetStepChanges = new HashMap<>(contentLayout.getChildCount());

        for (Map.Entry<View, Pair<Integer, Integer>> entry : offsets.entrySet()) {
            View child = entry.getKey();
            int beginOffset = entry.getValue().first;
            int childHeightDiff = entry.getValue().second - beginOffset;
            int currentChildHeight = (int) (beginOffset + childHeightDiff * interpolation);
            offsetStepChanges.put(child, currentChildHeight);
        }

        applyChildOffsets(offsetStepChanges, currentOffset, true);

        // Later deltas in onOffsetChanged are measured from this interpolated offset.
        previousOffset = currentOffset;

        // Listeners are told the interpolated offset directly.
        dispatchOffsetChanged(currentOffset);
        invalidate();
    }

    private CollapsingAppBarBehavior createBehavior() {
        return new CollapsingAppBarBehavior(this);
    }

    /**
     * Notifies the listeners kept by this class's own addOnOffsetChangedListener, in the order
     * they were added.
     */
    private void dispatchOffsetChanged(int offset) {
        if (offsetListeners != null) {
            for (int i = 0; i < offsetListeners.size(); i++) {
                final OnOffsetChangedListener listener = offsetListeners.get(i);
                if (listener != null) {
                    listener.onOffsetChanged(this, offset);
                }
            }
        }
    }

    /**
     * One-time restructuring: reads each declared child's expandState, moves the children into
     * contentLayout, and sizes contentLayout and this bar to the screen height. It then registers
     * this view's offset listener and behavior, seeds the maps, applies the saved states and wraps
     * the sibling's behavior.
     */
    private void setupLayout() {
        if (savedStates != null) {
            return;
        }
        Map<View, ExpansionState> states = new HashMap<>();
        List<View> children = new ArrayList<>(getChildCount());
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            children.add(child);
            // The cast needs every declared child to carry CollapsingLayoutParams, which the
            // layout-params overrides of this class produce.
            states.put(child, ((CollapsingLayoutParams) child.getLayoutParams()).expandState);
        }

        // Move the declared children into a single screen-high scrolling container
        removeAllViews();
        addView(contentLayout);
        LayoutParams contentLayoutParams = (LayoutParams) contentLayout.getLayoutParams();
        contentLayoutParams.height = screenHeight;
        contentLayoutParams.width = LayoutParams.MATCH_PARENT;
        // With EXIT_UNTIL_COLLAPSED the container scrolls away only down to its minimum height,
        // which updateMinimumHeight keeps at the summed collapsed heights.
        contentLayoutParams.setScrollFlags(LayoutParams.SCROLL_FLAG_SCROLL
                | LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);

        for (View child : children) {
            contentLayout.addView(child);
        }
        CoordinatorLayout.LayoutParams selfLayoutParams =
                (CoordinatorLayout.LayoutParams) getLayoutParams();
        selfLayoutParams.height = screenHeight;
        requestLayout();

        // resetOffset below reads savedStates, and a non-null value also makes any later
        // setupLayout call return at once.
        savedStates = states;
        // Registered with the base class directly, because the override in this class only stores
        // listeners in offsetListeners and would never hook this view into AppBarLayout's own
        // callbacks.
        super.addOnOffsetChangedListener(this);
        selfLayoutParams.setBehavior(behavior);
        // Every child starts FREE at height 0; resetOffset then sets its real height and state.
        for (int i = 0; i < contentLayout.getChildCount(); i++) {
            View child = contentLayout.getChildAt(i);
            childOffsets.put(child, 0);
            childStates.put(child, ChildState.FREE);
        }

        resetOffset();
        wrapScrollingBehavior();
    }

    /**
     * Wraps the first sibling whose behavior is AppBarLayout.ScrollingViewBehavior so that a touch
     * down cancels a running setExpanded animation, while every callback still reaches the
     * original. Once wrapped, that behavior is no longer a ScrollingViewBehavior, so later calls
     * find nothing to wrap.
     */
    private void wrapScrollingBehavior() {
        if (getParent() instanceof CoordinatorLayout) {
            CoordinatorLayout parent = (CoordinatorLayout) getParent();
            for (int i = 0; i < parent.getChildCount(); i++) {
                CoordinatorLayout.LayoutParams params =
                        (CoordinatorLayout.LayoutParams) parent.getChildAt(i).getLayoutParams();
                if (params.getBehavior() instanceof AppBarLayout.ScrollingViewBehavior) {
                    //noinspection unchecked
                    params.setBehavior(new DelegatingBehavior((CoordinatorLayout.Behavior<View>) params.getBehavior()) {
                        @Override
                        public boolean onInterceptTouchEvent(CoordinatorLayout parent, View child, MotionEvent ev) {
                            if (ev.getAction() == MotionEvent.ACTION_DOWN && offsetAnimator != null) {
                                offsetAnimator.cancel();
                            }
                            return super.onInterceptTouchEvent(parent, child, ev);
                        }
                    });
                    break;
                }
            }
        } else {
            throw new IllegalStateException(CollapsingAppBarLayout.class.getSimpleName()
                    + " must be nested in " + CoordinatorLayout.class.getSimpleName());
        }
    }

    /**
     * Rebuilds every child from savedStates and sets the bar offset to the total of their heights
     * minus screenHeight, so the bar shows exactly that total. E.g. on a 2000 px screen with
     * heights 200, 56 and 0 the offset is -1744.
     */
    private void resetOffset() {
        int toOffset = 0;
        int yOffset = -screenHeight;
        Map<View, Integer> offsets = new HashMap<>();
        for (Map.Entry<View, ExpansionState> entry : savedStates.entrySet()) {
            View child = entry.getKey();
            ChildState childState = null;
            switch (entry.getValue()) {
                case COLLAPSED:
                    yOffset = getCollapsedChildHeight(child);
                    childState = ChildState.FREE;
                    break;
                case COLLAPSED_FORCED:
                    yOffset = getCollapsedChildHeight(child);
                    childState = ChildState.COLLAPSED_FORCED;
                    break;
                case EXPANDED:
                    yOffset = getExpandedChildHeight(child);
                    childState = ChildState.FREE;
                    break;
                case EXPANDED_FORCED:
                    yOffset = getExpandedChildHeight(child);
                    childState = ChildState.EXPANDED_FORCED;
                    break;
                case INVISIBLE:
                    yOffset = 0;
                    childState = ChildState.INVISIBLE;
                    break;
            }
            toOffset += yOffset;
            offsets.put(child, yOffset);
            childStates.put(child, childState);
        }
        // Keeps the offset change below from being redistributed by onOffsetChanged.
        offsetUpdating = true;

        yOffset = toOffset - screenHeight;
        previousOffset = yOffset;
        dispatchOffsetChanged(yOffset);
        behavior.setTopAndBottomOffset(yOffset);
        updateBehaviorHeights();
        updateMinimumHeight();
        // The map covers every child, so each gets its height, translation and visibility from
        // this call.
        applyChildOffsets(offsets, yOffset, true);
        offsetUpdating = false;
    }

    /**
     * Forced-collapsed children report their collapsed height and invisible ones 0. Others use
     * ExpandableChild.getExpandedHeight or their measured height. A child measured at 0 is
     * measured again at this view's width with unbounded height, giving its natural height.
     */
    private int getExpandedChildHeight(View child) {
        ChildState state = childStates.get(child);
        switch (state) {
            case COLLAPSED_FORCED:
                return getCollapsedChildHeight(child);

            case INVISIBLE:
                return 0;

            default:
                if (child instanceof ExpandableChild) {
                    return ((ExpandableChild) child).getExpandedHeight();
                } else {
                    int height = child.getMeasuredHeight();
                    if (height == 0) {
                        child.measure(
                                MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                        );
                        height = child.getMeasuredHeight();
                    }
                    return height;
                }
        }
    }

    /**
     * Forced-expanded children report their expanded height, so both getters agree and the child
     * cannot move. The two getters call each other only for opposite forced states, which end in
     * the other getter's default branch, so the recursion stops after one step.
     */
    private int getCollapsedChildHeight(View child) {
        ChildState state = childStates.get(child);
        switch (state) {
            case EXPANDED_FORCED:
                return getExpandedChildHeight(child);

            case INVISIBLE:
                return 0;

            default:
                return child.getMinimumHeight();
        }
    }

    /**
     * setupLayout is skipped once setup is done, so resetOffset puts every child back to the
     * states read at setup.
     */
    public void reinitialize() {
        setupLayout();
        resetOffset();
        wrapScrollingBehavior();
    }

    /**
     * Wraps one change for applyExpansionStates; during an animation it is queued instead.
     */
    public void setChildExpansionState(View child, ExpansionState state, boolean animated) {
        Map<View, ExpansionState> states = new HashMap<>(1);
        states.put(child, state);
        applyExpansionStates(states, animated);
    }

    /**
     * Listeners stay in this class's list and never reach the base class; a listener already
     * present is not added twice, and null throws NullPointerException.
     */
    @Override
    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
        Objects.requireNonNull(listener);
        if (offsetListeners == null) {
            offsetListeners = new ArrayList<>();
        }
        if (!offsetListeners.contains(listener)) {
            offsetListeners.add(listener);
        }
    }

    /**
     * generateDefaultLayoutParams and generateLayoutParams(AttributeSet) both produce this type,
     * so children added without params or from XML pass.
     */
    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof CollapsingLayoutParams;
    }

    protected int getPreviousOffset() {
        return previousOffset;
    }

    /**
     * Measured height plus the last offset; e.g. 2000 plus -1744 gives 256.
     */
    public int getVisibleHeight() {
        return getMeasuredHeight() + previousOffset;
    }

    /**
     * Spreads each change in the bar offset over the children. A rise expands children from the
     * last upward and a fall collapses them from the first downward, each taking as much of the
     * delta as its range allows. E.g. +50 with the last child at 20 of 40 and the one above at 56
     * of 200: the last reaches 40, leaving 30, and the next ends at 86.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        // Listeners receive every offset, including those this class sets itself.
        dispatchOffsetChanged(offset);
        // During this class's own offset changes only the value is kept; the caller has already
        // placed the children.
        if (offsetUpdating) {
            previousOffset = offset;
            invalidate();
            return;
        }
        int delta = offset - previousOffset;
        boolean upwardsScroll = delta > 0;
        int remainingDelta = delta;

        Map<View, Integer> offsets = new HashMap<>(contentLayout.getChildCount());
        for (int i = upwardsScroll ? contentLayout.getChildCount() - 1 : 0;
             upwardsScroll ? i >= 0 : i < contentLayout.getChildCount();
             i += upwardsScroll ? -1 : 1) {
            View child = contentLayout.getChildAt(i);
            int childOffset = childOffsets.get(child);
            int collapsedHeight = getCollapsedChildHeight(child);
            int expandedHeight = getExpandedChildHeight(child);

            if (upwardsScroll) {
                if (childOffset < expandedHeight) {
                    int freeSpace = expandedHeight - childOffset;
                    if (freeSpace < remainingDelta) {
                        childOffset = expandedHeight;
                        remainingDelta -= freeSpace;
                    } else {
                        childOffset += remainingDelta;
                        remainingDelta = 0;
                    }
                }
            } else {
                if (childOffset > collapsedHeight) {
                    int freeSpace = childOffset - collapsedHeight;
                    // remainingDelta is negative here, so its negation is the height still to
                    // collapse.
                    if (freeSpace <= -remainingDelta) {
                        childOffset = collapsedHeight;
                        remainingDelta += freeSpace;
                    } else {
                        childOffset += remainingDelta;
                        remainingDelta = 0;
                    }
                }
            }
            offsets.put(child, childOffset);
            // Children not reached keep their heights, because applyChildOffsets falls back to
            // childOffsets.
            if (remainingDelta == 0) {
                break;
            }
        }

        // With a zero delta ExpandableChild views are not told their unchanged heights again.
        applyChildOffsets(offsets, offset, delta != 0);
        previousOffset = offset;

        // Reports measured height plus offset, with the behavior's minimum and expanded offsets
        // for comparison.
        if (visibleHeightListener != null) {
            visibleHeightListener.onVisibleHeightChanged(
                    getMeasuredHeight() + offset,
                    behavior.getMinimumOffset(),
                    behavior.getExpandedOffset()
            );
        }
        invalidate();

    }

    @Override
    protected CollapsingLayoutParams generateDefaultLayoutParams() {
        // Children added without params fill the width, wrap their height and start EXPANDED.
        return new CollapsingLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void removeOnOffsetChangedListener(OnOffsetChangedListener listener) {
        if (offsetListeners != null && listener != null) {
            offsetListeners.remove(listener);
        }
    }

    @Override
    public CollapsingLayoutParams generateLayoutParams(AttributeSet attrs) {
        return new CollapsingLayoutParams(getContext(), attrs);
    }

    public void setExpandCollapseDuration(int expandCollapseDuration) {
        this.expandCollapseDuration = expandCollapseDuration;
    }

    @Override
    public void setExpanded(boolean expanded) {
        // Animated by default.
        setExpanded(expanded, true);
    }

    /**
     * Animates the offset from its current value to the behavior's expanded or minimum offset
     * minus the measured height; e.g. expanded 320 with height 2000 targets -1680. Each frame sets
     * the behavior offset and runs onOffsetChanged, so children are redistributed as in a scroll.
     * With animate false the duration is 0.
     */
    @Override
    public void setExpanded(boolean expanded, boolean animate) {
        setupLayout();
        // Cancelling runs the old end listener, which clears the field before the new animator is
        // assigned.
        if (offsetAnimator != null) {
            offsetAnimator.cancel();
        }
        offsetAnimator = ValueAnimator.ofInt(
                behavior.getTopAndBottomOffset(),
                (expanded ? behavior.getExpandedOffset() : behavior.getMinimumOffset()) -
                        getMeasuredHeight()
        );
        offsetAnimator.addUpdateListener(
                animation -> {
                    behavior.setTopAndBottomOffset((Integer) animation.getAnimatedValue());
                    onOffsetChanged(null, (Integer) animation.getAnimatedValue());
                }
        );
        offsetAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                offsetAnimator = null;
            }
        });
        offsetAnimator.setInterpolator(new DecelerateInterpolator(2f));
        offsetAnimator.setDuration(animate ? expandCollapseDuration : 0);
        offsetAnimator.start();
    }

    /**
     * Only one listener is kept; a new one replaces the old, and null removes it.
     */
    public void setVisibleHeightChangeListener(VisibleHeightListener listener) {
        this.visibleHeightListener = listener;
    }

    /**
     * Requested states: the _FORCED ones pin a child's height, while the others only choose its
     * starting height and leave it free to move. CollapsingLayoutParams maps the XML value by
     * ordinal, so this order matters.
     */
    public enum ExpansionState {
        EXPANDED,
        EXPANDED_FORCED,
        COLLAPSED,
        COLLAPSED_FORCED,
        INVISIBLE
    }

    /**
     * Internal form of ExpansionState: EXPANDED and COLLAPSED both become FREE once their starting
     * height is applied.
     */
    public enum ChildState {
        INVISIBLE,
        FREE,
        EXPANDED_FORCED,
        COLLAPSED_FORCED
    }

    interface VisibleHeightListener {
        void onVisibleHeightChanged(int fullHeight, int minimumOffset, int expandedOffset);
    }

    /**
     * setCollapseOffset receives the child's current height in the stack; getExpandedHeight is
     * used in place of measuring the child.
     */
    public interface ExpandableChild {
        void setCollapseOffset(int currentCollapseOffset);

        int getExpandedHeight();
    }

    /**
     * Forwards each overridden callback unchanged to the wrapped behavior, so an anonymous
     * subclass can intercept one and still reach the original through super.
     */
    private static class DelegatingBehavior extends CoordinatorLayout.Behavior<View> {
        private final CoordinatorLayout.Behavior<View> delegate;

        DelegatingBehavior(CoordinatorLayout.Behavior<View> delegate) {
            this.delegate = delegate;
        }

        @Override
        public boolean blocksInteractionBelow(CoordinatorLayout parent, View child) {
            return delegate.blocksInteractionBelow(parent, child);
        }

        @Override
        public boolean getInsetDodgeRect(CoordinatorLayout parent, View child, Rect rect) {
            return delegate.getInsetDodgeRect(parent, child, rect);
        }

        @Override
        public int getScrimColor(CoordinatorLayout parent, View child) {
            return delegate.getScrimColor(parent, child);
        }

        @Override
        public float getScrimOpacity(CoordinatorLayout parent, View child) {
            return delegate.getScrimOpacity(parent, child);
        }

        @Override
        public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
            return delegate.layoutDependsOn(parent, child, dependency);
        }

        @Override
        public WindowInsetsCompat onApplyWindowInsets(CoordinatorLayout parent, View child, WindowInsetsCompat insets) {
            return delegate.onApplyWindowInsets(parent, child, insets);
        }

        @Override
        public void onAttachedToLayoutParams(CoordinatorLayout.LayoutParams params) {
            delegate.onAttachedToLayoutParams(params);
        }

        @Override
        public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
            return delegate.onDependentViewChanged(parent, child, dependency);
        }

        @Override
        public void onDependentViewRemoved(CoordinatorLayout parent, View child, View dependency) {
            delegate.onDependentViewRemoved(parent, child, dependency);
        }

        @Override
        public void onDetachedFromLayoutParams() {
            delegate.onDetachedFromLayoutParams();
        }

        @Override
        public boolean onInterceptTouchEvent(CoordinatorLayout parent, View child, MotionEvent ev) {
            return delegate.onInterceptTouchEvent(parent, child, ev);
        }

        @Override
        public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
            return delegate.onLayoutChild(parent, child, layoutDirection);
        }

        @Override
        public boolean onMeasureChild(CoordinatorLayout parent, View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
            return delegate.onMeasureChild(parent, child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed);
        }

        @Override
        public boolean onNestedFling(CoordinatorLayout coordinatorLayout, View child, View target, float velocityX, float velocityY, boolean consumed) {
            return delegate.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
        }

        @Override
        public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, View child, View target, float velocityX, float velocityY) {
            return delegate.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
        }

        @Override
        public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy, int[] consumed) {
            delegate.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
        }

        /**
         * The typed and untyped nested-scroll callbacks are forwarded separately, so the delegate
         * gets whichever form CoordinatorLayout calls.
         */
        @Override
        public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy, int[] consumed, int type) {
            delegate.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        }

        @Override
        public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed, int dyConsumed,
                                   int dxUnconsumed, int dyUnconsumed) {
            delegate.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        }

        @Override
        public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed, int dyConsumed,
                                   int dxUnconsumed, int dyUnconsumed, int type) {
            delegate.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        }

        @Override
        public void onNestedScrollAccepted(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int axes) {
            delegate.onNestedScrollAccepted(coordinatorLayout, child, directTargetChild, target, axes);
        }

        @Override
        public void onNestedScrollAccepted(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int axes, int type) {
            delegate.onNestedScrollAccepted(coordinatorLayout, child, directTargetChild, target, axes, type);
        }

        @Override
        public boolean onRequestChildRectangleOnScreen(CoordinatorLayout coordinatorLayout, View child, Rect rectangle, boolean immediate) {
            return delegate.onRequestChildRectangleOnScreen(coordinatorLayout, child, rectangle, immediate);
        }

        @Override
        public void onRestoreInstanceState(CoordinatorLayout parent, View child, Parcelable state) {
            delegate.onRestoreInstanceState(parent, child, state);
        }

        /**
         * Saved state comes from and goes back to the delegate, so the wrapped sibling keeps its
         * own saved-state format.
         */
        @Override
        public Parcelable onSaveInstanceState(CoordinatorLayout parent, View child) {
            return delegate.onSaveInstanceState(parent, child);
        }

        @Override
        public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes) {
            return delegate.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
        }

        @Override
        public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int axes, int type) {
            return delegate.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type);
        }

        @Override
        public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target) {
            delegate.onStopNestedScroll(coordinatorLayout, child, target);
        }

        @Override
        public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int type) {
            delegate.onStopNestedScroll(coordinatorLayout, child, target, type);
        }

        @Override
        public boolean onTouchEvent(CoordinatorLayout parent, View child, MotionEvent ev) {
            return delegate.onTouchEvent(parent, child, ev);
        }

    }

    /**
     * Layout params carrying the child's requested ExpansionState, read once by setupLayout.
     */
    public static class CollapsingLayoutParams extends LayoutParams {
        ExpansionState expandState;

        CollapsingLayoutParams(int width, int height) {
            super(width, height);
            expandState = ExpansionState.EXPANDED;
        }

        CollapsingLayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            expandState = ExpansionState.EXPANDED;
            TypedArray a =
                    context.obtainStyledAttributes(attrs, AppStyleables.CollapsingAppBarLayout_Layout);
            // Attribute index 0 holds the state, and a missing attribute gives 0, the first
            // constant, EXPANDED. The value indexes ExpansionState by ordinal, so a value outside
            // the enum's range throws ArrayIndexOutOfBoundsException.
            int stateId = a.getInt(0, 0);
            expandState = ExpansionState.values()[stateId];
            a.recycle();
        }
    }
}
