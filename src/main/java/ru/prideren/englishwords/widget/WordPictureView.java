/*
 * Picture slot with four display states: loading, picture, error and unselected, each made by
 * toggling the visibility of views inflated from one layout. Each show method hides the views of
 * the other states, so one call leaves a consistent screen. The hide overlay is a separate layer,
 * set by setOverlayVisible and dismissed by tapping it. Callers load images through getImageView.
 */
package ru.prideren.englishwords.widget;

import android.content.Context;
import android.graphics.Outline;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import ru.prideren.englishwords.helpers.AnimationUtils;
import ru.prideren.finnishwords.R;

public class WordPictureView extends FrameLayout {
    private final ImageView pictureView;
    private final View cardBackground;
    private final View loadingView;
    private final View loadingPlaceholder;
    private final View errorView;
    private final View hideOverlay;
    private final View unselectedView;
    private final View picturesLimitContainer;

    /**
     * True while the overlay is meant to be shown; the overlay's tap handler reads it, and that
     * handler can only hide the overlay.
     */
    private boolean overlayShown;
    /**
     * Set only by applyCardBackground and read only by showPicture to decide whether the card
     * background appears behind the image.
     */
    private boolean cardBackgroundEnabled;

    public WordPictureView(@NonNull Context context) {
        this(context, null);
    }

    public WordPictureView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WordPictureView(@NonNull Context context, @Nullable AttributeSet attributeSet, int styleRes) {
        super(context, attributeSet, styleRes);
        inflate(context, R.layout.view_word_picture, this);
        pictureView = findViewById(R.id.word_card_picture_image_view);
        cardBackground = findViewById(R.id.word_card_picture_background);
        loadingView = findViewById(R.id.loading_view);
        loadingPlaceholder = findViewById(R.id.loading_view_placeholder);
        errorView = findViewById(R.id.error_view);
        hideOverlay = findViewById(R.id.hide_overlay);
        unselectedView = findViewById(R.id.unselected_view);
        picturesLimitContainer = findViewById(R.id.pictures_limit_container);

        OnClickListener l = v -> {
            if (overlayShown) {
                setOverlayVisible(false, true);
            }
        };
        pictureView.setClickable(false);
        hideOverlay.setOnClickListener(l);

        // Rounded clipping uses view outlines, available from API 21 on. The corner radius
        // dimension is reused as the rounding radius, and the outline follows the view's current
        // size.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int padding = getResources().getDimensionPixelSize(R.dimen.card_corner_radius);
            pictureView.setClipToOutline(true);
            pictureView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), padding);
                }
            });
        }
    }

    /**
     * Only affects later showPicture calls, since the flag is read there; it also recolours the
     * inner card with the screen background colour.
     */
    public void applyCardBackground() {
        cardBackgroundEnabled = true;

        CardView cardView = findViewById(R.id.card_view);
        cardView.setCardBackgroundColor(ContextCompat.getColor(getContext(), R.color.screenBackground));
    }

    public void setOverlayVisible(boolean visible, boolean animate) {
        overlayShown = visible;

        unselectedView.setVisibility(GONE);
        if (animate) {
            AnimationUtils.animateVisibility(hideOverlay, visible, 300, GONE);
        } else {
            // Without animation, alpha and visibility are set directly, so the overlay ends fully
            // opaque when shown and removed from layout when hidden.
            hideOverlay.setAlpha(visible ? 1f : 0f);
            hideOverlay.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void showPicture() {
        unselectedView.setVisibility(GONE);
        errorView.setVisibility(GONE);

        // for animation
        AnimationUtils.animateVisibility(loadingView, false, 300, GONE);
        AnimationUtils.animateVisibility(loadingPlaceholder, false, 300, GONE);
        // The loading views fade out over 300 ms and end GONE, while the picture is made visible
        // at once.
        pictureView.setVisibility(VISIBLE);
        if (cardBackgroundEnabled) {
            cardBackground.setVisibility(VISIBLE);
        } else {
            cardBackground.setVisibility(GONE);
        }
    }

    public void showError() {
        unselectedView.setVisibility(GONE);
        errorView.setVisibility(VISIBLE);

        loadingView.setVisibility(GONE);
        loadingPlaceholder.setVisibility(GONE);
        pictureView.setVisibility(GONE);
        cardBackground.setVisibility(GONE);
        picturesLimitContainer.setVisibility(GONE);
    }

    public void showLoading() {
        unselectedView.setVisibility(GONE);
        errorView.setVisibility(GONE);

        loadingView.setVisibility(VISIBLE);
        loadingPlaceholder.setVisibility(VISIBLE);
        // Alpha is forced back to 1 so the spinner and placeholder are fully opaque, whatever an
        // earlier fade in showPicture left.
        loadingView.setAlpha(1f);
        loadingPlaceholder.setAlpha(1f);
        pictureView.setVisibility(VISIBLE);
        // The picture view stays visible but is cleared, so the previous image does not show while
        // the next one loads.
        pictureView.setImageDrawable(null);
        cardBackground.setVisibility(GONE);
        picturesLimitContainer.setVisibility(GONE);
    }

    public void showUnselected() {
        unselectedView.setVisibility(VISIBLE);
        errorView.setVisibility(GONE);

        loadingView.setVisibility(GONE);
        loadingPlaceholder.setVisibility(GONE);
        pictureView.setVisibility(GONE);
        cardBackground.setVisibility(GONE);
        picturesLimitContainer.setVisibility(GONE);
    }

    public ImageView getImageView() {
        return pictureView;
    }

    /**
     * The listener goes to the picture, error, unselected and limit views instead of this frame;
     * null clears all four. The hide overlay keeps its own handler.
     */
    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        pictureView.setOnClickListener(l);
        errorView.setOnClickListener(l);
        unselectedView.setOnClickListener(l);
        picturesLimitContainer.setOnClickListener(l);
    }
}
