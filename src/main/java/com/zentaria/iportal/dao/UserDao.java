/*
 * Contract for saving, replacing, deleting and reading back UserBaseInfoResult records, and for
 * saving and reading a VerifyDB record.
 */
package com.zentaria.iportal.dao;

import com.zentaria.iportal.bean.UserBaseInfoResult;
import com.zentaria.iportal.bean.VerifyDB;

public interface UserDao
{
    boolean deleteUserInfo(String userId);

    UserBaseInfoResult getLastUserInfo(String userId);

    boolean replaceUserInfo(UserBaseInfoResult userInfo);

    VerifyDB getVerifyDb();

    boolean saveUserInfo(UserBaseInfoResult userInfo);

    void saveVerifyDb(VerifyDB verifyDb);
}
