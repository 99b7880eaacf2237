/*
 * Backs a list of menu rows that can open one submenu level. setMenu copies the top-level items
 * into flatMenu, and loadItems turns each visible item of that menu into a MenuItemData row in
 * items. getView draws each row with its title, a submenu arrow and, when allowed, an icon.
 * expandSubMenu replaces flatMenu with the chosen submenu, and refreshItems either rebuilds the
 * top level or, right after an expansion, keeps the submenu rows.
 */
package app.listview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import common.ui.widget.menu.MenuBuilder;

public class MenuAdapter extends BaseAdapter {
    public Context context;
    /**
     * Created only in setMenu, so loadItems, getCount, getItem and getView need setMenu to have
     * run first.
     */
    public ArrayList<MenuItemData> items;
    public MenuBuilder menu;
    /**
     * Source of the rows: a copy of the top level of menu, or after expandSubMenu the submenu's
     * header item followed by its children.
     */
    public MenuBuilder flatMenu;
    public int layoutResId;
    public boolean subMenuExpanded;

    public MenuAdapter(Context context, int i2) {
        this.context = context;
        this.layoutResId = i2;
    }

    public final int itemCount() {
        return this.items.size();
    }

    /**
     * Rebuilds items in place and skips hidden entries, so positions count visible items only:
     * with A, hidden B and C, row 1 is C.
     */
    public final void loadItems(Menu menu, boolean z) {
        this.items.clear();
        for (int i2 = 0; i2 < menu.size(); i2++) {
            MenuItem item = menu.getItem(i2);
            if (item.isVisible()) {
                MenuItemData itemData = new MenuItemData(item.getItemId(), item.getTitle());
                if (item.hasSubMenu()) {
                    itemData.setSubMenu(true);
                }
                itemData.setIcon(item.getIcon());
                itemData.setIconVisible(z);
                this.items.add(itemData);
            }
        }
    }

    /**
     * With no submenu open, rebuilds the top-level rows from menu. With one open, it keeps the
     * rows and only clears the flag, so the next call returns to the top level.
     */
    public void refreshItems() {
        if (!this.subMenuExpanded) {
            this.flatMenu = new MenuBuilder(this.context);
            for (int i2 = 0; i2 < this.menu.size(); i2++) {
                this.flatMenu.addItem(this.menu.getItem(i2));
            }
            loadItems(this.flatMenu, false);
            return;
        }
        this.subMenuExpanded = false;
    }

    /**
     * Copies group, id, order and title into a new item, then its visible, checkable, checked,
     * enabled and icon state; a null result from add is skipped.
     */
    public final void copyMenuItem(Menu menu, MenuItem menuItem) {
        MenuItem add = menu.add(menuItem.getGroupId(), menuItem.getItemId(), menuItem.getOrder(), menuItem.getTitle());
        if (add != null) {
            add.setVisible(menuItem.isVisible());
            add.setCheckable(menuItem.isCheckable());
            add.setChecked(menuItem.isChecked());
            add.setEnabled(menuItem.isEnabled());
            add.setIcon(menuItem.getIcon());
        }
    }

    /**
     * i2 is a row position, not an item id. Returns false with no change while items is null, and
     * returns false with the flag cleared for a row without a submenu.
     */
    public boolean expandSubMenu(int i2) {
        boolean z = false;
        if (this.items != null) {
            MenuItemData itemData = this.items.get(i2);
            if (!itemData.hasSubMenu()) {
                this.subMenuExpanded = false;
            } else {
                // The lookup goes by item id because hidden items take no row, so row positions
                // can differ from menu indexes.
                SubMenu subMenu = this.menu.findItem(itemData.getItemId()).getSubMenu();
                this.flatMenu = new MenuBuilder(this.context);
                // SubMenu.getItem() with no argument is the item that owns the submenu, so it
                // becomes the first row, above the children.
                copyMenuItem(this.flatMenu, subMenu.getItem());
                for (int i3 = 0; i3 < subMenu.size(); i3++) {
                    copyMenuItem(this.flatMenu, subMenu.getItem(i3));
                }
                loadItems(this.flatMenu, true);
                z = true;
                this.subMenuExpanded = true;
            }
        }
        return z;
    }

    public int getCount() {
        return itemCount();
    }

    public Object getItem(int i2) {
        return this.items.get(i2);
    }

    public long getItemId(int i2) {
        return (long) this.items.get(i2).getItemId();
    }

    /**
     * A recycled view brings its holder in its tag, so the child views are looked up only when a
     * row is inflated.
     */
    public View getView(int i2, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(this.layoutResId, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.titleView = (TextView) view.findViewById(16908308);
            viewHolder.iconView = (ImageView) view.findViewById(16908294);
            viewHolder.arrowView = (ImageView) view.findViewById(16908295);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        MenuItemData itemData = this.items.get(i2);
        viewHolder.titleView.setText(itemData.getTitle());
        // A layout without an arrow or icon view gives null here, and that part is then skipped.
        if (viewHolder.arrowView != null) {
            if (itemData.hasSubMenu()) {
                viewHolder.arrowView.setVisibility(0);
            } else {
                viewHolder.arrowView.setVisibility(View.GONE);
            }
        }
        if (viewHolder.iconView != null) {
            // Top-level rows are always loaded with icons off, so only submenu rows can show an
            // icon.
            if (itemData.getIcon() != null && itemData.isIconVisible()) {
                viewHolder.iconView.setImageDrawable(itemData.getIcon());
                viewHolder.iconView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.iconView.setVisibility(View.GONE);
            }
        }
        return view;
    }

    /**
     * Falls back to the position itself while no rows exist.
     */
    public int itemIdAt(int i2) {
        ArrayList<MenuItemData> arrayList = this.items;
        return arrayList != null ? arrayList.get(i2).getItemId() : i2;
    }

    public void setMenu(MenuBuilder menuBuilder) {
        this.menu = menuBuilder;
        this.flatMenu = new MenuBuilder(this.context);
        for (int i2 = 0; i2 < this.menu.size(); i2++) {
            this.flatMenu.addItem(this.menu.getItem(i2));
        }
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        loadItems(this.flatMenu, false);
    }

    public class ViewHolder {
        public ImageView arrowView;
        public ImageView iconView;
        public TextView titleView;

        public ViewHolder() {
        }
    }

    public class MenuItemData {
        public Drawable icon;
        public boolean hasSubMenu;
        public boolean iconVisible;
        public int itemId;
        public CharSequence title;

        public MenuItemData(int i2, CharSequence charSequence) {
            this.itemId = i2;
            this.title = charSequence;
            this.icon = null;
            this.hasSubMenu = false;
            this.iconVisible = false;
        }

        public Drawable getIcon() {
            return this.icon;
        }

        public int getItemId() {
            return this.itemId;
        }

        public CharSequence getTitle() {
            return this.title;
        }

        public boolean hasSubMenu() {
            return this.hasSubMenu;
        }

        public boolean isIconVisible() {
            return this.iconVisible;
        }

        public void setIcon(Drawable drawable) {
            this.icon = drawable;
        }

        public void setIconVisible(boolean z) {
            this.iconVisible = z;
        }

        public void setSubMenu(boolean z) {
            this.hasSubMenu = z;
        }
    }
}
