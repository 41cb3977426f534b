// Stand-in for the m.query library, written for this project: wraps one View with short setters.
package m.query.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;

public class MQElement {

    public interface MQOnClickListener {
        void onClick(MQElement element);
    }

    protected MQManager $;
    protected View view;

    public MQElement(MQManager $, View view) {
        this.$ = $;
        this.view = view;
    }

    public View toView() {
        return view;
    }

    public <T extends View> T toView(Class<T> c) {
        return c.cast(view);
    }

    public ImageView toImageView() {
        return (ImageView) view;
    }

    public TextView toTextView() {
        return (TextView) view;
    }

    public RecyclerView toRecycleView() {
        return (RecyclerView) view;
    }

    public void text(String text) {
        toTextView().setText(text);
    }

    public void textColor(int color) {
        toTextView().setTextColor(color);
    }

    public void textColorResId(int id) {
        textColor($.colorResId(id));
    }

    public void click(final MQOnClickListener listener) {
        view.setOnClickListener(listener == null ? null : v -> listener.onClick(this));
    }

    /** Performs a click: runs the listener set with click(listener). */
    public void click() {
        view.performClick();
    }

    public void visible(int visibility) {
        view.setVisibility(visibility);
    }

    public void width(int px) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) lp = new ViewGroup.LayoutParams(px, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.width = px;
        view.setLayoutParams(lp);
    }

    public void background(int drawableRes) {
        view.setBackgroundResource(drawableRes);
    }

    public void image(int drawableRes) {
        toImageView().setImageResource(drawableRes);
    }

    public void adjustViewBounds(boolean adjust) {
        toImageView().setAdjustViewBounds(adjust);
    }

    public void scaleType(ImageView.ScaleType scaleType) {
        toImageView().setScaleType(scaleType);
    }

    public void loadImage(String url) {
        $.imageRequestManager().load(url).into(toImageView());
    }

    public void loadImageFadeIn(String url) {
        view.setAlpha(0f);
        loadImage(url);
        view.animate().alpha(1f).setDuration(300).start();
    }

    /** WebView set up for responsive pages: JavaScript on, wide viewport, overview mode. */
    public void webResponsive() {
        WebSettings s = ((WebView) view).getSettings();
        s.setJavaScriptEnabled(true);
        s.setUseWideViewPort(true);
        s.setLoadWithOverviewMode(true);
    }

    public void webJSInterface(Object js, String name) {
        ((WebView) view).addJavascriptInterface(js, name);
    }

    public void webLoadHtml(String html) {
        ((WebView) view).loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    public void refreshStop() {
        ((XRefreshView) view).stopRefresh();
    }

    public void refreshLoadMoreStop() {
        ((XRefreshView) view).stopLoadMore();
    }
}
