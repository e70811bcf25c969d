/*
 * One static, publicly reassignable HashMap that any code can read or write.
 */
package com.zentaria.iportal.iddfacelibrary.bean;

import java.util.HashMap;
import java.util.Map;

public class LargeDataSafeStorage {

    public static Map<String,Object> map = new HashMap<>();
}
