/*
 * Builds solid-colour backgrounds with chosen rounded corners for any View; setCorner installs
 * what getGradientDrawable creates. C_ROUND gives an oval, and every other type gives a rectangle
 * with GradientDrawable's eight-value radius array. That array holds x,y radius pairs in the order
 * top-left, top-right, bottom-right, bottom-left, and each case sets a pair either to mRadius or
 * to zero.
 */
package com.tortevio.diarays.Utility.Custom;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class ViewCorner {
    /**
     * Replaces the view's whole background with a new drawable on each call.
     */
    public void setCorner(View view, int color, float mRadius, CornerTypeEnum mCornerType) {
        view.setBackground(getGradientDrawable(color,mRadius,mCornerType));
    }

    public GradientDrawable getGradientDrawable(int color, float mRadius, CornerTypeEnum mCornerType) {
        GradientDrawable drawable = new GradientDrawable();
        if(mCornerType==CornerTypeEnum.C_ROUND){
            drawable.setShape(GradientDrawable.OVAL);
        }else{
            drawable.setShape(GradientDrawable.RECTANGLE);
        }

        // A null mCornerType passes the check above but throws NullPointerException here.
        switch (mCornerType) {
            case C_ALL:
                // Example: with mRadius 12 every pair is 12,12, so all four corners round equally.
                drawable.setCornerRadii(new float[]{mRadius, mRadius, mRadius, mRadius,
                        mRadius, mRadius, mRadius, mRadius
                });
                break;
            case C_TOP:
                drawable.setCornerRadii(new float[]{mRadius, mRadius, mRadius, mRadius,
                        0, 0, 0, 0
                });
                break;
            case C_BOTTOM:
                drawable.setCornerRadii(new float[]{0, 0, 0, 0,
                        mRadius, mRadius, mRadius, mRadius
                });
                break;
            // No radii are set, so mRadius is ignored and the view's bounds shape the oval; a
            // square view gives a circle.
            case C_ROUND:
                break;
            // Pairs one and four, top-left and bottom-left.
            case C_LEFT:
                drawable.setCornerRadii(new float[]{mRadius, mRadius, 0, 0,
                        0, 0, mRadius, mRadius
                });
                break;
            case C_RIGHT:
                drawable.setCornerRadii(new float[]{0, 0, mRadius, mRadius,
                        mRadius, mRadius, 0, 0
                });
                break;
            // Pairs one and three: top-left and bottom-right.
            case C_LEFTTOP_RIGHTBOTTOM:
                drawable.setCornerRadii(new float[]{mRadius, mRadius, 0, 0,
                        mRadius, mRadius, 0, 0
                });
                break;
            // Pairs two and four: top-right and bottom-left.
            case C_LEFTBOTTOM_RIGHTTOP:
                drawable.setCornerRadii(new float[]{0, 0, mRadius, mRadius,
                        0, 0, mRadius, mRadius
                });
                break;
            // Only the fourth pair, bottom-left.
            case C_LEFT_ONLY_BOTTOM:
                drawable.setCornerRadii(new float[]{0, 0, 0, 0,
                        0, 0, mRadius, mRadius
                });
                break;
            // This rounds the bottom-right corner, the third pair.
            case C_RIGHT_ONLY_BOTTOM:
                drawable.setCornerRadii(new float[]{0, 0, 0, 0,
                        mRadius, mRadius, 0, 0
                });
                break;
            // Only the first pair, top-left.
            case C_LEFT_ONLY_TOP:
                drawable.setCornerRadii(new float[]{mRadius, mRadius, 0, 0,
                        0, 0, 0, 0
                });
                break;

            // Every enum value has its own case, so no value reaches this branch.
            default:
                break;
        }
        try {
            drawable.setColor(color);
        } catch (Exception e) {
        }
        return drawable;
    }
    public enum CornerTypeEnum {
        C_ALL,
        C_TOP,
        C_BOTTOM,
        C_LEFT,
        C_RIGHT,
        C_LEFTTOP_RIGHTBOTTOM,
        C_LEFTBOTTOM_RIGHTTOP,
        C_ROUND,
        C_LEFT_ONLY_BOTTOM,
        C_RIGHT_ONLY_BOTTOM,
        C_LEFT_ONLY_TOP,
    }
}
