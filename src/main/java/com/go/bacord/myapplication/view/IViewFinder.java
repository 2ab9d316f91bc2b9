/*
 * Declares what a view finder must supply: its framing rectangle and its width and height, a
 * setupViewFinder call, and setters for its laser, border, mask, corner, offset, square-mode and
 * border alpha settings.
 */
package com.go.bacord.myapplication.view;

import android.graphics.Rect;

public interface IViewFinder {
    Rect getFramingRect();
    int getWidth();
    int getHeight();
    void setupViewFinder();
    void setLaserEnabled(boolean isLaserEnabled);
    void setBorderColor(int borderColor);
    void setLaserColor(int laserColor);
    void setMaskColor(int maskColor);
    void setBorderStrokeWidth(int borderStrokeWidth);
    void setBorderLineLength(int borderLineLength);
    void setViewFinderOffset(int offset);
    void setSquareViewFinder(boolean isSquareViewFinder);
    void setBorderCornerRounded(boolean isBorderCornerRounded);
    void setBorderCornerRadius(int borderCornerRadius);
    void setBorderAlpha(float borderAlpha);
}
