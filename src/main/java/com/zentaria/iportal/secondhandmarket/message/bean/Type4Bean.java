/*
 * Builds its name by putting the level and a dash in front of the default label, because the field
 * initializer runs before the constructor body; level 4 gives "4-" followed by that label.
 */
package com.zentaria.iportal.secondhandmarket.message.bean;

import java.io.Serializable;

public class Type4Bean implements Serializable {
    public String name = "四级菜单";

    public Type4Bean(int level) {
        this.name = level + "-" + name;
    }
}
