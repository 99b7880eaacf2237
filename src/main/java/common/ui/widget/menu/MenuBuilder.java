package common.ui.widget.menu;

import android.content.Context;
import android.view.MenuItem;
import android.view.SubMenu;

/**
 * The menu the float menu fills and shows: AppCompat's menu plus addItem, which puts an item of
 * another menu into this one.
 */
public class MenuBuilder extends androidx.appcompat.view.menu.MenuBuilder {

    public MenuBuilder(Context context) {
        super(context);
    }

    /**
     * Adds an entry with the item's group, id, order, title, icon and state; an item with a
     * submenu comes in as a submenu holding copies of its items.
     */
    public MenuItem addItem(MenuItem item) {
        MenuItem added;
        if (item.hasSubMenu()) {
            SubMenu subMenu = addSubMenu(item.getGroupId(), item.getItemId(), item.getOrder(), item.getTitle());
            SubMenu source = item.getSubMenu();
            for (int i = 0; i < source.size(); i++) {
                copyState(source.getItem(i), subMenu.add(source.getItem(i).getGroupId(),
                        source.getItem(i).getItemId(), source.getItem(i).getOrder(), source.getItem(i).getTitle()));
            }
            added = subMenu.getItem();
        } else {
            added = add(item.getGroupId(), item.getItemId(), item.getOrder(), item.getTitle());
        }
        copyState(item, added);
        return added;
    }

    public static void copyState(MenuItem from, MenuItem to) {
        to.setIcon(from.getIcon());
        to.setVisible(from.isVisible());
        to.setEnabled(from.isEnabled());
        to.setCheckable(from.isCheckable());
        to.setChecked(from.isChecked());
    }
}
