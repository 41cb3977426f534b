// Stand-in for the m.query library, written for this project: base activity that sets the layout,
// creates `$`, runs the binder, then onInit().
package m.query.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class MQActivity extends FragmentActivity {

    public interface MQOnActivityRequestPermissionsResult {
        void onActivityRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }

    protected MQManager $;
    private MQOnActivityRequestPermissionsResult permissionsResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (onLayout() != 0) setContentView(onLayout());
        $ = new MQManager(this);
        MQBinderManager.bind($, this, getWindow().getDecorView());
        onInit();
    }

    protected int onLayout() {
        return 0;
    }

    protected void onInit() {
    }

    public void setActivityRequestPermissionsResult(MQOnActivityRequestPermissionsResult listener) {
        permissionsResult = listener;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionsResult != null) {
            permissionsResult.onActivityRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
