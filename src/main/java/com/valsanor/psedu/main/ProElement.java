/*
 * The element type registered in MainApplication, so the views that binders and $.element hand out
 * can be cast to it.
 */
package com.valsanor.psedu.main;

import android.view.View;

import m.query.main.MQElement;
import m.query.main.MQManager;

/**
 * 项目元素：绑定器和 $.element 创建的都是它（MainApplication 注册）
 */
public class ProElement extends MQElement {

    public ProElement(MQManager $, View view) {
        super($, view);
    }
}
