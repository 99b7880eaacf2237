/*
 * Adapts a list of GameItemBean objects to grid cells, each showing the bean's image resource and
 * app name. Recycled cells carry their child views in a ViewHolder stored as the view tag, so
 * findViewById runs only when a new cell is inflated. The list is held by reference, so getCount
 * and getView reflect its current contents.
 */
package com.syteza.legion.ui.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteza.legion.R;
import com.syteza.legion.bean.GameItemBean;

import java.util.List;

/**
 * 游戏设置 Adapter
 */
public class GridViewAdapter extends BaseAdapter {
    public Context context;
    public List<GameItemBean> data;

    public GridViewAdapter(Context context, List<GameItemBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position also serves as the item id, so ids stay stable only while the list order is
        // unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // With a null parent, layout params declared on the item's root element are not
            // applied by the grid.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.gridview_item, null);
            viewHolder.itemImg = (ImageView) convertView.findViewById(R.id.img_view);
            viewHolder.itemTxt = (TextView) convertView.findViewById(R.id.item_explain);
            convertView.setTag(viewHolder);
        } else {
            // The tag was set when the cell was first inflated, so recycled cells skip the view
            // lookups.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Image and text are set for new and recycled cells alike, so a recycled cell never keeps
        // the previous item's content.
        GameItemBean gameItemBean = data.get(position);
        viewHolder.itemImg.setImageResource(gameItemBean.itemImageResId);
        viewHolder.itemTxt.setText(gameItemBean.appName);

        return convertView;
    }

    public static class ViewHolder {
        public ImageView itemImg;
        public TextView itemTxt;
    }
}
