/*
 * Editable post canvas: a FrameLayout whose onDraw paints the background, stickers, text and
 * watermark in that order, with a transparent-background EditText centered above them for typing.
 * Each edit passes through TextRenderer.acceptText, which can veto it, and the renderer is sized
 * in onSizeChanged. Touches go first to StickerManager and then to a gesture detector where a
 * single tap focuses the field and opens the keyboard. drawToCanvas repeats the draw pass on any
 * canvas, and PostState saves the text and sticker transforms. setStickersRemovingCallback has to
 * run before setBackground, which calls that listener directly.
 */
package ru.prideren.englishwords.share.view.postview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Parcelable;
import android.text.Editable;
import android.text.Layout;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.GestureDetectorCompat;

import java.lang.reflect.Field;

import ru.prideren.englishwords.share.model.TextStyle;
import ru.prideren.englishwords.share.model.ShareStyle;
import ru.prideren.englishwords.share.model.StickerItem;
import ru.prideren.finnishwords.R;

public class PostView extends FrameLayout {

    private final TextRenderer textRenderer = new TextRenderer();
    private final StickerManager stickerManager;
    private final PostBackground background;
    private final WatermarkDrawer watermark;
    private final EditText textField;
    private final GestureDetectorCompat gestureDetector;
    private StickerListener stickersCallback;

    public PostView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PostView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        textRenderer.setEnabled(true);

        stickerManager = new StickerManager(this);
        background = new PostBackground(this);
        watermark = new WatermarkDrawer(this);
        // FrameLayout skips onDraw by default; clearing this flag makes onDraw run.
        setWillNotDraw(false);

        textField = new EditText(context);
        addView(textField);
        setupTextField();

        gestureDetector = new GestureDetectorCompat(context, new TapToEditListener());
        gestureDetector.setIsLongpressEnabled(false);
    }

    /**
     * Uses reflection on TextView private fields to fetch its cursor drawable id, then loads two
     * copies, tints them with SRC_IN and stores them in the editor's cursor field. Any exception
     * or error, such as a missing field, is caught and printed, leaving the default cursor.
     */
    private void setCursorColor(EditText editText, int color) {
        try {
            //Get the cursor resource id
            Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
            field.setAccessible(true);
            int drawableResId = field.getInt(editText);

            //Get the editor
            field = TextView.class.getDeclaredField("mEditor");
            field.setAccessible(true);
            Object editor = field.get(editText);

            //Get the editor's cursor drawables field
            field = editor.getClass().getDeclaredField("mCursorDrawable");
            field.setAccessible(true);

            //Get the drawables and set a color filter
            Drawable[] drawables = {ContextCompat.getDrawable(getContext(), drawableResId), ContextCompat.getDrawable(getContext(), drawableResId)};
            drawables[0].setColorFilter(color, PorterDuff.Mode.SRC_IN);
            drawables[1].setColorFilter(color, PorterDuff.Mode.SRC_IN);

            //Set the drawables
            field.set(editor, drawables);
        } catch (final Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private void setupTextField() {
        textField.setHint(getContext().getString(R.string.share_screen_text_hint));
        textField.setHintTextColor(ContextCompat.getColor(getContext(), R.color.textFieldHint));
        textField.setPadding(0, 0, 0, 0);
        textField.setBackgroundColor(Color.TRANSPARENT);
        Typeface font = Typeface.create("sans-serif", Typeface.BOLD);
        textRenderer.setTypeface(font);
        textField.setTypeface(font);
        // addView has already given the field FrameLayout parameters, so the cast holds; they are
        // edited in place before the first layout.
        LayoutParams layoutParams = (LayoutParams) textField.getLayoutParams();
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        layoutParams.width = LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        textField.getPaint().setLinearText(true);
        textField.addTextChangedListener(new TextWatcher() {
            // Snapshot taken before every edit so a rejected edit can be rolled back.
            private String previousText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!textRenderer.acceptText(s.toString())) {
                    // Restoring the snapshot re-enters this watcher, which runs acceptText on the
                    // restored text.
                    s.replace(0, s.length(), previousText);
                } else {
                    // An empty field is left-aligned, while any text is centered.
                    textField.setGravity(s.toString().isEmpty() ? Gravity.LEFT : Gravity.CENTER);
                    invalidate();
                }
            }
        });

        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
            // disabling hyphenation
            textField.setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NONE);
        }
    }

    public void addSticker(StickerItem sticker) {
        stickerManager.add(sticker);
    }

    public void addStickerAt(StickerItem sticker, float cx, float cy, float scale, float rotate) {
        stickerManager.addAt(sticker, cx, cy, scale, rotate);
    }

    /**
     * Same layer order as onDraw. The text uses its own renderer so that sizing it for an output
     * canvas leaves the on-screen renderer's size untouched.
     */
    public void drawToCanvas(Canvas canvas) {
        background.draw(canvas);
        stickerManager.draw(canvas);

        // render the text with a separate renderer sized to this canvas
        TextRenderer renderer = new TextRenderer();
        renderer.setStyle(textRenderer.getStyle());
        renderer.setTypeface(textRenderer.getTypeface());
        renderer.setSize(canvas.getWidth(), canvas.getHeight());
        renderer.acceptText(textField.getText().toString());
        renderer.draw(canvas);

        watermark.draw(canvas);
    }

    public int getStickerCount() {
        return stickerManager.count();
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        background.draw(canvas);
        stickerManager.draw(canvas);
        textRenderer.draw(canvas);
        watermark.draw(canvas);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof PostState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        PostState st = (PostState) state;
        super.onRestoreInstanceState(st.getSuperState());
        textField.setText(st.getText());
        stickerManager.restore(st.getStickers());
    }

    @Override
    public Parcelable onSaveInstanceState() {
        return new PostState(super.onSaveInstanceState(), textField.getText().toString(), stickerManager.save());
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        // Zero sizes are skipped so the renderer is never sized to an empty view.
        if (w == 0 || h == 0) return;
        textRenderer.setSize(w, h);
        // Posted so that changing the field's text size and width runs after the current layout
        // pass rather than inside it.
        post(() -> {
            textField.setTextSize(TypedValue.COMPLEX_UNIT_PX, textRenderer.getTextSize());
            textField.setMaxWidth((int) textRenderer.getMaxWidth());
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // StickerManager sees every event and its result is ignored; the view reports the
        // detector's answer.
        stickerManager.onTouchEvent(event);
        return gestureDetector.onTouchEvent(event);
    }

    public void setBackground(final ShareStyle source) {
        background.setSource(source);
        // The listener receives the darkness measured from the rendered background, while the logo
        // color follows the style's own isDark flag.
        stickersCallback.onEditingChanged(background.isDark());
        watermark.setUseBlackLogo(source.isDark());
        invalidate();
    }

    public void setStickersRemovingCallback(StickerListener stickersCallback) {
        this.stickersCallback = stickersCallback;
        stickerManager.setRemovingCallback(stickersCallback);
    }

    public void setText(final String text) {
        textField.setText(text);
        invalidate();
    }

    public void setTextStyle(TextStyle style) {
        textRenderer.setStyle(style);
        textField.setTextColor(style.getTextColor());
        // White text gets a white cursor, and any other color gets the accent color.
        if (style.getTextColor() == Color.WHITE) {
            setCursorColor(textField, Color.WHITE);
        } else {
            setCursorColor(textField, ContextCompat.getColor(getContext(), R.color.accent));
        }
        invalidate();
    }

    /**
     * Only single taps act; long press is disabled in the constructor, and scroll and fling return
     * false.
     */
    private class TapToEditListener implements GestureDetector.OnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true on down makes onTouchEvent claim the gesture, so the view keeps
            // receiving its later events and can detect the tap.
            return true;
        }

        @Override
        public void onShowPress(MotionEvent e) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            textField.requestFocus();
            InputMethodManager imm = (InputMethodManager) PostView.this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(textField, 0);
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }
    }

    /**
     * Listener for sticker dragging and trash events passed to StickerManager; setBackground also
     * calls onEditingChanged with the background darkness.
     */
    public interface StickerListener {
        void onEditingChanged(boolean useBlackButtons);
        void onDraggingChanged(boolean dragging);
        void onTrashAreaChanged(RectF trashRegion);
        void onDragStarted();
        void onDragEnded();
    }
}
