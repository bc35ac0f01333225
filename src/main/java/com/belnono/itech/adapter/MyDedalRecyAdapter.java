/*
 * Shows RecyclerView rows of image-and-caption pairs, supplied as two parallel arrays through
 * setDatas, which replaces both arrays and refreshes the list. No rows appear until setDatas has
 * been called.
 */
package com.belnono.itech.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnono.itech.R;

public class MyDedalRecyAdapter extends RecyclerView.Adapter<MyDedalRecyAdapter.DataListViewHolder> {


    /**
     * imgs and contents are parallel: index i in both arrays belongs to the same row.
     */
    private int[] imgs;
    private String[] contents;

    public void setDatas(int[] imgs, String[] contents) {
        this.imgs = imgs;
        this.contents = contents;
        notifyDataSetChanged();
    }

    @Override
    public DataListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_dedal_list, parent, false);
        return new DataListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DataListViewHolder holder, int position) {
        holder.iv_dedal.setImageResource(imgs[position]);
        holder.tv_content.setText(contents[position]);
    }

    @Override
    public int getItemCount() {
        // The row count comes from imgs alone, so contents must be at least as long, or binding a
        // row throws ArrayIndexOutOfBoundsException.
        return imgs == null ? 0 : imgs.length;
    }

    class DataListViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_dedal;
        TextView tv_content;

        public DataListViewHolder(View itemView) {
            super(itemView);
            iv_dedal = itemView.findViewById(R.id.iv_dedal);
            tv_content = itemView.findViewById(R.id.tv_content);
        }
    }

}
