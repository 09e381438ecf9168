// Stand-in for BGAPhotoPicker's BGASortableNinePhotoLayout: a 3-column grid of photo thumbnails plus a "+" cell.
package cn.bingoogolapple.photopicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class BGASortableNinePhotoLayout extends ViewGroup {
    private static final int COLUMNS = 3;
    private ArrayList<String> data = new ArrayList<>();
    private int maxItemCount = 9;
    private boolean plusEnable = true;
    private int plusDrawableResId;
    private Delegate delegate;

    public interface Delegate {
        void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models);

        void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models);

        void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models);

        void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models);
    }

    public BGASortableNinePhotoLayout(Context context) {
        this(context, null);
    }

    public BGASortableNinePhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        refresh();
    }

    public void setData(ArrayList<String> photos) {
        data = photos == null ? new ArrayList<>() : new ArrayList<>(photos);
        refresh();
    }

    public void setMaxItemCount(int maxItemCount) {
        this.maxItemCount = maxItemCount;
        refresh();
    }

    public int getMaxItemCount() {
        return maxItemCount;
    }

    public int getItemCount() {
        return data.size();
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void setPlusEnable(boolean plusEnable) {
        this.plusEnable = plusEnable;
        refresh();
    }

    public void setPlusDrawableResId(int plusDrawableResId) {
        this.plusDrawableResId = plusDrawableResId;
        refresh();
    }

    public void removeItem(int position) {
        data.remove(position);
        refresh();
    }

    private void refresh() {
        removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            final int position = i;
            ImageView photo = new ImageView(getContext());
            photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(getContext()).load(data.get(i)).into(photo);
            photo.setOnClickListener(v -> {
                if (delegate != null) {
                    delegate.onClickNinePhotoItem(this, v, position, data.get(position), data);
                }
            });
            // A long press stands in for the delete badge that the library draws on each
            // thumbnail, and this stub draws none. Items also cannot be dragged to reorder, so
            // onNinePhotoItemExchanged is never called here.
            photo.setOnLongClickListener(v -> {
                if (delegate != null) {
                    delegate.onClickDeleteNinePhotoItem(this, v, position, data.get(position), data);
                }
                return true;
            });
            addView(photo);
        }
        if (plusEnable && data.size() < maxItemCount) {
            ImageView plus = new ImageView(getContext());
            plus.setScaleType(ImageView.ScaleType.FIT_XY);
            plus.setImageResource(plusDrawableResId);
            plus.setOnClickListener(v -> {
                if (delegate != null) {
                    delegate.onClickAddNinePhotoItem(this, v, data.size(), data);
                }
            });
            addView(plus);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int size = width / COLUMNS;
        int spec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(spec, spec);
        }
        int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
        setMeasuredDimension(width, resolveSize(rows * size, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int size = (r - l) / COLUMNS;
        for (int i = 0; i < getChildCount(); i++) {
            int left = i % COLUMNS * size;
            int top = i / COLUMNS * size;
            getChildAt(i).layout(left, top, left + size, top + size);
        }
    }
}
