/*
 * Lists question-and-answer entries numbered from 1 as an accordion, in which at most one answer
 * is expanded and its title highlighted. selectedItem holds that position, or -1 for none. Binding
 * applies this state without animation, while a title click animates the change. The click handler
 * finds the previously expanded holder through the RecyclerView given to the constructor and
 * collapses it. It then expands the clicked entry, or leaves everything collapsed if that entry
 * was already open.
 */
package com.belnono.itech.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnono.itech.R;
import com.belnono.itech.model.CommonProblemModel;
import com.belnono.itech.widget.layout.ExpandableLayout;

import java.util.List;

public class CommonProblemsRecyAdapter extends RecyclerView.Adapter<CommonProblemsRecyAdapter.MyViewHolder> {

    private List<CommonProblemModel> datas;
    /**
     * Adapter position of the expanded entry, or -1 when none is open.
     */
    private int selectedItem = -1;
    private RecyclerView recyclerView;

    public CommonProblemsRecyAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setDatas(List<CommonProblemModel> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_common_problem_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        CommonProblemModel commonProblemModel = datas.get(position);
        // Shows position + 1, so the first entry reads 1.<title>.
        holder.tv_title.setText(position + 1 + "." + commonProblemModel.getTitle());
        holder.tv_content.setText(commonProblemModel.getContent());
        // Applies the stored state without animation, so recycled holders don't keep another
        // entry's expansion or title colour.
        holder.expandableLayout.setExpanded(position == selectedItem, false);
        holder.tv_title.setTextColor(holder.itemView.getResources().getColor(position == selectedItem ? R.color.yellow : R.color.textColor3));
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_title, tv_content;
        ExpandableLayout expandableLayout;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            expandableLayout = itemView.findViewById(R.id.expandableLayout);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_title.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_title:
                    // This is null when the expanded row is off screen or selectedItem is -1; such
                    // a row picks up the collapsed state on its next bind.
                    MyViewHolder viewHolder = (MyViewHolder) recyclerView.findViewHolderForAdapterPosition(selectedItem);
                    /**
                     * 折叠上一个布局
                     */
                    if (viewHolder != null) {
                        viewHolder.expandableLayout.collapse();
                        viewHolder.tv_title.setTextColor(v.getContext().getResources().getColor(R.color.textColor4));
                    }
                    int position = getAdapterPosition();
                    // Clicking the open entry again only clears the selection, because it was
                    // already collapsed just above.
                    if (position == selectedItem) {
                        selectedItem = -1;
                    } else {
                        expandableLayout.expand();
                        tv_title.setTextColor(v.getContext().getResources().getColor(R.color.yellow));
                        selectedItem = position;
                    }
                    break;
            }
        }
    }
}
