package com.zentaria.iportal.dao;

import com.zentaria.iportal.bean.UserBaseInfoResult;

import org.litepal.crud.DataSupport;

/**
 * The signed-in user's base info in the local database (the LitePal table of
 * UserBaseInfoResult that UserDaoImpl also uses). One row per employee number.
 */
public class IportalDBHelper {

    private final UserDao userDao = new UserDaoImpl();

    /** The stored info of the employee, or null when none is stored. */
    public UserBaseInfoResult queryUserBaseInfoById(String empNo) {
        if (empNo == null || empNo.length() == 0) {
            return null;
        }
        UserBaseInfoResult found = null;
        for (UserBaseInfoResult info : DataSupport.findAll(UserBaseInfoResult.class)) {
            if (empNo.equals(info.getEmpNo())) {
                found = info;
            }
        }
        return found;
    }

    public boolean insertUserBaseInfo(UserBaseInfoResult info) {
        if (info == null) {
            return false;
        }
        deleteUserBaseInfo(info.getEmpNo());
        info.clearSavedState();
        return userDao.saveUserInfo(info);
    }

    /** Replaces the stored row of the same employee with this info. */
    public boolean updateUserBaseInfo(UserBaseInfoResult info) {
        return insertUserBaseInfo(info);
    }

    /** Removes the employee's row; an empty number removes every stored user. */
    public void deleteUserBaseInfo(String empNo) {
        if (empNo == null || empNo.length() == 0) {
            userDao.deleteUserInfo(empNo);
        } else {
            DataSupport.deleteAll(UserBaseInfoResult.class, "empNo = ?", empNo);
        }
    }
}
