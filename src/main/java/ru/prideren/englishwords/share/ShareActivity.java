/*
 * Builds an image post from the text passed in the intent and sends it to another app. onCreate
 * wires the buttons and asks SharePresenter for styles, which it delivers back through
 * showBackgrounds and showTextStyles. Thumbnails and the text style button then change the post
 * view in place. Picking an app renders the post view into a bitmap, and the presenter writes it
 * to a PNG in the cache folder. openShareApp then sends it by content URI either to the chosen
 * package or through a chooser. Drag callbacks from the post view update the trash view.
 */
package ru.prideren.englishwords.share;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import ru.prideren.englishwords.helpers.AppLogger;
import ru.prideren.englishwords.helpers.ViewUtils;
import ru.prideren.englishwords.mvp.BaseMvpActivity;
import ru.prideren.englishwords.progress.AppAnalytics;
import ru.prideren.englishwords.share.apps.ShareAppsDialog;
import ru.prideren.englishwords.share.model.ShareContent;
import ru.prideren.englishwords.share.model.ShareStyle;
import ru.prideren.englishwords.share.model.StickerItem;
import ru.prideren.englishwords.share.model.TextStyle;
import ru.prideren.englishwords.share.stickers.StickersDialog;
import ru.prideren.englishwords.share.view.BackgroundThumbnailView;
import ru.prideren.englishwords.share.view.TrashView;
import ru.prideren.englishwords.share.view.postview.PostView;
import ru.prideren.finnishwords.R;

/**
 * Share screen: the given text on a post whose background, text style and stickers can be chosen;
 * the rendered post goes to the app picked in the share sheet.
 */
public class ShareActivity extends BaseMvpActivity<ShareView, SharePresenter> implements ShareView,
        StickersDialog.StickerSelectionListener, ShareAppsDialog.AppSelectionListener, PostView.StickerListener {

    /**
     * These package strings are used three times: as the entries in the share dialog, to pick the
     * analytics event in onAppSelected, and as the target passed to setPackage.
     */
    private static final String PACKAGE_VK = "com.vkontakte.android";
    private static final String PACKAGE_INSTAGRAM = "com.instagram.android";
    private static final String PACKAGE_FACEBOOK = "com.facebook.katana";
    private static final String PACKAGE_TWITTER = "com.twitter.android";

    /**
     * These three fields are package-private so ShareActivity_MembersInjector can assign them.
     * onCreate reads shareContent and analytics, so they must be set before onCreate reaches those
     * lines.
     */
    ShareContent shareContent;
    AppAnalytics analytics;
    AppLogger appLogger;

    private PostView postView;
    private TrashView trashView;
    private LinearLayout backgroundsList;
    /**
     * Null until showTextStyles runs; the text style button checks for this.
     */
    private List<TextStyle> textStyles;
    /**
     * Index of the current style in textStyles; it is reset to 0 whenever a new list arrives.
     */
    private int textStyleIndex;

    public static Intent newIntent(Context context, String text) {
        // The extra key must match the "text" key read in onCreate.
        return new Intent(context, ShareActivity.class).putExtra("text", text);
    }

    @Override
    protected boolean hasHomeButton() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection comes first because shareContent is read below to decide whether the stickers
        // button is shown.
        getAppComponent().injectShare(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        Toolbar toolbar = findViewById(R.id.common_toolbar);
        setSupportActionBar(toolbar);

        postView = findViewById(R.id.share_post_view);
        trashView = findViewById(R.id.share_trash_view);
        backgroundsList = findViewById(R.id.share_backgrounds_list);
        // Passes this activity, which implements PostView.StickerListener, to the post view.
        postView.setStickersRemovingCallback(this);

        findViewById(R.id.share_text_style_button).setOnClickListener(v -> {
            analytics.logShareScreenTextStyleClicked();
            // Cycles through the styles with wrap-around. With 3 styles at index 2, (2 + 1) % 3
            // gives 0, back to the first style. An empty or not-yet-loaded list makes the tap only
            // log the click.
            if (textStyles != null && !textStyles.isEmpty()) {
                textStyleIndex = (textStyleIndex + 1) % textStyles.size();
                postView.setTextStyle(textStyles.get(textStyleIndex));
            }
        });
        View stickersButton = findViewById(R.id.share_stickers_button);
        // With no stickers the button is hidden, so the stickers dialog cannot be opened.
        stickersButton.setVisibility(shareContent.getStickers().isEmpty() ? View.GONE : View.VISIBLE);
        stickersButton.setOnClickListener(v -> {
            analytics.logShareScreenStickersClicked();
            new StickersDialog().show(getSupportFragmentManager(), "stickers");
        });
        findViewById(R.id.share_button).setOnClickListener(v -> {
            analytics.logShareScreenShareClicked();
            // Entries appear in this order. Each carries a color value, except the last, which has
            // an empty package and a null color and stands for any other app.
            ShareAppsDialog.newInstance(Arrays.asList(
                    new ShareAppsDialog.ShareApp(PACKAGE_INSTAGRAM, "Instagram", R.drawable.d_share_app_icon, 0xFFC13584),
                    new ShareAppsDialog.ShareApp(PACKAGE_VK, "VK", R.drawable.d_share_app_icon, 0xFF4C75A3),
                    new ShareAppsDialog.ShareApp(PACKAGE_FACEBOOK, "Facebook", R.drawable.d_share_app_icon, 0xFF3B5998),
                    new ShareAppsDialog.ShareApp(PACKAGE_TWITTER, "Twitter", R.drawable.d_share_app_icon, 0xFF1DA1F2),
                    new ShareAppsDialog.ShareApp("", getString(R.string.d_share_other_apps), R.drawable.d_share_app_icon, null)
            )).show(getSupportFragmentManager(), "share_apps");
        });

        // SharePresenter.loadStyles calls showBackgrounds and showTextStyles right away on this
        // thread. So the views looked up above must already be assigned.
        getPresenter().loadStyles();
        // The intent text is applied only on first creation; a recreated activity does not set it
        // from the intent again.
        if (savedInstanceState == null) {
            postView.setText(getIntent().getStringExtra("text"));
        }
    }

    @Override
    public void showBackgrounds(List<ShareStyle> backgrounds) {
        // Each thumbnail is 56 dp square with 8 dp on every side, so each one takes 72 dp in the
        // list.
        int size = ViewUtils.dpToPx(56);
        int margin = ViewUtils.dpToPx(8);
        // Clearing first keeps repeated calls from stacking duplicate thumbnails.
        backgroundsList.removeAllViews();
        for (ShareStyle style : backgrounds) {
            BackgroundThumbnailView thumbnail = new BackgroundThumbnailView(this, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            thumbnail.setLayoutParams(params);
            thumbnail.setBackground(style);
            // Each loop pass captures its own style, so every thumbnail applies the background it
            // shows.
            thumbnail.setOnClickListener(v -> postView.setBackground(style));
            backgroundsList.addView(thumbnail);
        }
        // The first background is applied by default; an empty list leaves the post background as
        // it was.
        if (!backgrounds.isEmpty()) {
            postView.setBackground(backgrounds.get(0));
        }
    }

    @Override
    public void showTextStyles(List<TextStyle> textStyles) {
        // Replacing the list also restarts the cycle at the first style, so the next tap moves to
        // index 1.
        this.textStyles = textStyles;
        textStyleIndex = 0;
        if (!textStyles.isEmpty()) {
            postView.setTextStyle(textStyles.get(0));
        }
    }

    @Override
    public void onStickerSelected(StickerItem sticker) {
        // The tap is logged before the sticker is added to the post view.
        analytics.logShareScreenAddStickersClicked();
        postView.addSticker(sticker);
    }

    @Override
    public void onAppSelected(String packageName) {
        // Exact string match. Any other package, including the empty one from the last dialog
        // entry, is logged as another app.
        if (PACKAGE_VK.equals(packageName)) {
            analytics.logShareAppChosenVk();
        } else if (PACKAGE_INSTAGRAM.equals(packageName)) {
            analytics.logShareAppChosenInstagram();
        } else if (PACKAGE_FACEBOOK.equals(packageName)) {
            analytics.logShareAppChosenFacebook();
        } else if (PACKAGE_TWITTER.equals(packageName)) {
            analytics.logShareAppChosenTwitter();
        } else {
            analytics.logShareAppChosenOther();
        }
        // The post is rendered at the size it has on screen, so stickers keep their places.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(postView.getWidth(), 1), Math.max(postView.getHeight(), 1), Bitmap.Config.ARGB_8888);
        // The bitmap above is at least 1 by 1 pixel because createBitmap rejects a width or height
        // of zero, which the post view has before layout.
        postView.drawToCanvas(new Canvas(bitmap));
        // Every share writes to the same cache file, share/post.png, so a new share replaces the
        // previous image. The presenter creates the share folder.
        getPresenter().sharePost(bitmap, new File(new File(getCacheDir(), "share"), "post.png"), packageName);
    }

    @Override
    public void openShareApp(File file, String packageName) {
        // FileProvider.getUriForFile throws if the file is outside the paths set up for this
        // authority, so the cache subfolder and the authority package name + ".provider" must
        // match that setup.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // An empty package, from the last dialog entry, opens a chooser. A named package targets
        // that app only, and if it is not installed startActivity throws
        // ActivityNotFoundException, which shows a toast instead.
        try {
            if (TextUtils.isEmpty(packageName)) {
                startActivity(Intent.createChooser(send, getString(R.string.d_share_other_apps)));
            } else {
                startActivity(send.setPackage(packageName));
            }
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.d_share_app_not_installed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showError(Throwable error) {
        // The error is recorded first, then the user sees a short failure toast.
        appLogger.recordError(error);
        Toast.makeText(this, R.string.d_share_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onEditingChanged(boolean useBlackButtons) {
        // Opaque black or opaque white, in ARGB.
        int color = useBlackButtons ? 0xFF000000 : 0xFFFFFFFF;
        trashView.setColorFilter(color);
    }

    @Override
    public void onDraggingChanged(boolean dragging) {
        // The trash view is shown only while a sticker is being dragged.
        trashView.animateVisibility(dragging);
    }

    @Override
    public void onTrashAreaChanged(RectF trashRegion) {
        // Only shows the border; the passed region is not read here.
        trashView.setBorderVisible(true);
    }

    @Override
    public void onDragStarted() {
        // A new drag marks the trash view as not released, and onDragEnded sets it back.
        trashView.setReleased(false);
    }

    @Override
    public void onDragEnded() {
        trashView.setReleased(true);
    }
}
