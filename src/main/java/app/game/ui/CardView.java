/*
 * Setters for the heart, bonus, hint and missing flags store the value and invalidate, so all
 * drawing happens in onDraw. It draws an optional alpha layer for dimming, the face and border,
 * the symbols, then at most one corner mark. One Paint, Path and RectF are reused, so each step
 * sets its own style, color, width and path effect.
 */
package app.game.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Draws its card itself: 1-3 symbols in the card's shape, color and shading, the heart, bonus and
 * hint markers, and the selected, dimmed and missing states. A view without a card stays blank.
 */
@SuppressLint("ViewConstructor")
public class CardView extends ImageView {

    /**
     * Assigning card or dimmed directly does not redraw; call refresh afterwards.
     */
    public Card card;
    public boolean dimmed = false;
    public int row;
    public int column;
    public int cachedWidth;
    public int cachedHeight;
    /**
     * At most one of heart, bonus and hint is drawn, in that priority, and none on a missing card.
     */
    private boolean hasHeart = false;
    private boolean hasBonus = false;
    private boolean hasHint = false;
    private boolean isMissing = false;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public CardView(Card card, Context context) {
        super(context);
        this.card = card;
        addOnLayoutChangeListener(new ResizeListener(this));
    }

    /**
     * A fifth of the screen width, 3:4 upright; e.g. 1080 px gives 216 x 288.
     */
    public static RelativeLayout.LayoutParams createLayoutParams(int screenWidth) {
        // Integer division truncates and the height multiplies before dividing: 1084 px gives
        // width 216, and width 215 gives height 860 / 3 = 286.
        int width = screenWidth / 5;
        return new RelativeLayout.LayoutParams(width, width * 4 / 3);
    }

    public Card getCard() {
        return card;
    }

    /**
     * Redraws after a change of size or of the dimmed flag.
     */
    public void refresh(boolean stateChanged) {
        invalidate();
    }

    public void setHasHeart(boolean hasHeart) {
        this.hasHeart = hasHeart;
        invalidate();
    }

    public void setHasBonus(boolean hasBonus) {
        this.hasBonus = hasBonus;
        invalidate();
    }

    public void setHasHint(boolean hasHint) {
        this.hasHint = hasHint;
        invalidate();
    }

    public void setIsMissing(boolean isMissing) {
        this.isMissing = isMissing;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0 || card == null) {
            return;
        }
        if (dimmed) {
            // Alpha 90 of 255 composites everything drawn until the matching restore at about 35%
            // opacity.
            canvas.saveLayerAlpha(0, 0, w, h, 90);
        }
        // The border is w/40 but at least 2 px, e.g. 5.4 at w = 216. The rectangle is inset by it,
        // so even the doubled selected stroke, centred on the edge, ends at the view edge.
        float border = Math.max(2f, w / 40f);
        float corner = w / 10f;
        rect.set(border, border, w - border, h - border);
        paint.setPathEffect(null);
        paint.setStyle(Paint.Style.FILL);
        if (!isMissing) {
            paint.setColor(isSelected() ? 0xFFFFF3C4 : Color.WHITE);
            canvas.drawRoundRect(rect, corner, corner, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(isSelected() ? border * 2 : border);
        paint.setColor(isSelected() ? 0xFFF39C12 : isMissing ? Color.WHITE : 0xFFBDC3C7);
        if (isMissing) {
            // Dashes are w/12 long with w/20 gaps, e.g. 18 and 10.8 px at w = 216.
            paint.setPathEffect(new DashPathEffect(new float[] {w / 12f, w / 20f}, 0));
        }
        canvas.drawRoundRect(rect, corner, corner, paint);
        paint.setPathEffect(null);

        // Symbols are drawn for a missing card too; only the marks are left out.
        drawSymbols(canvas, w, h);
        if (!isMissing) {
            // Marks are w/4 high, centred 0.8 of that from the top right corner: w = 216 gives
            // size 54 at (172.8, 43.2).
            float size = w / 4f;
            if (hasHeart) {
                drawMark(canvas, "\u2665", 0xFFC0392B, w - size * 0.8f, size * 0.8f, size);
            } else if (hasBonus) {
                drawMark(canvas, "\u2605", 0xFFF39C12, w - size * 0.8f, size * 0.8f, size);
            } else if (hasHint) {
                drawMark(canvas, "?", 0xFF2980B9, w - size * 0.8f, size * 0.8f, size);
            }
        }
        if (dimmed) {
            canvas.restore();
        }
    }

    private void drawMark(Canvas canvas, String text, int color, float x, float y, float size) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        paint.setTextSize(size);
        paint.setTextAlign(Paint.Align.CENTER);
        // Ascent is negative, so subtracting half of ascent plus descent moves the baseline down
        // until the text is vertically centred on y.
        canvas.drawText(text, x, y - (paint.ascent() + paint.descent()) / 2, paint);
    }

    /**
     * Symbols sit side by side in square boxes. Contrast mode draws thicker outlines and bolder
     * stripes.
     */
    private void drawSymbols(Canvas canvas, int w, int h) {
        boolean contrast = ImageUtils.highContrast;
        int color = card.color == 'r' ? 0xFFC0392B : card.color == 'g' ? 0xFF27AE60 : 0xFF2980B9;
        // Each symbol gets an s by s box; at 216 x 288, s = min(58.32, 172.8) = 58.32.
        float s = Math.min(w * 0.27f, h * 0.6f);
        float gap = s * 0.1f;
        // Centres the row: three symbols with 10% gaps span 186.6, so left = (216 - 186.6) / 2 =
        // 14.7.
        float left = (w - card.number * s - (card.number - 1) * gap) / 2;
        float top = (h - s) / 2;
        float stroke = contrast ? s / 9 : s / 14;
        for (int i = 0; i < card.number; i++) {
            float l = left + i * (s + gap);
            path.reset();
            // Shape 'c' is a circle, 't' a triangle and any other code the squiggle; each is inset
            // by the stroke width so its outline stays in the box.
            if (card.shape == 'c') {
                path.addCircle(l + s / 2, top + s / 2, s / 2 - stroke, Path.Direction.CW);
            } else if (card.shape == 't') {
                path.moveTo(l + s / 2, top + stroke);
                path.lineTo(l + s - stroke, top + s - stroke);
                path.lineTo(l + stroke, top + s - stroke);
                path.close();
            } else {
                // A wavy band, the squiggle.
                path.moveTo(l + stroke, top + s * 0.4f);
                path.cubicTo(l + s * 0.35f, top - s * 0.05f, l + s * 0.6f, top + s * 0.55f, l + s - stroke, top + s * 0.15f);
                path.lineTo(l + s - stroke, top + s * 0.6f);
                path.cubicTo(l + s * 0.6f, top + s * 1.05f, l + s * 0.35f, top + s * 0.45f, l + stroke, top + s * 0.85f);
                path.close();
            }
            paint.setColor(color);
            // 'd' fills, 's' draws stripes clipped to the shape, and any other shading gets only
            // the outline below.
            if (card.shading == 'd') {
                paint.setStyle(Paint.Style.FILL);
                canvas.drawPath(path, paint);
            } else if (card.shading == 's') {
                canvas.save();
                canvas.clipPath(path);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(contrast ? s / 10 : s / 22);
                for (float x = l; x < l + s; x += s / 7) {
                    canvas.drawLine(x, top, x, top + s, paint);
                }
                canvas.restore();
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            canvas.drawPath(path, paint);
        }
    }
}
