/*
 * Plain holder for one home-menu icon: display name, menu number, icon reference and red-dot
 * status, all strings set together by the only constructor.
 */
package com.torlanex.ibaby.view.find;

/**
 * 首页菜单图标: 名称, 菜单编号, 图标 (数字为本地资源id, 否则为图片地址), code 为红点状态 ("1" 显示红点)
 */
public class MainIbabyIconBean {

    private String name;
    private String menuId;
    private String icon;
    private String code;

    /**
     * Argument order is name, menuId, icon, code; all four are strings, so a swapped pair still
     * compiles.
     */
    public MainIbabyIconBean(String name, String menuId, String icon, String code) {
        this.name = name;
        this.menuId = menuId;
        this.icon = icon;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

}
