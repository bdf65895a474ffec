/*
 * Describes one dish of a meal as an id and a name, both strings. toString prints the raw fields,
 * so a missing one appears as null there although its getter gives an empty string.
 */
package com.torlanex.ibaby.view.recipe.response;

/**
 * 餐点里的一道菜。Getters never return null.
 */
public class Menu_SC {

    private String menuId;      // 菜ID
    private String menuName;    // 菜名

    public String getMenuId() {
        return menuId == null ? "" : menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public String getMenuName() {
        return menuName == null ? "" : menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    @Override
    public String toString() {
        return "Menu_SC{" +
                "menuId='" + menuId + '\'' +
                ", menuName='" + menuName + '\'' +
                '}';
    }
}
