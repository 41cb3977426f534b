/*
 * Launch screen: sets the app-name title without a back arrow, records the first-open time once,
 * and places the home fragment in fl_main unless the fragment manager has already restored one.
 */
package com.valsanor.psedu.main.activity;

import com.valsanor.psedu.R;
import com.valsanor.psedu.core.base.ServiceFactory;
import com.valsanor.psedu.yihuvip.fragment.YHVipFragment;

/**
 * 启动界面：显示翼狐VIP首页
 */
public class MainActivity extends BaseMainActivity {

    @Override
    protected int onLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void onInit() {
        // false hides the back arrow, since this screen is the root.
        showNavBar(getString(R.string.app_name), false);
        // 记录首次打开时间，注册时上报
        ServiceFactory.create($).getPreferenceService().saveOpenTimeIfAbsent();
        // 界面重建时碎片管理器已经恢复了首页碎片
        if (getSupportFragmentManager().findFragmentById(R.id.fl_main) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_main, new YHVipFragment())
                    .commit();
        }
    }
}
