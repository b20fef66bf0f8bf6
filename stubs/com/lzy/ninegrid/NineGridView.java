/* Stand-in for NineGridView (the app's fork, with setType and setOnToAdapter): only what the app calls. */
package com.lzy.ninegrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 最多 9 张缩略图: 1 张时一张大图, 4 张时 2x2, 其余每行 3 张.
 * 点图: 动态类型为 3 且设了 onToAdapter 时回调它, 否则交给适配器 (预览大图).
 * (类型 3 的含义从调用方推测: 这类动态的头像也不可点)
 */
public class NineGridView extends ViewGroup {
    private static final int MAX_SIZE = 9;
    private static final int TYPE_TO_ADAPTER = 3;

    private final int gridSpacing;
    private final int singleImageSize;
    private int columnCount;
    private int gridSize;
    private int type;
    private onToAdapter toAdapter;
    private NineGridViewAdapter mAdapter;

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        gridSpacing = (int) (3 * density);
        singleImageSize = (int) (250 * density);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setOnToAdapter(onToAdapter toAdapter) {
        this.toAdapter = toAdapter;
    }

    public void setAdapter(NineGridViewAdapter adapter) {
        mAdapter = adapter;
        removeAllViews();
        List<ImageInfo> infos = adapter.getImageInfo();
        // More than nine images are cut to nine, without the "+N" overlay that NineGridView puts
        // on its last cell.
        int count = Math.min(infos.size(), MAX_SIZE);
        columnCount = count == 1 ? 1 : count == 4 ? 2 : 3;
        for (int i = 0; i < count; i++) {
            final int index = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (type == TYPE_TO_ADAPTER && toAdapter != null) {
                        toAdapter.onAdapter(getContext());
                    } else {
                        mAdapter.onImageItemClick(getContext(), NineGridView.this, index, mAdapter.getImageInfo());
                    }
                }
            });
            addView(imageView);
            // This stub loads with Glide directly, while NineGridView loads through the loader
            // given to NineGridView.setImageLoader.
            Glide.with(getContext()).load(infos.get(i).getThumbnailUrl()).into(imageView);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        int totalWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        if (count == 0) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), 0);
            return;
        }
        gridSize = count == 1 ? Math.min(singleImageSize, totalWidth) : (totalWidth - gridSpacing * 2) / 3;
        int rows = (count + columnCount - 1) / columnCount;
        int spec = MeasureSpec.makeMeasureSpec(gridSize, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(spec, spec);
        }
        int width = gridSize * columnCount + gridSpacing * (columnCount - 1) + getPaddingLeft() + getPaddingRight();
        int height = gridSize * rows + gridSpacing * (rows - 1) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            int left = getPaddingLeft() + (i % columnCount) * (gridSize + gridSpacing);
            int top = getPaddingTop() + (i / columnCount) * (gridSize + gridSpacing);
            getChildAt(i).layout(left, top, left + gridSize, top + gridSize);
        }
    }

    public interface onToAdapter {
        void onAdapter(Context mContext);
    }
}
