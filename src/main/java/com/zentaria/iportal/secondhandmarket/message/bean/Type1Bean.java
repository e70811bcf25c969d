/*
 * A Serializable holder for one public group name, which the constructor sets.
 */
package com.zentaria.iportal.secondhandmarket.message.bean;

import java.io.Serializable;

public class Type1Bean implements Serializable {

    public String name;//集合名字

    public Type1Bean(String name) {
        this.name = name;
    }
}
