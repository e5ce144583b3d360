// Stand-in for yanzhikai's TextPathView library (AsyncTextPathView), which no registry serves.
// A plain View with only the members the app calls: it strokes the outline of its text, every
// contour at once, from the start to the end fraction of its length.
package yanzhikai.textpath;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;

/**
 * Size fits the text's width and font height plus stroke width and padding; each draw rebuilds the
 * outline centred horizontally and strokes the first progress fraction of each contour. progress
 * starts at 1, so the whole outline shows until startAnimation moves it over 1200 ms.
 */
public class AsyncTextPathView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path textPath = new Path();
    private final Path segment = new Path();
    private String text = "";
    private float progress = 1f;

    public AsyncTextPathView(Context context) {
        this(context, null);
    }

    public AsyncTextPathView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AsyncTextPathView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1.5f * density);
        paint.setColor(Color.BLACK);
        paint.setTextSize(48f * density);
    }

    public void setText(String text) {
        this.text = text;
        requestLayout();
        invalidate();
    }

    public void startAnimation(float start, float end) {
        ValueAnimator animator = ValueAnimator.ofFloat(start, end);
        animator.setDuration(1200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        int w = (int) Math.ceil(paint.measureText(text) + paint.getStrokeWidth()) + getPaddingLeft() + getPaddingRight();
        int h = (int) Math.ceil(fm.bottom - fm.top + paint.getStrokeWidth()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        textPath.reset();
        float x = (getWidth() - paint.measureText(text)) / 2f;
        paint.getTextPath(text, 0, text.length(), x, getPaddingTop() - paint.getFontMetrics().top, textPath);
        PathMeasure measure = new PathMeasure(textPath, false);
        do {
            segment.reset();
            measure.getSegment(0, measure.getLength() * progress, segment, true);
            canvas.drawPath(segment, paint);
        } while (measure.nextContour());
    }
}
