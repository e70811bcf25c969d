package com.l.c.viewholder;

/**
 * 视图持有者创建工厂
 *
 */

public interface ViewHolderFactory<VH extends ItemRenderer> {
    /**
     * 创建此项渲染器View的工厂方法
     * @return ItemRenderer
     */
    VH createViewHolder();
}
