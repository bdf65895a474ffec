/*
 * Keeps the signed-in user and the baby list in a singleton, loaded from LitePal tables when the
 * instance is first created. They are written back only when a setter is called with save true.
 * Readers never get null: a missing user becomes a fresh UserBean and a missing list becomes an
 * empty list. Database failures are logged and swallowed, so memory can differ from storage after
 * a failed save.
 */
package com.torlanex.ibaby.common.utils;

import com.torlanex.ibaby.model.BabyInfo;
import com.torlanex.ibaby.model.entity.UserBean;

import org.litepal.crud.DataSupport;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录用户信息帮助类：当前登录用户和宝贝列表。
 * 内存中保存一份，需要时写入本地数据库（LitePal），下次启动时从数据库读出。
 */
public class UserInfoHelper {

    /**
     * SharedPreferences 文件名（所有用户共用一个文件，启动时在登录前就要读取）
     */
    private static final String SHARED_PREFERENCES_FILE_NAME = "ibaby_config";

    private static UserInfoHelper instance;

    private UserBean userBean;
    private List<BabyInfo> babyInfoList;

    private UserInfoHelper() {
        // Loading in the constructor means the first getInstance call reads the database on the
        // calling thread.
        loadFromDatabase();
    }

    public static synchronized UserInfoHelper getInstance() {
        if (instance == null) {
            instance = new UserInfoHelper();
        }
        return instance;
    }

    /**
     * 从数据库读取上次登录的用户和宝贝列表
     */
    private void loadFromDatabase() {
        try {
            List<UserBean> users = DataSupport.order("id").find(UserBean.class);
            if (users != null && users.size() > 0) {
                // Rows are ordered by id, so the last one is the most recently saved user.
                userBean = users.get(users.size() - 1);
            }
            List<BabyInfo> babies = DataSupport.order("id").find(BabyInfo.class);
            if (babies != null) {
                babyInfoList = new ArrayList<BabyInfo>(babies);
            }
        } catch (Exception e) {
            MyUtils.LogTrace("读取用户信息报错. message : " + e.getMessage());
        }
    }

    /**
     * 当前登录用户，未登录时返回一个空的用户（各字段为 null）
     */
    public UserBean getUserBean() {
        if (userBean == null) {
            // A new object is made on each call, so setting fields on it while no user is set
            // changes nothing held here.
            return new UserBean();
        }
        return userBean;
    }

    /**
     * 设置登录用户
     *
     * @param userBean 用户
     * @param save     是否保存到数据库
     */
    public void setUserBean(UserBean userBean, boolean save) {
        this.userBean = userBean;
        if (save && userBean != null) {
            try {
                // Clearing the table first keeps at most one stored user; with save true and a
                // null user, memory is cleared but the stored row stays and is reloaded on the
                // next start.
                DataSupport.deleteAll(UserBean.class);
                userBean.save();
            } catch (Exception e) {
                MyUtils.LogTrace("保存用户信息报错. message : " + e.getMessage());
            }
        }
    }

    public String getSessionId() {
        return getUserBean().getSessionId();
    }

    public String getUserId() {
        return getUserBean().getUserId();
    }

    /**
     * 宝贝列表，没有时返回空列表
     */
    public List<BabyInfo> getBabyInfoList() {
        if (babyInfoList == null) {
            babyInfoList = new ArrayList<BabyInfo>();
        }
        // The live list is returned, so edits made by callers change the held list.
        return babyInfoList;
    }

    /**
     * 设置宝贝列表
     *
     * @param list 宝贝列表
     * @param save 是否保存到数据库
     */
    public void setBabyInfoList(List<BabyInfo> list, boolean save) {
        this.babyInfoList = list == null ? new ArrayList<BabyInfo>() : list;
        if (save) {
            try {
                DataSupport.deleteAll(BabyInfo.class);
                for (BabyInfo babyInfo : this.babyInfoList) {
                    babyInfo.save();
                }
            } catch (Exception e) {
                MyUtils.LogTrace("保存宝贝列表报错. message : " + e.getMessage());
            }
        }
    }

    /**
     * 按宝贝id更新列表中的一个宝贝
     *
     * @param babyInfo 修改后的宝贝信息
     * @param save     是否保存到数据库
     */
    public void setBabyInfoByID(BabyInfo babyInfo, boolean save) {
        if (babyInfo == null) {
            return;
        }
        List<BabyInfo> list = getBabyInfoList();
        for (int i = 0; i < list.size(); i++) {
            String id = list.get(i).getStudentId();
            // Only the first entry with the same non-null studentId is replaced; with no match,
            // the in-memory list is unchanged while save still writes the row.
            if (id != null && id.equals(babyInfo.getStudentId())) {
                list.set(i, babyInfo);
                break;
            }
        }
        if (save) {
            try {
                // LitePal updates rows whose studentId matches, or inserts a row if none do.
                babyInfo.saveOrUpdate("studentId = ?", babyInfo.getStudentId());
            } catch (Exception e) {
                MyUtils.LogTrace("保存宝贝信息报错. message : " + e.getMessage());
            }
        }
    }

    /**
     * SharedPreferences 文件名
     */
    public String getSharedPreferencesFileName() {
        return SHARED_PREFERENCES_FILE_NAME;
    }
}
