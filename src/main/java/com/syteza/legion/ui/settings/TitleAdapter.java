/*
 * Renders the settings list. Each row shows a TitleItemBean's icon and text, plus a tip image that
 * is visible only on row 0 while PrefStore holds a non-empty "version". Row 0 gets the Black20
 * background, matching the highlight SettingsActivity paints on click. A ViewHolder stored as the
 * view's tag keeps the looked-up child views across recycling. isEnabled returns true for every
 * row, so all rows accept clicks.
 */
package com.syteza.legion.ui.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.core.PrefStore;

import com.syteza.legion.R;
import com.syteza.legion.bean.TitleItemBean;

import java.util.List;

public class TitleAdapter extends BaseAdapter {

    public List<TitleItemBean> mList;
    public LayoutInflater mInflater;


    public TitleAdapter(Context context, List<TitleItemBean> list) {
        mList = list;
        mInflater = LayoutInflater.from(context);
        // The context is kept for the ContextCompat color lookups in getView; assigning a field
        // declared lower in the class works the same here.
        mContext = context;
    }

    public int mSelect = 0;

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public Context mContext;

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.list_item, null);
            // On first inflation only row 0 gets the highlight, and other new rows keep the
            // layout's own background.
            if (position == 0) {
                convertView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.Black20));
            }
            holder.itemImage = (ImageView) convertView
                    .findViewById(R.id.item_image);
            holder.itemText = (TextView) convertView.findViewById(R.id.item_text);
           holder.imageTip = (ImageView) convertView
                   .findViewById(R.id.image_top);
            // PrefStore is read on each getView call, so the tip follows the stored version
            // whenever the list redraws.
            String version = PrefStore.getInstance().getString("version", "");

            if (position == 0 && !TextUtils.isEmpty(version)) {
                holder.imageTip.setVisibility(View.VISIBLE);
            } else {
                holder.imageTip.setVisibility(View.INVISIBLE);

            }
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
            // A recycled view may have been row 0 before, so the background is set on both
            // branches to keep a stale highlight from showing on another row.
            if (position == 0) {
                convertView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.Black20));
            } else {
                convertView.setBackgroundColor(Color.TRANSPARENT);
            }
            // The tip view is looked up again even though the holder already holds it from the
            // first inflation.
            holder.imageTip = (ImageView) convertView
                    .findViewById(R.id.image_top);

            String version = PrefStore.getInstance().getString("version", "");

            if (position == 0 && !TextUtils.isEmpty(version)) {
                holder.imageTip.setVisibility(View.VISIBLE);
            } else {
                holder.imageTip.setVisibility(View.INVISIBLE);

            }

        }

        // Icon and text are set for new and recycled rows alike, after the holder has been
        // resolved.
        TitleItemBean titleItemBean = mList.get(position);
        holder.itemImage.setImageResource(titleItemBean.itemImageResId);
        holder.itemText.setText(titleItemBean.itemText);


        return convertView;

    }

    public class ViewHolder {
        public ImageView itemImage;
        public TextView itemText;
        public ImageView imageTip;

    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }
}
