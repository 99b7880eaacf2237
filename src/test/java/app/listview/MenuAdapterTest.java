/*
 * Checks how MenuAdapter flattens a MenuBuilder into rows, first at the top level and then after a
 * submenu row is expanded, with row ids taken from the menu item ids.
 */
package app.listview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.SubMenu;

import common.ui.widget.menu.MenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuAdapterTest {

    /** Top-level rows first; opening the submenu row lists its header and children. */
    @Test
    public void submenuRowOpensIntoHeaderAndChildren() {
        Context context = RuntimeEnvironment.getApplication();
        MenuBuilder menu = new MenuBuilder(context);
        menu.add(0, 1, 0, "Copy");
        menu.add(0, 2, 0, "Hidden").setVisible(false);
        SubMenu share = menu.addSubMenu(0, 3, 0, "Share");
        share.add(0, 31, 0, "Mail");
        share.add(0, 32, 0, "Message");

        MenuAdapter adapter = new MenuAdapter(context, android.R.layout.simple_list_item_1);
        adapter.setMenu(menu);
        // Copy and Share; the item made invisible is not counted.
        assertEquals(2, adapter.getCount());
        // Row 0 is Copy, a plain item, so it does not expand.
        assertFalse(adapter.expandSubMenu(0));
        assertTrue(adapter.expandSubMenu(1));
        assertEquals(3, adapter.getCount());
        // The header row carries the submenu's id 3, followed by children 31 and 32.
        assertEquals(3, adapter.getItemId(0));
        assertEquals(32, adapter.getItemId(2));
    }
}
