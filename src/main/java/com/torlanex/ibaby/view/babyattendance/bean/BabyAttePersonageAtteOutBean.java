/*
 * Group header of the expandable month statistics list, holding a name and a count as text whose
 * getters turn null into an empty string. It reports item type 0 and level 0 so the adapter treats
 * it as a top-level row of that type.
 */
package com.torlanex.ibaby.view.babyattendance.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 月统计的一级分组（出勤、缺勤），子项为 BabyAttePersonageAtteInBean。
 */
public class BabyAttePersonageAtteOutBean extends AbstractExpandableItem<BabyAttePersonageAtteInBean> implements MultiItemEntity {

    private String typeName;//分组名称
    private String count;//分组统计，如 "3天"

    public BabyAttePersonageAtteOutBean(String typeName, String count) {
        this.typeName = typeName;
        this.count = count;
    }

    public String getTypeName() {
        return typeName == null ? "" : typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getCount() {
        return count == null ? "" : count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    /**
     * Type 0 matches BabyAttePersonageMonthStatisticsAdapter.TYPE_LEVEL_0.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        // Level 0 places the header at the top of the tree, above its BabyAttePersonageAtteInBean
        // children.
        return 0;
    }
}
