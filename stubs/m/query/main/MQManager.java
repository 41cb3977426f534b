// Stand-in for the m.query library, written for this project: the `$` helper bound to one Context
// (HTTP, stored properties, dialogs, resources, events, elements).
package m.query.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Size;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.RequestManager;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Map;

import m.query.main.optimize.MQRecyclerViewAdapter;
import m.query.manager.MQEventManager;
import m.query.manager.MQHttpRequestManager;
import m.query.manager.MQHttpRequestManager.MQHttpRequestListener;
import m.query.manager.MQHttpRequestManager.MQHttpRequestMethod;
import m.query.manager.MQRefreshManager;
import m.query.module.alert.MQAlert;

public class MQManager {
    private static Class<? extends MQElement> elementClass = MQElement.class;

    /** Stored values are JSON; fields holding a MQManager (a Context) are left out. */
    static final Gson GSON = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            return MQManager.class.isAssignableFrom(f.getDeclaredClass());
        }

        @Override
        public boolean shouldSkipClass(Class<?> c) {
            return false;
        }
    }).create();

    private final Context context;
    private ProgressDialog loading;

    public MQManager(Context context) {
        this.context = context;
    }

    /** Elements ($.element, binders) are created through c's public (MQManager, View) constructor. */
    public static void setElementClass(Class<? extends MQElement> c) {
        elementClass = c;
    }

    public MQElement element(View view) {
        try {
            return elementClass.getConstructor(MQManager.class, View.class).newInstance(this, view);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    public Context getContext() {
        return context;
    }

    public Activity getActivity() {
        return context instanceof Activity ? (Activity) context : null;
    }

    /** The host activity when it is a c, else null. */
    public <T> T getActivity(Class<T> c) {
        return c.isInstance(context) ? c.cast(context) : null;
    }

    public MQUtility util() {
        return MQUtility.instance();
    }

    // ---- HTTP
    public void get(String url, MQHttpRequestListener listener) {
        MQHttpRequestManager.request(MQHttpRequestMethod.GET, url, null, null, listener);
    }

    public void get(String url, Map<String, ?> params, MQHttpRequestListener listener) {
        MQHttpRequestManager.request(MQHttpRequestMethod.GET, url, params, null, listener);
    }

    public void post(String url, Map<String, ?> body, MQHttpRequestListener listener) {
        MQHttpRequestManager.request(MQHttpRequestMethod.POST, url, null, body, listener);
    }

    public void post(String url, Map<String, ?> params, Map<String, ?> body, MQHttpRequestListener listener) {
        MQHttpRequestManager.request(MQHttpRequestMethod.POST, url, params, body, listener);
    }

    public void put(String url, Map<String, ?> params, Map<String, ?> body, MQHttpRequestListener listener) {
        MQHttpRequestManager.request(MQHttpRequestMethod.PUT, url, params, body, listener);
    }

    public RequestManager imageRequestManager() {
        return new RequestManager();
    }

    // ---- stored properties (SharedPreferences, values as JSON)
    private SharedPreferences prefs() {
        return context.getSharedPreferences("m.query.prop", Context.MODE_PRIVATE);
    }

    public void prop(String key, Object value) {
        if (value == null) propRemove(key);
        else prefs().edit().putString(key, GSON.toJson(value)).apply();
    }

    /** The stored value as a T, or null when absent (or unreadable as a T). */
    public <T> T prop(String key, Class<T> c) {
        String json = prefs().getString(key, null);
        if (json == null) return null;
        try {
            return GSON.fromJson(json, c);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public boolean propExist(String key) {
        return prefs().contains(key);
    }

    public void propRemove(String key) {
        prefs().edit().remove(key).apply();
    }

    // ---- UI
    public void toast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public void alert(String message, final MQAlert.MQOnClickListener ok) {
        new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton("确定", (d, w) -> {
                    if (ok != null) ok.onClick();
                }).show();
    }

    public void confirm(String message, final MQAlert.MQOnClickListener ok, final MQAlert.MQOnClickListener cancel) {
        new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton("确定", (d, w) -> {
                    if (ok != null) ok.onClick();
                })
                .setNegativeButton("取消", (d, w) -> {
                    if (cancel != null) cancel.onClick();
                }).show();
    }

    public void openLoading() {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || (loading != null && loading.isShowing())) return;
        loading = new ProgressDialog(activity);
        loading.setMessage("加载中...");
        loading.setCancelable(false);
        loading.show();
    }

    public void closeLoading() {
        if (loading != null && loading.isShowing()) loading.dismiss();
        loading = null;
    }

    public void clipboardText(String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public void startActivity(Intent intent) {
        if (getActivity() == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void requestPermission(String[] permissions, int requestCode) {
        if (getActivity() != null) ActivityCompat.requestPermissions(getActivity(), permissions, requestCode);
    }

    // ---- events
    public void setEvent(String name, MQEventManager.MQEventListener listener) {
        MQEventManager.setEvent(name, listener);
    }

    public void fireEvent(String name) {
        MQEventManager.fireEvent(name, false);
    }

    public void fireEvent(String name, boolean uiThread) {
        MQEventManager.fireEvent(name, uiThread);
    }

    // ---- resources and device
    /** An asset read as UTF-8 text ("" when missing). */
    public String readAssetsFile(String name) {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toString("UTF-8");
        } catch (java.io.IOException e) {
            return "";
        }
    }

    public String assetsFile(String name) {
        return readAssetsFile(name);
    }

    public String stringResId(int id) {
        return context.getString(id);
    }

    public int colorResId(int id) {
        return ContextCompat.getColor(context, id);
    }

    /** An application meta-data value as text ("" when absent). */
    public String metaDataApplication(String key) {
        try {
            Bundle data = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = data == null ? null : data.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public String appVersion() {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public Size displaySize() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new Size(dm.widthPixels, dm.heightPixels);
    }

    public int statusHeight() {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : context.getResources().getDimensionPixelSize(id);
    }

    public int px(float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public <A extends MQRecyclerViewAdapter> MQRefreshManager<A> createRefreshManager(
            Class<A> adapterClass, MQElement recycler, int pageSize, MQRefreshManager.MQRefreshListener listener) {
        return new MQRefreshManager<>(this, adapterClass, recycler, pageSize, listener);
    }
}
