/*
 * A FrameLayout wrapping a three-page ViewPager whose middle page is the shared WordCardView, with
 * blank placeholder pages on each side. It starts on the middle page, so a drag toward either side
 * reveals a blank page. A page-change listener turns scrolling into direction changes and turns
 * reaching an outer page into left/right selections, both passed to the SwipeListener. A page
 * transformer shrinks and tilts pages as they move off-centre.
 */
package ru.prideren.englishwords.word;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import ru.prideren.englishwords.widget.SwipeChangeableViewPager;
import ru.prideren.englishwords.widget.WordCardView;
import ru.prideren.finnishwords.R;

public class WordPager extends FrameLayout {

    public enum PageDirection {
        DIRECTION_TO_LEFT, DIRECTION_TO_RIGHT, CENTERED
    }

    private final SwipeChangeableViewPager viewPager;

    private final WordCardView wordCardView;

    private final WordPagerAdapter adapter;

    private SwipeListener swipeListener;

    public WordPager(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public WordPager(Context context, AttributeSet attrs, int styleAttr){
        super(context, attrs, styleAttr);

        inflate(context, R.layout.view_words_pager, this);

        viewPager = (SwipeChangeableViewPager) findViewById(R.id.words_pager);

        //add animation on drag
        viewPager.setPageTransformer(false, (page, position) -> {
            // At offset 0 the scale is 1. At ±1 page it is about 0.8, and the rotation is 10
            // degrees per page of offset, so a page fully off-screen is tilted ±10 degrees.
            final float scale = 1 - Math.abs(position) * 0.19999999f;
            page.setScaleY(scale);
            page.setScaleX(scale);
            float yOffset = 10 * position;
            page.setRotation(yOffset);
        });

        wordCardView = new WordCardView(context);

        adapter = new WordPagerAdapter(context);
        viewPager.setAdapter(adapter);
        //center page
        viewPager.setCurrentItem(1);


        // reports the swipe direction to the listener
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Remembers the last reported direction, so the listener hears only changes and not
            // every scroll frame.
            private PageDirection direction = PageDirection.CENTERED;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                PageDirection newDirection;
                // ViewPager reports the page at the left edge. Position 0 means page 0 is being
                // revealed, so the card moves right. Position 1 with a positive offset means page
                // 2 is being revealed, so the card moves left.
                if(position == 1 && positionOffset == 0){
                    newDirection = PageDirection.CENTERED;
                }else if(position == 0){
                    newDirection = PageDirection.DIRECTION_TO_RIGHT;
                }else{
                    newDirection = PageDirection.DIRECTION_TO_LEFT;
                }

                if(newDirection != direction){
                    direction = newDirection;
                    if(swipeListener != null){
                        swipeListener.onPageDirectionChanged(newDirection);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                if(swipeListener == null){
                    return;
                }

                // Only the outer pages are reported, with after=true. Returning to page 1 fires no
                // selection callback.
                if(position == 0){
                    swipeListener.onLeftPageSelected(true);
                }else if(position == 2){
                    swipeListener.onRightPageSelected(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public boolean isCenteredPage(){
        return viewPager.getCurrentItem() == 1;
    }

    /**
     * With true, this animates to page 2, and onPageSelected then reports
     * onRightPageSelected(true). With false, the listener is called directly with false and the
     * pager does not move, so a listener must already be set.
     */
    public void showRightPage(boolean showPage){
        if(showPage){
            viewPager.setCurrentItem(2, true);
        }else{
            swipeListener.onRightPageSelected(false);
        }
    }

    /**
     * Mirror of showRightPage, using page 0 and onLeftPageSelected.
     */
    public void showLeftPage(boolean showPage){
        if(showPage){
            viewPager.setCurrentItem(0, true);
        }else{
            swipeListener.onLeftPageSelected(false);
        }
    }

    public WordCardView getWordView(){
        return wordCardView;
    }

    public void setSwipeEnabled(boolean enabled){
        viewPager.setSwipeEnabled(enabled);
    }

    /**
     * Sends CENTERED at once so a new listener starts in a known state. The listener is
     * dereferenced here, so it must be non-null.
     */
    public void setSwipeListener(SwipeListener listener){
        swipeListener = listener;
        listener.onPageDirectionChanged(PageDirection.CENTERED);
    }

    interface SwipeListener{
        void onPageDirectionChanged(PageDirection pageDirection);

        void onLeftPageSelected(boolean after);

        void onRightPageSelected(boolean after);
    }

    /**
     * Serves three pages. Position 1 always returns the one wordCardView instance, and the outer
     * positions get fresh empty Views.
     */
    private class WordPagerAdapter extends PagerAdapter{

        private final Context context;

        WordPagerAdapter(Context context){
            super();
            this.context = context;
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Each page object is the view itself, so identity comparison is enough.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if(position == 1){
                // The same card instance is added again each time page 1 is instantiated.
                // destroyItem removing it from the container is what allows it to be re-added.
                container.addView(wordCardView);
                return wordCardView;
            }

            View view = new View(context);
            container.addView(view);

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object item) {
            container.removeView((View)item);
        }
    }
}
