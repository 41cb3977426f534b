/*
 * Shows categories as selectable cards. Each row loads the category's icon, shows its name with a
 * fixed suffix, and highlights the card whose id equals selectId. Tapping a card stores that
 * card's id and redraws every row, which moves the highlight to the tapped card.
 */
package com.valsanor.psedu.yihuvip.adapter;

import com.valsanor.psedu.R;
import com.valsanor.psedu.main.ProElement;
import com.valsanor.psedu.model.response.CategoryModel;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.main.optimize.MQRecyclerViewAdapter;

public class YHVipTypeAdapter extends MQRecyclerViewAdapter<YHVipTypeAdapter.YHVipTypeViewHolder, CategoryModel> {

    /**
     * Id of the highlighted category. It starts at 0, so no card is highlighted before the first
     * tap unless a category's id is 0.
     */
    int selectId = 0;


    public YHVipTypeAdapter(MQManager $) {
        super($);
    }

    @Override
    public void onBind(YHVipTypeViewHolder holder, final int position, final CategoryModel categoryModel) {

        holder.iv_icon.loadImage(categoryModel.getIcon());
        holder.tv_name.text(categoryModel.getName() + "VIP一年");

        // Both branches set a background because holders are recycled; without the else branch, a
        // reused holder would keep the highlight from an earlier row.
        if (categoryModel.getId() == selectId) {
            holder.rl_box.background(R.drawable.bg_select1_radius);
        } else {
            holder.rl_box.background(R.drawable.bg_white_radius);
        }

        holder.rl_box.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                selectId = categoryModel.getId();
                // The adapter does not track the highlighted position, so it redraws all rows;
                // that clears the old highlight and applies the new one in one pass.
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int onLayout() {
        return R.layout.yh_adapter_vip_type;
    }


    /**
     * These fields are filled by the companion binder class from the ids in the MQBindElement
     * annotations.
     */
    public static class YHVipTypeViewHolder extends MQRecyclerViewAdapter.MQRecyclerViewHolder {

        @MQBindElement(R.id.tv_name)
        ProElement tv_name;

        @MQBindElement(R.id.iv_icon)
        ProElement iv_icon;

        @MQBindElement(R.id.rl_box)
        ProElement rl_box;

        public YHVipTypeViewHolder(MQElement mqElement) {
            super(mqElement);
        }
    }

}
