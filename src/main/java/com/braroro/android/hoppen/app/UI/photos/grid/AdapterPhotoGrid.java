/*
 * Feeds a RecyclerView with photos shown as center-cropped thumbnails, each marked with a flag
 * icon when its flag count is above zero. A tap on a row hands the list, its paging state and the
 * gallery owner details to MainActivity to open the slide view at that position. The list is held
 * by reference: addData appends to it in place and notifies, while setData swaps the reference
 * without notifying, so callers of setData must notify themselves, as FragmentPhotosGrid does.
 */
package com.braroro.android.hoppen.app.UI.photos.grid;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorretor.android.common.GlobalContext;
import com.braroro.android.hoppen.R;
import com.braroro.android.hoppen.app.UI.MainActivity;
import com.braroro.android.hoppen.app.utils.ImageUtils;
import com.braroro.android.hoppen.models.Photo;

import java.util.ArrayList;

public class AdapterPhotoGrid extends RecyclerView.Adapter<AdapterPhotoGrid.ViewHolder> {
    private ArrayList<Photo> data;
    private final FragmentPhotosGrid.GalleryType galleryType;
    private final String ownerName;
    private final int ownerId;
    private boolean isHost;
    /**
     * Paging state kept only to pass along to the slide view; totalCount stays null until
     * setTotalCount is called.
     */
    private int currentPage;
    private Integer totalCount;

    public AdapterPhotoGrid(ArrayList<Photo> data, FragmentPhotosGrid.GalleryType galleryType, String ownerName, int ownerId, boolean isHost) {
        this.data = new ArrayList<Photo>();
        this.data = data;
        this.galleryType = galleryType;
        this.ownerName = ownerName;
        this.ownerId = ownerId;
        this.isHost = isHost;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_photos_grid, parent, false);
        // The listener reads data, total count and current page when the tap happens, so later
        // setData, addData or paging updates are reflected in what the slide view receives.
        ViewHolder vh = new ViewHolder(v, new ViewHolder.OnMyPhotoClickListener() {
            @Override
            public void onClick(int position) {
                ((MainActivity) v.getContext()).goToPhotoSlides(position, data, getTotalCount(), getCurrentPage(), galleryType, ownerName, ownerId, isHost);
            }
        });
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder myViewHolder, final int position) {
        Glide.with(GlobalContext.getContext()).load(ImageUtils.generateThumbnailUrl(data.get(position).getImage()))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .into(myViewHolder.iVPhotosGrid);
        // Both branches set visibility because holders are recycled; a holder that showed a flag
        // for one photo would otherwise keep it for the next.
        if(data.get(position).getFlag_count() > 0){
            myViewHolder.iVPhotosGridFlag.setVisibility(View.VISIBLE);
        }else{
            myViewHolder.iVPhotosGridFlag.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public OnMyPhotoClickListener onMyPhotoClickListener;


        @InjectView(R.id.iVPhotosGrid)
        ImageView iVPhotosGrid;
        @InjectView(R.id.iVPhotosGridFlag)
        ImageView iVPhotosGridFlag;

        public ViewHolder(View itemView, OnMyPhotoClickListener onMyPhotoClickListener) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            this.onMyPhotoClickListener = onMyPhotoClickListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Uses the position reported at click time, not one captured at bind time, so the
            // index matches the holder's current place in the list.
            onMyPhotoClickListener.onClick(getPosition());
        }

        public interface OnMyPhotoClickListener {
            void onClick(int position);
        }
    }

    /**
     * Appends in place to the list the adapter already holds, which is the same list object passed
     * in at construction or through setData.
     */
    public void addData(ArrayList<Photo> response) {
        this.data.addAll(response);
        notifyDataSetChanged();
    }

    public void setTotalCount(Integer total) {
        this.totalCount = total;
    }

    public Integer getTotalCount(){ return totalCount; }

    public void setCurrentPage(int page) {
        this.currentPage = page;
    }

    public int getCurrentPage(){ return currentPage; }

    /**
     * Replaces the list reference without notifying the RecyclerView; the caller must call
     * notifyDataSetChanged afterwards.
     */
    public void setData(ArrayList<Photo> data) {
        this.data = data;
    }

    public ArrayList<Photo> getData() { return data; }
}
