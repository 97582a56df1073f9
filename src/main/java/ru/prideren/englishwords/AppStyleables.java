/*
 * Each constant holds the same array reference as its R.styleable counterpart, not a copy. The
 * index constants generated in R.styleable therefore apply to these arrays unchanged. The class
 * has only static fields and a private constructor.
 */
package ru.prideren.englishwords;

import ru.prideren.finnishwords.R;

/**
 * The attribute arrays of the app's own custom views, as declared in the res/values attrs files.
 */
public final class AppStyleables {
    /**
     * Every name matches an R.styleable entry exactly; if a declare-styleable is renamed or
     * removed in the attrs files, this line no longer compiles.
     */
    public static final int[] ActionFAB = R.styleable.ActionFAB;
    public static final int[] AnimatedProgressView = R.styleable.AnimatedProgressView;
    public static final int[] BackgroundThumbnailView = R.styleable.BackgroundThumbnailView;
    public static final int[] CardViewWithCustomShadow = R.styleable.CardViewWithCustomShadow;
    public static final int[] ClickableTextView = R.styleable.ClickableTextView;
    public static final int[] CollapsingAppBarLayout_Layout = R.styleable.CollapsingAppBarLayout_Layout;
    public static final int[] CommonButton = R.styleable.CommonButton;
    public static final int[] EpicTextField = R.styleable.EpicTextField;
    public static final int[] GoalProgressView = R.styleable.GoalProgressView;
    public static final int[] ShadowView = R.styleable.ShadowView;
    public static final int[] SwipeButton = R.styleable.SwipeButton;

    private AppStyleables() {
    }
}
