/*
 * Handles press feedback and click dispatch for text that mixes ClickableSpan links with plain
 * text. On ACTION_DOWN it maps the touch point through the layout. A hit on a link lays a
 * BackgroundColorSpan over that link, and a miss recolours the whole view and sets passToTv.
 * ACTION_UP calls release and then the saved span's onClick, while ACTION_CANCEL only calls
 * release. Per-gesture state sits in instance fields, so one instance serves one touch sequence at
 * a time, and callers read isPassToTv after a press to decide whether the view's own click should
 * act.
 */
package com.pridatec.haibei.dialog;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.BaseMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 评论文字的点击: 按在 ClickableSpan 上时高亮这段文字并调用它的 onClick;
 * 按在别处时整个 TextView 高亮, isPassToTv() 为 true, TextView 自己的点击生效.
 */
public class CircleMovementMethod extends BaseMovementMethod {
    /**
     * Colour resource ids are resolved through ContextCompat at press time, so the constructor
     * needs no Context.
     */
    private final int spanPressedColorRes;
    private final int textViewPressedColorRes;
    /**
     * Gesture state is set on DOWN and cleared by release(); null or false means nothing is
     * highlighted.
     */
    private ClickableSpan pressedSpan;
    private BackgroundColorSpan pressedBg;
    private Drawable savedBackground;
    private boolean textViewPressed;
    /**
     * Starts true, so before any touch the press counts as passed to the TextView.
     */
    private boolean passToTv = true;

    /**
     * @param spanPressedColorRes     按下文字链接时的背景, 颜色资源 id
     * @param textViewPressedColorRes 按下 TextView 其他地方时的背景, 颜色资源 id
     */
    public CircleMovementMethod(int spanPressedColorRes, int textViewPressedColorRes) {
        this.spanPressedColorRes = spanPressedColorRes;
        this.textViewPressedColorRes = textViewPressedColorRes;
    }

    /**
     * 最近一次按下没有落在 ClickableSpan 上
     */
    public boolean isPassToTv() {
        return passToTv;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressedSpan = findSpan(widget, buffer, event);
                // Set before the branch, so isPassToTv reflects this press whether or not a link
                // was hit.
                passToTv = pressedSpan == null;
                if (pressedSpan != null) {
                    pressedBg = new BackgroundColorSpan(ContextCompat.getColor(widget.getContext(), spanPressedColorRes));
                    // The overlay covers exactly the link's range; EXCLUSIVE_EXCLUSIVE keeps it
                    // from growing when text is inserted at either edge.
                    buffer.setSpan(pressedBg, buffer.getSpanStart(pressedSpan), buffer.getSpanEnd(pressedSpan),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    return true;
                }
                // The old background is saved before recolouring so release() can restore it;
                // without this the pressed colour would remain.
                savedBackground = widget.getBackground();
                textViewPressed = true;
                widget.setBackgroundColor(ContextCompat.getColor(widget.getContext(), textViewPressedColorRes));
                // Returns false so the TextView's own click handling still runs for plain-text
                // presses.
                return false;
            case MotionEvent.ACTION_UP:
                // Copied before release() clears pressedSpan; otherwise the click target would be
                // lost.
                ClickableSpan span = pressedSpan;
                release(widget, buffer);
                if (span != null) {
                    // Runs after the overlay and selection are removed, so the link's action
                    // starts from an unpressed state.
                    span.onClick(widget);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture only restores the visuals and never fires onClick.
                release(widget, buffer);
                return false;
            default:
                // MOVE and other actions are reported as handled only while a link is pressed.
                return pressedSpan != null;
        }
    }

    /**
     * Undoes whatever DOWN set up in either branch; each part checks or resets its own flag, so a
     * second call changes nothing more.
     */
    private void release(TextView widget, Spannable buffer) {
        if (pressedBg != null) {
            buffer.removeSpan(pressedBg);
            pressedBg = null;
        }
        pressedSpan = null;
        if (textViewPressed) {
            widget.setBackground(savedBackground);
            savedBackground = null;
            textViewPressed = false;
        }
        // Also clears any text selection left in the buffer.
        Selection.removeSelection(buffer);
    }

    /**
     * Maps touch coordinates to a character offset and returns the first ClickableSpan covering
     * it, or null.
     */
    private static ClickableSpan findSpan(TextView widget, Spannable buffer, MotionEvent event) {
        Layout layout = widget.getLayout();
        // With no layout yet, no hit-test is possible, so the press is treated as plain text.
        if (layout == null) {
            return null;
        }
        // Converts view coordinates to layout coordinates by subtracting padding and adding
        // scroll; for example, touch x 120 with 16 px total left padding and no scroll gives
        // layout x 104.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        int line = layout.getLineForVertical(y);
        // Without this bound, a touch in the empty space to the right of a short line would map to
        // that line's last character and could fire a link that ends there.
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            return null;
        }
        int offset = layout.getOffsetForHorizontal(line, x);
        // A zero-width range returns the spans at that offset; when spans overlap, the first one
        // returned wins.
        ClickableSpan[] spans = buffer.getSpans(offset, offset, ClickableSpan.class);
        return spans.length > 0 ? spans[0] : null;
    }
}
