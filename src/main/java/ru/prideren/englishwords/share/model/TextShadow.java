/*
 * Plain holder of shadow parameters: a color, x and y offsets, a blur radius and an alpha, each
 * exposed only through a getter.
 */
package ru.prideren.englishwords.share.model;

public class TextShadow {

    private int color;
    private float dx;
    private float dy;
    private float radius;
    private float alpha;

    public int getColor() {
        return color;
    }

    public float getRadius() {
        return radius;
    }

    public float getAlpha() {
        return alpha;
    }

    public float getDx() {
        return dx;
    }

    public float getDy() {
        return dy;
    }
}
