/*
 * Supplies the pages of a ViewPager photo slider, one page per Photo in the backing list. Each
 * page is inflated from item_photos_slide and gets a zoomable image loaded through Glide. Single
 * taps on a page are forwarded to an optional OnImageClickListener. destroyItem removes the page
 * view again, and isViewFromObject matches pages by identity because instantiateItem returns the
 * view itself.
 */
package com.braroro.android.hoppen.app.UI.photos.slide;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorretor.android.common.GlobalContext;
import com.braroro.android.hoppen.R;
import com.braroro.android.hoppen.models.Photo;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import java.util.ArrayList;

public class AdapterPhotoSlide extends PagerAdapter {

    private static final String TAG = AdapterPhotoSlide.class.getSimpleName();
    /**
     * Backing list that getCount and instantiateItem index into. The constructor replaces this
     * empty list with the one it is given, and a null passed there makes getCount throw.
     */
    private ArrayList<Photo> data = new ArrayList<>();

    public interface OnImageClickListener {
        public void onClick();
    }

    private OnImageClickListener onImageClickListener;

    private final LayoutInflater mLayoutInflater;

    public AdapterPhotoSlide(ArrayList<Photo> data) {
        this.data = data;
        mLayoutInflater = LayoutInflater.from(GlobalContext.getContext());
    }

    /**
     * Only the list reference is replaced and no copy is kept, so changes the caller later makes
     * to the same list are seen by getCount.
     */
    public void setData(ArrayList<Photo> data) {
        this.data = data;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View itemView = mLayoutInflater.inflate(R.layout.item_photos_slide, container, false);

        ImageViewTouch imageView =
                (ImageViewTouch) itemView.findViewById(R.id.iVPhotosSlide);
        imageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_IF_BIGGER);
        // The listener is looked up at tap time, so one set after the pages exist still receives
        // taps. With no listener set, taps are ignored.
        imageView.setSingleTapListener(new it.sephiroth.android.library.imagezoom.ImageViewTouch.OnImageViewTouchSingleTapListener() {
            @Override
            public void onSingleTapConfirmed() {
                if (getOnImageClickListener() != null) {
                    getOnImageClickListener().onClick();
                }
            }
        });
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // thumbnail(0.1f) first shows a request at 0.1 of the full load's dimensions, for example
        // 100x80 for 1000x800, while the full image loads. The placeholder shows until either one
        // is ready.
        Glide.with(GlobalContext.getContext())
                .load(data.get(position).getImage())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .thumbnail(0.1f)
                .placeholder(R.drawable.default_image)
                .into(imageView);

        container.addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Assumes the root of item_photos_slide is a RelativeLayout; with any other root type,
        // this cast throws ClassCastException.
        container.removeView((RelativeLayout) object);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }

    public ArrayList<Photo> getData() {
        return data;
    }

    public OnImageClickListener getOnImageClickListener() {
        return onImageClickListener;
    }
}
