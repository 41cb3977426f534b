/*
 * Lists purchased VIP orders with order id, plan name, payment time, paid price and a status
 * message that depends on the order status. For status 1 the message includes the activation code.
 * Tapping the action area of such an order copies that code to the clipboard and shows a toast;
 * taps on other orders do nothing.
 */
package com.valsanor.psedu.yihuvip.adapter;

import com.valsanor.psedu.R;
import com.valsanor.psedu.main.ProElement;
import com.valsanor.psedu.model.response.OrderModel;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.main.optimize.MQRecyclerViewAdapter;

public class YHVipOrderAdapter extends MQRecyclerViewAdapter<YHVipOrderAdapter.YHVipOrderViewHolder, OrderModel> {

    public YHVipOrderAdapter(MQManager $) {
        super($);
    }

    @Override
    public int onLayout() {
        return R.layout.yh_adapter_viporder;
    }

    @Override
    public void onBind(YHVipOrderViewHolder holder, int position, final OrderModel orderModel) {
        holder.tv_orderid.text(orderModel.getOrderid());
        holder.tv_name.text(orderModel.getTitle());
        holder.tv_ordertime.text(orderModel.getPayTime());
        // The price is cast to int, which drops any fraction, so a price of 99.9 shows as 99元.
        holder.tv_pay_price.text((int) orderModel.getPrice() + "元");
        // Only statuses -2 and 1 show a status text; any other status clears it.
        if (orderModel.getStatus() == -2) {
            holder.tv_status.text("已付款，超级VIP年卡库存紧张，等待发货中...预计48小时内到货，请耐心等待");
        } else if (orderModel.getStatus() == 1) {
            holder.tv_status.text("已付款，您的激活码为：" + orderModel.getActivate_card_account() + "。温馨提示：点击这条消息就可以复制这个激活码哦！");
        } else {
            holder.tv_status.text("");
        }
        // The listener is replaced on each bind and captures this row's order, so a recycled row
        // copies the code of the order it currently shows.
        holder.ll_action.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement clickView) {
                if (orderModel.getStatus() == 1) {
                    $.toast("激活码：" + orderModel.getActivate_card_account() + "已经复制，赶紧去激活吧！");
                    $.clipboardText(orderModel.getActivate_card_account());
                }
            }
        });
    }

    public static class YHVipOrderViewHolder extends MQRecyclerViewAdapter.MQRecyclerViewHolder {

        @MQBindElement(R.id.tv_orderid)
        ProElement tv_orderid;
        @MQBindElement(R.id.tv_name)
        ProElement tv_name;
        @MQBindElement(R.id.tv_status)
        ProElement tv_status;
        @MQBindElement(R.id.tv_ordertime)
        ProElement tv_ordertime;
        @MQBindElement(R.id.tv_pay_price)
        ProElement tv_pay_price;
        @MQBindElement(R.id.ll_action)
        ProElement ll_action;

        public YHVipOrderViewHolder(MQElement mqElement) {
            super(mqElement);
        }
    }
}
