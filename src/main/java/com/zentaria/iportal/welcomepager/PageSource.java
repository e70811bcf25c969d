package com.zentaria.iportal.welcomepager;

public interface PageSource {
    /**
     * 获取子项类型
     *
     * @param position  位置
     * @return 类型
     */
    int getItemType(int position);

    /**
     * 获取子项数量
     *
     * @return count
     */
    int getCount();
}
