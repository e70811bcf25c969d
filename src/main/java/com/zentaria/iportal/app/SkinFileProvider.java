/*
 * Skin loader strategy that looks for skin files by name inside the theme directory.
 */
package com.zentaria.iportal.app;

import android.content.Context;

import java.io.File;

/**
 * 主题文件提供器
 */
public class SkinFileProvider extends skin.support.load.SkinSDCardLoader {

    /**
     * 表示该策略在所有策略之后（使用时建议数值大些，以保持所有皮肤策略的统一 ）。
     */
    public static final int LAST_TYPE = 0x7fffffff;

    @Override
    protected String getSkinPath(Context context, String resName) {
            // resName is joined to THEME_DIR as a child path, so "dark.skin" resolves to
            // THEME_DIR/dark.skin, made absolute.
            return new File(AppContants.PathConstants.THEME_DIR,resName).getAbsolutePath();
    }

    /**
     * 表示该策略在所有策略之后（使用时建议数值大些，以保持所有皮肤策略的统一 ）。
     *
     */
    @Override
    public int getType() {
        // LAST_TYPE equals Integer.MAX_VALUE, the largest value an int can hold.
        return LAST_TYPE;
    }

}
