/*
 * Binds a list of DataItem rows into a RecyclerView. onCreateViewHolder inflates a card layout,
 * ExampleViewHolder caches that card's child views, and onBindViewHolder fills them from the item
 * at each position. The image is fetched with Picasso from the item's URL, and the lock layout
 * shows unless the item is free. Row clicks go to the listener set through setOnItemClickListener,
 * along with the position and the same list reference the caller passed in.
 */
package com.telrevio.freeguidediamonds.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrevio.freeguidediamonds.R;
import com.telrevio.freeguidediamonds.model.DataItem;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class DataAdapter extends RecyclerView.Adapter<DataAdapter.ExampleViewHolder> {

    /**
     * This is the caller's own list, not a copy, so getItemCount and onBindViewHolder both see any
     * change made to it elsewhere.
     */
    private ArrayList<DataItem> mExampleList;
    private Context mContext;
    /**
     * Must be set before any row is clicked, because the click handler calls it without a null
     * check.
     */
    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }


    public DataAdapter(Context context, ArrayList<DataItem> exampleList) {
        mContext = context;
        mExampleList = exampleList;
    }

    /**
     * Looks up the card's child views once per inflated card, so rebinding a recycled card does
     * not search the view tree again.
     */
    public static class ExampleViewHolder extends RecyclerView.ViewHolder {
        public ImageView mImageResource;
        public TextView mTitle;
        public TextView mDescription;
        public ImageView mState;
        public LinearLayout mLayoutLock;


        public ExampleViewHolder(View itemView) {
            super(itemView);
            mImageResource = itemView.findViewById(R.id.imageView);
            mTitle = itemView.findViewById(R.id.text_title);
            mDescription = itemView.findViewById(R.id.text_description);
            mState = itemView.findViewById(R.id.image_video_ad);
            mLayoutLock = itemView.findViewById(R.id.layout_lock);
        }
    }

    @Override
    public ExampleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so layout params from the XML apply, and attachToRoot is false
        // because RecyclerView adds the view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_view, parent, false);
        return new ExampleViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ExampleViewHolder holder, final int position) {

        final DataItem currentItem = mExampleList.get(position);

        // fit() waits until the ImageView is measured and resizes to its bounds, and
        // centerInside() keeps the aspect ratio so the whole image stays visible.
        Picasso.get().load(currentItem.getmImageURL())
                .fit()
                .centerInside()
                .into(holder.mImageResource);

        holder.mTitle.setText(currentItem.getmTitle());
        holder.mDescription.setText(currentItem.getmDescription());

        // Both branches set visibility because recycled holders keep the last row's state; a
        // locked card reused for a free item would otherwise stay locked. Any state other than
        // "free" shows the lock.
        if (currentItem.isFree()) {
            holder.mLayoutLock.setVisibility(View.GONE);
        } else {
            holder.mLayoutLock.setVisibility(View.VISIBLE);
        }

        // A new listener replaces the old one on each bind and captures this bind's position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onItemClick(position, mExampleList);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mExampleList.size();
    }

    /**
     * Receives the clicked position and the adapter's backing list, so the listener can read the
     * item itself.
     */
    public interface OnItemClickListener {
        void onItemClick(int pos, ArrayList<DataItem> posts);
    }
}
