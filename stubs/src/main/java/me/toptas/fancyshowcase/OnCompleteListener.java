// Stand-in for FancyShowCaseView 1.1.x (me.toptas.fancyshowcase, not served here): a small working replacement with only the members this app calls.
package me.toptas.fancyshowcase;

public interface OnCompleteListener {
    void onComplete();
}
