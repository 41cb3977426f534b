// Stand-in for the m.query library, written for this project: RecyclerView adapter that inflates
// onLayout(), creates the holder through its (MQElement) constructor, binds it, and calls onBind.
package m.query.main.optimize;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public abstract class MQRecyclerViewAdapter<VH extends MQRecyclerViewAdapter.MQRecyclerViewHolder, T>
        extends RecyclerView.Adapter<VH> {

    public interface OnItemClickListener<T> {
        void onItemClick(int position, T item);
    }

    public static class MQRecyclerViewHolder extends RecyclerView.ViewHolder {
        int boundPosition;

        public MQRecyclerViewHolder(MQElement root) {
            super(root.toView());
        }
    }

    protected MQManager $;
    private List<T> dataSource = new ArrayList<>();
    private OnItemClickListener<T> onItemClickListener;

    public MQRecyclerViewAdapter(MQManager $) {
        this.$ = $;
    }

    public abstract int onLayout();

    public abstract void onBind(VH holder, int position, T item);

    public void setDataSource(List<T> dataSource) {
        this.dataSource = dataSource;
    }

    public List<T> getDataSource() {
        return dataSource;
    }

    /** The position of the item the holder shows (valid inside onBind). */
    public int getRealPosition(VH holder) {
        return holder.boundPosition;
    }

    /** Clicks on a row's root view are reported to listener (wired for rows bound after this call). */
    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        onItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return dataSource == null ? 0 : dataSource.size();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(onLayout(), parent, false);
        try {
            Constructor<VH> ctor = holderClass().getDeclaredConstructor(MQElement.class);
            ctor.setAccessible(true);
            VH holder = ctor.newInstance($.element(root));
            MQBinderManager.bind($, holder, root);
            return holder;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onBindViewHolder(final VH holder, int position) {
        holder.boundPosition = position;
        onBind(holder, position, dataSource.get(position));
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> {
                int p = holder.getAdapterPosition();
                if (p != RecyclerView.NO_POSITION && onItemClickListener != null) {
                    onItemClickListener.onItemClick(p, dataSource.get(p));
                }
            });
        }
    }

    /** VH: the first type argument given to MQRecyclerViewAdapter by the subclass chain. */
    @SuppressWarnings("unchecked")
    private Class<VH> holderClass() {
        for (Class<?> c = getClass(); c != null; c = c.getSuperclass()) {
            Type t = c.getGenericSuperclass();
            if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == MQRecyclerViewAdapter.class) {
                return (Class<VH>) ((ParameterizedType) t).getActualTypeArguments()[0];
            }
        }
        throw new IllegalStateException("no view holder type for " + getClass());
    }
}
