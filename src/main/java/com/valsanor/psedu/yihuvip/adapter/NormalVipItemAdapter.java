/*
 * Shows VIP plans as rows with a name, a struck-through old price and a current price, and
 * highlights the background of the selected plan. Selection is tracked by plan id, not by
 * position. While no plan is selected, the row bound at real position 0 claims the selection.
 * setSelectId moves the selection and rebinds every row. getCurrentSelectModel falls back to the
 * first plan when nothing has been selected.
 */
package com.valsanor.psedu.yihuvip.adapter;

import android.graphics.Paint;

import com.valsanor.psedu.R;
import com.valsanor.psedu.main.ProElement;
import com.valsanor.psedu.model.response.CoinChangeModel;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.main.optimize.MQRecyclerViewAdapter;

/**
 * Selectable list of VIP plans; selectedId holds the selected plan's id, and 0 means nothing has been
 * chosen yet.
 */
public class NormalVipItemAdapter extends MQRecyclerViewAdapter<NormalVipItemAdapter.NormalVipItemViewHolder, CoinChangeModel> {

    public NormalVipItemAdapter(MQManager $) {
        super($);
    }

    /**
     * Scans the list for the id and returns null when no plan has it; getCurrentSelectModel passes
     * that null on.
     */
    private CoinChangeModel getItemById(int itemId) {
        for (CoinChangeModel model : getDataSource()) {
            if (model.getId() == itemId) {
                return model;
            }
        }
        return null;
    }
    public CoinChangeModel getCurrentSelectModel() {
        if(selectedId==0) {
            return getDataSource().get(0);
        }else {
            return getItemById(selectedId);
        }
    }
    public int getSelectId() {
        return selectedId;
    }
    int selectedId = 0;
    @Override
    public void onBind(NormalVipItemViewHolder vh, int position, final CoinChangeModel model) {
        vh.tv_name.text(model.getName());
        vh.tv_old_price.text(model.getOld_cost()+"元");
        vh.tv_old_price.toTextView().setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        vh.tv_price.text(model.getCost()+"元");

        // Every row is reset to the plain background first, because a recycled holder may still
        // carry the highlight from another plan.
        vh.rl_bg.background(R.drawable.bg_white_radius);
        // Ties the default selection to the first plan: with ids 5, 8 and 9 and nothing chosen,
        // binding row 0 sets selectedId to 5.
        if(selectedId==0&&getRealPosition(vh)==0) {
            selectedId = model.getId();
            vh.rl_bg.background(R.drawable.bg_select1_radius);
        }
        if(model.getId()==selectedId) {
            vh.rl_bg.background(R.drawable.bg_select1_radius);
        }
    }

    public void setSelectId(int selectId) {
        selectedId = selectId;
        notifyDataSetChanged();

    }

    @Override
    public int onLayout() {
        return R.layout.yh_adapter_vip_normal_item;
    }

    public static class NormalVipItemViewHolder extends MQRecyclerViewAdapter.MQRecyclerViewHolder {

        @MQBindElement(R.id.rl_bg)
        ProElement rl_bg;
        @MQBindElement(R.id.tv_old_price)
        ProElement tv_old_price;
        @MQBindElement(R.id.tv_name)
        ProElement tv_name;
        @MQBindElement(R.id.tv_price)
        ProElement tv_price;

        public NormalVipItemViewHolder(MQElement mqElement) {
            super(mqElement);
        }
    }
}
