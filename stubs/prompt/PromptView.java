/*
 * Stand-in for the instruction overlay view of an outside UI library (a "guide view": dims the
 * screen, rings one target view, shows a title and a text beside it, and goes away when tapped).
 * No registry serves that library; this small view has just the members the app calls.
 */
package prompt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PromptView extends FrameLayout {

    /** Told when the overlay has been removed. */
    public interface DismissListener {
        void onDismiss(View target);
    }

    /** 1: a circle around the target, otherwise a rectangle. */
    public int shapeMode;
    /** 2: the message box is centred horizontally, otherwise it starts at the target's left. */
    public int gravityMode;
    /** 0: a tap outside the message box dismisses, 1: any tap, 2: a tap on the target. */
    public int dismissMode;
    public DismissListener listener;

    public final View target;
    public final TextView titleView;
    public final TextView contentView;
    private final LinearLayout messageBox;
    private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF targetRect = new RectF();
    private final float density;

    public PromptView(Context context, View target) {
        super(context);
        this.target = target;
        density = context.getResources().getDisplayMetrics().density;
        setWillNotDraw(false);
        dimPaint.setColor(0xB3000000);

        messageBox = new LinearLayout(context);
        messageBox.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (12 * density);
        messageBox.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(8 * density);
        messageBox.setBackground(bg);
        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        contentView = new TextView(context);
        contentView.setTextColor(Color.DKGRAY);
        messageBox.addView(titleView);
        messageBox.addView(contentView);
        addView(messageBox, new LayoutParams((int) (260 * density), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setContentText(String text) {
        contentView.setText(text);
    }

    public void setTitleTextSize(int sp) {
        titleView.setTextSize(sp);
    }

    public void setContentTextSize(int sp) {
        contentView.setTextSize(sp);
    }

    private void findTarget() {
        int[] own = new int[2];
        int[] at = new int[2];
        getLocationInWindow(own);
        target.getLocationInWindow(at);
        float x = at[0] - own[0];
        float y = at[1] - own[1];
        targetRect.set(x, y, x + target.getWidth(), y + target.getHeight());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        findTarget();
        int w = messageBox.getMeasuredWidth();
        int h = messageBox.getMeasuredHeight();
        int gap = (int) (16 * density);
        int x = gravityMode == 2 ? (getWidth() - w) / 2 : (int) targetRect.left;
        x = Math.max(0, Math.min(x, getWidth() - w));
        // Above the target when it sits in the lower half, else below it.
        int y = targetRect.centerY() > getHeight() / 2f ? (int) targetRect.top - gap - h : (int) targetRect.bottom + gap;
        y = Math.max(0, Math.min(y, getHeight() - h));
        messageBox.layout(x, y, x + w, y + h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        findTarget();
        Path path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (shapeMode == 1) {
            float r = Math.max(targetRect.width(), targetRect.height()) / 2f + 6 * density;
            path.addCircle(targetRect.centerX(), targetRect.centerY(), r, Path.Direction.CW);
        } else {
            path.addRect(targetRect, Path.Direction.CW);
        }
        canvas.drawPath(path, dimPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float x = event.getX();
            float y = event.getY();
            boolean inBox = x >= messageBox.getLeft() && x < messageBox.getRight() && y >= messageBox.getTop() && y < messageBox.getBottom();
            if (dismissMode == 1 || (dismissMode == 0 && !inBox) || (dismissMode == 2 && targetRect.contains(x, y))) {
                dismiss();
            }
        }
        // The overlay takes every touch while it is shown.
        return true;
    }

    public void dismiss() {
        clearAnimation();
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (listener != null) {
            listener.onDismiss(target);
        }
    }
}
