// Stand-in for the m.query library, written for this project: paging for a RecyclerView; pull-refresh
// through the enclosing MQRefreshLayout, load-more when the list is scrolled to its end.
package m.query.manager;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.List;

import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.main.optimize.MQRecyclerViewAdapter;
import m.query.widget.refresh.MQRefreshLayout;

@SuppressWarnings({"rawtypes", "unchecked"})
public class MQRefreshManager<A extends MQRecyclerViewAdapter> {

    public interface MQRefreshListener {
        void onRefresh(MQRefreshManager manager);

        void onLoadMore(MQRefreshManager manager);
    }

    private final A adapter;
    private final int pageSize;
    private final List data = new ArrayList();
    private MQRefreshLayout refreshLayout;
    private int page = 1;
    private boolean loadingMore;
    private boolean hasMore = true;

    /** Creates the adapter through its (MQManager) constructor and sets it on the recycler's RecyclerView. */
    public MQRefreshManager(MQManager $, Class<A> adapterClass, MQElement recycler, int pageSize,
                            final MQRefreshListener listener) {
        this.pageSize = pageSize;
        try {
            adapter = adapterClass.getConstructor(MQManager.class).newInstance($);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        adapter.setDataSource(data);
        RecyclerView list = recycler.toRecycleView();
        list.setAdapter(adapter);
        for (ViewParent p = list.getParent(); p instanceof View; p = p.getParent()) {
            if (p instanceof MQRefreshLayout) {
                refreshLayout = (MQRefreshLayout) p;
                refreshLayout.setOnRefreshListener(() -> {
                    page = 1;
                    listener.onRefresh(this);
                });
                break;
            }
        }
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (hasMore && !loadingMore && adapter.getItemCount() > 0 && !rv.canScrollVertically(1)
                        && (refreshLayout == null || !refreshLayout.isRefreshing())) {
                    loadingMore = true;
                    page++;
                    listener.onLoadMore(MQRefreshManager.this);
                }
            }
        });
    }

    public A getAdapter() {
        return adapter;
    }

    /** The page to request: 1 for the first page / a refresh, the next one inside onLoadMore. */
    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }

    /** Replaces the rows (refresh) or appends them (load-more), and stops the indicators. */
    public void loadData(boolean isRefresh, List items) {
        if (isRefresh) {
            data.clear();
            page = 1;
        }
        if (items != null) data.addAll(items);
        hasMore = items != null && items.size() >= pageSize;
        adapter.notifyDataSetChanged();
        stop();
    }

    /** Stops the indicators; a failed load-more will ask for the same page again. */
    public void error(boolean isRefresh) {
        if (!isRefresh && loadingMore) page--;
        stop();
    }

    private void stop() {
        loadingMore = false;
        if (refreshLayout != null) refreshLayout.setRefreshing(false);
    }
}
