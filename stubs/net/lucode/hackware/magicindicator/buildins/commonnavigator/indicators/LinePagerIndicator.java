/* Stand-in for MagicIndicator's LinePagerIndicator: only what the app calls. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.Arrays;
import java.util.List;

/**
 * 标题下方的一条圆角线, 翻页时从当前标题滑向下一个标题
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    /** 线和标题一样宽 */
    public static final int MODE_MATCH_EDGE = 0;
    /** 线宽为 lineWidth, 居中于标题 */
    public static final int MODE_EXACTLY = 2;

    private int mMode = MODE_MATCH_EDGE;
    private float mLineHeight;
    private float mLineWidth;
    private float mYOffset;
    private float mRoundRadius;
    private List<Integer> mColors;
    private List<Rect> mPositions;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLineRect = new RectF();

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = UIUtil.dip2px(context, 3);
        mLineWidth = UIUtil.dip2px(context, 10);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(mLineRect, mRoundRadius, mRoundRadius, mPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mPositions == null || mPositions.isEmpty()) return;
        if (mColors != null && !mColors.isEmpty()) {
            // Only the current page's color is set here, while MagicIndicator's LinePagerIndicator
            // blends it toward the next page's color by positionOffset.
            mPaint.setColor(mColors.get(Math.abs(position) % mColors.size()));
        }
        int last = mPositions.size() - 1;
        // Indexes past the end clamp to the last title in this stub, while the library
        // extrapolates an imitated rectangle beyond the list.
        Rect current = mPositions.get(Math.min(position, last));
        Rect next = mPositions.get(Math.min(position + 1, last));
        float curLeft = current.left, curRight = current.right, nextLeft = next.left, nextRight = next.right;
        if (mMode == MODE_EXACTLY) {
            curLeft = current.centerX() - mLineWidth / 2;
            curRight = current.centerX() + mLineWidth / 2;
            nextLeft = next.centerX() - mLineWidth / 2;
            nextRight = next.centerX() + mLineWidth / 2;
        }
        mLineRect.left = curLeft + (nextLeft - curLeft) * positionOffset;
        mLineRect.right = curRight + (nextRight - curRight) * positionOffset;
        mLineRect.bottom = getHeight() - mYOffset;
        mLineRect.top = mLineRect.bottom - mLineHeight;
        invalidate();
    }

    @Override
    public void onPositionDataProvide(List<Rect> dataList) {
        mPositions = dataList;
    }

    public void setMode(int mode) {
        // Any int is kept in this stub, unlike the library, which throws IllegalArgumentException
        // for a mode it does not support.
        mMode = mode;
    }

    /**
     * 线底边离指示器底边的距离
     */
    public void setYOffset(float yOffset) {
        mYOffset = yOffset;
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
    }

    /**
     * 第 i 页用 colors[i % colors.length]
     */
    public void setColors(Integer... colors) {
        mColors = Arrays.asList(colors);
    }
}
