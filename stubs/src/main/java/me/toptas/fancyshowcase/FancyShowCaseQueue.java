// Stand-in for FancyShowCaseView 1.1.x (me.toptas.fancyshowcase, not served here): a small working replacement with only the members this app calls.
package me.toptas.fancyshowcase;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Shows its showcases one after another; each starts when the one before is dismissed. The
 * complete listener runs after the last one.
 */
public class FancyShowCaseQueue {
    private final Queue<FancyShowCaseView> mQueue = new LinkedList<>();
    private OnCompleteListener mCompleteListener;

    public FancyShowCaseQueue add(FancyShowCaseView showCaseView) {
        mQueue.add(showCaseView);
        return this;
    }

    public FancyShowCaseQueue setCompleteListener(OnCompleteListener listener) {
        mCompleteListener = listener;
        return this;
    }

    public void show() {
        FancyShowCaseView view = mQueue.poll();
        if (view == null) {
            if (mCompleteListener != null) {
                mCompleteListener.onComplete();
            }
            return;
        }
        view.setDismissAction(this::show);
        view.show();
    }
}
