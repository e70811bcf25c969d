/*
 * Implements UserDao on LitePal's DataSupport, where each record class maps to its own table and
 * save() writes the object's row.
 */
package com.zentaria.iportal.dao;

import com.zentaria.iportal.bean.UserBaseInfoResult;
import com.zentaria.iportal.bean.VerifyDB;

import org.litepal.crud.DataSupport;

public class UserDaoImpl implements UserDao {
    public UserDaoImpl()  {
        super();
    }

    @Override
    public boolean deleteUserInfo(String userId)  {
        // Removes every UserBaseInfoResult row and reports true only if at least one was deleted,
        // so an already empty table gives false.
        int deleted = DataSupport.deleteAll(UserBaseInfoResult.class);
        boolean result = true;
        if(deleted >= 1) {
            return result;
        }

        return false;
    }

    @Override
    public UserBaseInfoResult getLastUserInfo(String userId)  {
        // findLast returns the row with the highest id, or null when the table is empty.
        return DataSupport.findLast(UserBaseInfoResult.class);
    }

    @Override
    public boolean replaceUserInfo(UserBaseInfoResult userInfo)  {
        // Clearing the table first leaves at most this one row; clearSavedState makes LitePal
        // treat userInfo as unsaved, so save() inserts a fresh row even if the object was saved
        // before.
        DataSupport.deleteAll(UserBaseInfoResult.class);
        userInfo.clearSavedState();
        return userInfo.save();
    }

    @Override
    public boolean saveUserInfo(UserBaseInfoResult userInfo)  {
        return userInfo.save();
    }

    @Override
    public void saveVerifyDb(VerifyDB verifyDb)  {
        verifyDb.save();
    }

    @Override
    public VerifyDB getVerifyDb() {
        return DataSupport.findLast(VerifyDB.class);
    }
}
