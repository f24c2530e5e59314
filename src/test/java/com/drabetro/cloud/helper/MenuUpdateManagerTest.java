/*
 * Exercises the menu badge kept by MenuUpdateManager. A cached menu or column list is first saved
 * in preferences, then init is called with the same context, and the fetched data is handed to
 * compareSplashMenu or onIndicatorChanged. hasUpdate and clearUpdateFlag read and reset each
 * menu's mark. Menus and columns are built from JSON with FastJsonTools, so each case here is a
 * small edit between two JSON strings.
 */
package com.drabetro.cloud.helper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.cmstopcloud.librarys.utils.FastJsonTools;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.entities.IndicatorEntity;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.entities.SplashMenuEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The menu badge: a menu is marked when its submenus differ between the cached and the new menus
 * (order aside), the mark lasts until cleared, and a changed column list marks every menu.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuUpdateManagerTest {
    /**
     * Menu 1 has submenus 11 and 12, menu 2 has only 21, and menu 3 has no submenus.
     */
    static final String CACHED = "{\"menu\":[{\"menuid\":1,\"haschild\":true,\"submenu\":[{\"siteid\":1,\"menuid\":11},{\"siteid\":1,\"menuid\":12}]},"
            + "{\"menuid\":2,\"haschild\":true,\"submenu\":[{\"siteid\":1,\"menuid\":21}]},{\"menuid\":3}]}";
    /**
     * Against CACHED: menu 1 lists the same submenus in reverse order, menu 2 swaps 21 for 22, and
     * menu 3 is unchanged.
     */
    static final String FETCHED = "{\"menu\":[{\"menuid\":1,\"haschild\":true,\"submenu\":[{\"siteid\":1,\"menuid\":12},{\"siteid\":1,\"menuid\":11}]},"
            + "{\"menuid\":2,\"haschild\":true,\"submenu\":[{\"siteid\":1,\"menuid\":22}]},{\"menuid\":3}]}";
    /**
     * Column 11 is under recommend and column 12 is in a group's children; every column is a
     * siteid and menuid pair.
     */
    static final String COLUMNS = "{\"recommend\":[{\"siteid\":1,\"menuid\":11}],\"list\":[{\"children\":[{\"siteid\":1,\"menuid\":12}]}]}";

    @Test
    public void aMenuWhoseSubmenusChangedIsMarkedUntilCleared() {
        Context context = RuntimeEnvironment.getApplication();
        // Saved before init, so the manager starts from these menus as the cached ones.
        XmlUtils.getInstance(context).saveKey(AppData.SPLASH_MENU, CACHED);
        MenuUpdateManager manager = MenuUpdateManager.getInstance();
        manager.init(context);
        SplashMenuEntity fetched = FastJsonTools.createJsonBean(FETCHED, SplashMenuEntity.class);
        manager.compareSplashMenu(fetched);
        MenuEntity reordered = fetched.getMenu().get(0), changed = fetched.getMenu().get(1), plain = fetched.getMenu().get(2);
        // Only the order of 11 and 12 differs, which is not a change.
        assertFalse(manager.hasUpdate(reordered, context));
        // 21 replaced by 22 is a change, so menu 2 is marked.
        assertTrue(manager.hasUpdate(changed, context));
        // Menu 3 has no submenus on either side and stays unmarked.
        assertFalse(manager.hasUpdate(plain, context));

        manager.init(context); // a restart keeps the mark
        assertTrue(manager.hasUpdate(changed, context));
        // Clearing removes the mark that survived the restart above.
        manager.clearUpdateFlag(changed, context);
        assertFalse(manager.hasUpdate(changed, context));

        manager.compareSplashMenu(fetched); // marked again in this run, then opened
        // A mark set again during this run is removed by the same clear.
        manager.clearUpdateFlag(changed, context);
        assertFalse(manager.hasUpdate(changed, context));
    }

    @Test
    public void aChangedColumnListMarksEveryMenuWithSubmenus() {
        Context context = RuntimeEnvironment.getApplication();
        // Stored as the cached column list that the change callback is compared against.
        XmlUtils.getInstance(context).saveKey(AppData.SUB_INDICATOR, COLUMNS);
        MenuUpdateManager manager = MenuUpdateManager.getInstance();
        manager.init(context);
        // Parsed only to have MenuEntity objects to query; these menus are never compared.
        SplashMenuEntity menus = FastJsonTools.createJsonBean(CACHED, SplashMenuEntity.class);
        // the same columns, moved between groups, are no change
        manager.onIndicatorChanged(FastJsonTools.createJsonBean(
                "{\"list\":[{\"children\":[{\"siteid\":1,\"menuid\":12},{\"siteid\":1,\"menuid\":11}]}]}", IndicatorEntity.class));
        // Columns 11 and 12 now share one group instead of being split between recommend and list;
        // the set is the same, so menu 1 stays unmarked.
        assertFalse(manager.hasUpdate(menus.getMenu().get(0), context));
        // replace swaps the one occurrence of 12 for 13, so one column really changes.
        manager.onIndicatorChanged(FastJsonTools.createJsonBean(COLUMNS.replace("12", "13"), IndicatorEntity.class));
        // Menu 1 has submenus and is marked by the column change, while menu 3, which has none, is
        // not.
        assertTrue(manager.hasUpdate(menus.getMenu().get(0), context));
        assertFalse(manager.hasUpdate(menus.getMenu().get(2), context));
    }
}
