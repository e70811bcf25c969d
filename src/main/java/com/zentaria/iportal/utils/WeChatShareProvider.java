package com.zentaria.iportal.utils;

import androidx.core.content.FileProvider;

/**
 * 继承FileProvider自定义ContentProvider
 */
public class WeChatShareProvider extends FileProvider {

}
