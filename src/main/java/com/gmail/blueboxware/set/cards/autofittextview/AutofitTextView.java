/*
 * Keeps a TextView's text on one line per line of text by lowering the text size until the widest
 * line fits. Every change of width, text or requested size calls one refit routine, which measures
 * each line with a copy of the paint. The requested size is kept as the ceiling, and the fitted
 * size is applied without touching that ceiling.
 */
package com.gmail.blueboxware.set.cards.autofittextview;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A TextView that shrinks its text size until the longest line fits its width. The size set in
 * the layout or by setTextSize is the largest it uses.
 */
public class AutofitTextView extends TextView {

    private float maxTextSize;

    public AutofitTextView(Context context) {
        this(context, null);
    }

    public AutofitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The ceiling starts as the size the layout resolved. While the TextView constructor is
        // still running, this field is 0, and refit returns early.
        maxTextSize = getTextSize();
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        maxTextSize = getTextSize();
        // The ceiling is replaced and the text is refitted at once, so a larger request can grow
        // text that was shrunk before.
        refit(getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        refit(w);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        refit(getWidth());
    }

    private void refit(int width) {
        int available = width - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (available <= 0 || maxTextSize <= 0) {
            return;
        }
        // The paint is copied so that trial sizes never change the paint the view draws with.
        TextPaint paint = new TextPaint(getPaint());
        float size = maxTextSize;
        for (String line : getText().toString().split("\n")) {
            paint.setTextSize(size);
            // The loop never goes below 1 px, so a line too wide even at that size ends at 1 px
            // rather than looping on.
            while (size > 1 && paint.measureText(line) > available) {
                size--;
                paint.setTextSize(size);
            }
        }
        if (size != getTextSize()) {
            // super is called in pixels so the override does not reset the ceiling to the shrunk
            // size or trigger another refit.
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
