/*
 * Draws a logo at its intrinsic size in the bottom-right corner of any canvas, 16dp from the right
 * and bottom edges. setUseBlackLogo picks which of the two drawables, both loaded once in the
 * constructor, is drawn.
 */
package ru.prideren.englishwords.share.view.postview;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import ru.prideren.englishwords.helpers.ViewUtils;
import ru.prideren.finnishwords.R;

class WatermarkDrawer {

    private final Drawable logo;
    private final Drawable blackLogo;
    private boolean useBlackLogo;

    private final int margin = ViewUtils.dpToPx(16.0f);

    WatermarkDrawer(View view) {
        logo = view.getContext().getResources().getDrawable(R.drawable.ic_reword_share_logo);
        blackLogo = view.getContext().getResources().getDrawable(R.drawable.ic_reword_share_logo_black);
    }

    void draw(Canvas canvas) {
        Drawable d = useBlackLogo ? blackLogo : logo;
        // With a 1080x1080 canvas, a 200x60 logo and a 48px margin, the bounds are 832,972 to
        // 1032,1032.
        d.setBounds(canvas.getWidth() - d.getIntrinsicWidth() - margin,
                canvas.getHeight() - d.getIntrinsicHeight() - margin,
                canvas.getWidth() - margin,
                canvas.getHeight() - margin);
        d.draw(canvas);
    }

    void setUseBlackLogo(boolean useBlackLogo) {
        this.useBlackLogo = useBlackLogo;
    }
}
