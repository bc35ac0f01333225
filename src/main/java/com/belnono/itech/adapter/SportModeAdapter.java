/*
 * Shows a fixed set of eight sport modes, each with an icon and an English name, and forwards row
 * clicks to a registered listener. The two arrays are parallel, and drawableIds alone sets the row
 * count. The listener receives the clicked item View rather than a position, so the caller has to
 * identify the chosen sport from that view.
 */
package com.belnono.itech.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnono.itech.R;

public class SportModeAdapter extends RecyclerView.Adapter<SportModeAdapter.MyViewHolder> {

    /**
     * Index i here pairs with names[i]; reordering one array without the other mismatches icon and
     * label.
     */
    private int[] drawableIds = new int[]{
            R.drawable.icon_running,
            R.drawable.icon_football,
            R.drawable.icon_basketball,
            R.drawable.icon_soccer,
            R.drawable.icon_golf,
            R.drawable.icon_tennis,
            R.drawable.icon_cycling,
            R.drawable.icon_hiking
    };

    private String[] names = new String[]{
            "Running",
            "Football",
            "Basketball",
            "Soccer",
            "Golf",
            "Tennis",
            "Cycling",
            "Hiking"
    };

    private OnItemClickListener onItemClickListener;

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recy_item_sport_mode, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.iv_icon.setImageResource(drawableIds[position]);
        holder.tv_name.setText(names[position]);
    }

    @Override
    public int getItemCount() {
        // drawableIds is set at construction and never reassigned, so this returns 8.
        return drawableIds == null ? 0 : drawableIds.length;
    }

    /**
     * One listener instance is shared by every row, and it does nothing until
     * setOnItemClickListener has been called.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v);
            }
        }
    };

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View v);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_icon;
        TextView tv_name;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_name = itemView.findViewById(R.id.tv_name);
            // Attached once per holder, so recycled rows keep the same listener without rebinding
            // it.
            itemView.setOnClickListener(onClickListener);
        }
    }
}
