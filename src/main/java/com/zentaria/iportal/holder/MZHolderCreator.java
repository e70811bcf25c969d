package com.zentaria.iportal.holder;

/**
 * 创建VH类型的接口
 */
public interface MZHolderCreator<VH extends MZViewHolder> {
    /**
     * 创建一个VH类型
     *
     */
    VH createViewHolder();
}
