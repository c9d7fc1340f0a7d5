/*
 * Base row holder that builds its view in the constructor, tags the view with itself so a holder
 * can be recovered from a row, and rebinds whenever setData is called.
 */
package library.ui.holder;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;

import library.download.AppUtils;

public abstract class ItemViewHolder<Data> {
    public final String className = getClass().getSimpleName();
    protected View itemView;
    protected Data data;
    protected int position;

    protected abstract View createView();

    public ItemViewHolder() {
        // Runs before any subclass field initializer or constructor body, so createView must not
        // depend on subclass state.
        itemView = createView();
        itemView.setTag(this);
    }

    public View getItemView() {
        return itemView;
    }

    protected static <T extends ViewDataBinding> T inflateBinding(int id) {
        return DataBindingUtil.inflate(LayoutInflater.from(AppUtils.getContext()), id, null, false);
    }

    public void setData(Data data) {
        this.data = data;
        bindData();
    }

    public abstract void bindData();

    public void recycle() {
    }

    public Data getData() {
        return this.data;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
