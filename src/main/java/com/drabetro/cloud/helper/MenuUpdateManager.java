/*
 * Tracks which menus with submenus have changed between the stored menu layout and a newly fetched
 * one, so a per-menu update marker can be shown and later cleared. init loads the stored indicator
 * and splash menu from AppData and resets the in-memory state. Before init, the stored entities
 * are null and both compare methods return without recording anything. compareSplashMenu fills
 * updateFlags per menu id, and onIndicatorChanged sets one global flag. Both compare child lists
 * by site id and menu id. hasUpdate combines these flags with a value persisted through XmlUtils
 * under "<menuid>_indicator_update", and clearUpdateFlag resets both.
 */
package com.drabetro.cloud.helper;

import android.content.Context;

import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.entities.IndicatorEntity;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.entities.SplashMenuEntity;
import com.cmstopcloud.librarys.utils.XmlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MenuUpdateManager {
    private static MenuUpdateManager instance;

    private IndicatorEntity indicatorEntity;
    private SplashMenuEntity splashMenuEntity;
    /**
     * Maps each menu id to whether its submenu differs from the stored one. Menus missing from the
     * new layout get no entry and read as unchanged.
     */
    private HashMap<Integer, Boolean> updateFlags;
    /**
     * While true, hasUpdate reports every menu with a submenu as updated, and compareSplashMenu
     * skips comparing. It is reset by init, or by a later onIndicatorChanged whose children match.
     */
    private boolean indicatorChanged = false;

    public static MenuUpdateManager getInstance() {
        if (instance == null) {
            instance = new MenuUpdateManager();
        }
        return instance;
    }

    public void init(Context context) {
        indicatorEntity = AppData.getInstance().getSubEntity(context);
        splashMenuEntity = AppData.getInstance().getSplashMenuEntity(context);
        updateFlags = new HashMap<>();
        indicatorChanged = false;
    }

    /**
     * Returns false for menus without a submenu. For all others it returns true while
     * indicatorChanged holds; otherwise it returns true if the in-memory flag or the persisted key
     * is set. Example: menu 12 flagged true saves 12_indicator_update=true, so after init clears
     * updateFlags the stored key still reports an update until clearUpdateFlag(12).
     */
    public boolean hasUpdate(MenuEntity menu, Context context) {
        boolean hasChange = false;
        if (menu == null || !menu.isHaschild() || menu.getSubmenu() == null) {
            return false;
        }
        if (indicatorChanged) {
            return true;
        }
        Boolean changed = updateFlags == null ? null : updateFlags.get(menu.getMenuid());
        if (changed == null) {
            changed = false;
        }
        if (changed) {
            XmlUtils.getInstance(context).saveKey(menu.getMenuid() + "_indicator_update", true);
        }
        if (changed || XmlUtils.getInstance(context).getKeyBooleanValue(menu.getMenuid() + "_indicator_update", false)) {
            hasChange = true;
        }

        return hasChange;
    }

    public void compareSplashMenu(SplashMenuEntity newMenu) {
        if (splashMenuEntity == null || newMenu == null || indicatorChanged) {
            return;
        }
        HashMap<Integer, List<MenuChildEntity>> oldMap = buildSubmenuMap(splashMenuEntity);
        HashMap<Integer, List<MenuChildEntity>> newMap = buildSubmenuMap(newMenu);
        // Only menus in the new layout are visited. A menu missing from the old layout gets a null
        // old list, which sameChildren treats as changed.
        for (Integer menuId : newMap.keySet()) {
            List<MenuChildEntity> oldChildren = oldMap.get(menuId);
            List<MenuChildEntity> newChildren = newMap.get(menuId);
            if (sameChildren(oldChildren, newChildren)) {
                updateFlags.put(menuId, false);
            } else {
                updateFlags.put(menuId, true);
            }
        }
    }

    public void onIndicatorChanged(IndicatorEntity newEntity) {
        if (indicatorEntity == null || newEntity == null) {
            return;
        }
        List<MenuChildEntity> oldChildren = collectChildren(indicatorEntity);
        List<MenuChildEntity> newChildren = collectChildren(newEntity);
        // Recomputed on every call, so a later indicator that matches the stored one clears the
        // flag again.
        indicatorChanged = !sameChildren(oldChildren, newChildren);
    }

    public void clearUpdateFlag(MenuEntity menu, Context context) {
        if (menu == null || !menu.isHaschild() || menu.getSubmenu() == null) {
            return;
        }
        if (updateFlags != null) {
            updateFlags.put(menu.getMenuid(), false);
        }
        // The persisted key is cleared even when updateFlags is still null.
        XmlUtils.getInstance(context).saveKey(menu.getMenuid() + "_indicator_update", false);
    }

    private HashMap<Integer, List<MenuChildEntity>> buildSubmenuMap(SplashMenuEntity entity) {
        HashMap<Integer, List<MenuChildEntity>> map = new HashMap<>();
        if (entity == null || entity.getMenu() == null) {
            return map;
        }
        for (MenuEntity menu : entity.getMenu()) {
            if (menu.isHaschild() && menu.getSubmenu() != null) {
                map.put(menu.getMenuid(), menu.getSubmenu());
            }
        }
        return map;
    }

    private List<MenuChildEntity> collectChildren(IndicatorEntity entity) {
        List<MenuChildEntity> result = new ArrayList<>();
        if (entity == null) {
            return result;
        }
        // Recommend children come first, followed by each indicator's children, flattened into one
        // list for comparison.
        if (entity.getRecommend() != null) {
            result.addAll(entity.getRecommend());
        }
        if (entity.getList() != null) {
            for (IndicatorEntity.Indicator indicator : entity.getList()) {
                result.addAll(indicator.getChildren());
            }
        }
        return result;
    }

    /**
     * The comparison ignores order. Lists count as equal when they have the same size and each old
     * child has some new child with the same site id and menu id. Duplicates are not counted, so
     * old [A, A] and new [A, B] compare equal. A null old list always counts as changed.
     */
    private boolean sameChildren(List<MenuChildEntity> oldList, List<MenuChildEntity> newList) {
        if (oldList == null) {
            return false;
        }
        if (oldList.size() != newList.size()) {
            return false;
        }
        for (MenuChildEntity item : oldList) {
            boolean match = false;
            for (MenuChildEntity next : newList) {
                if (isSameChild(item, next)) {
                    match = true;
                }
            }
            if (!match) {
                return false;
            }
        }
        return true;
    }

    private boolean isSameChild(MenuChildEntity item, MenuChildEntity next) {
        return item.getSiteid() == next.getSiteid() && item.getMenuid() == next.getMenuid();
    }
}
