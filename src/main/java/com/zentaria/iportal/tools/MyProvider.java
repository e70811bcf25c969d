/*
 * FileProvider subclass that adds no behaviour of its own.
 */
package com.zentaria.iportal.tools;

import androidx.core.content.FileProvider;

public class MyProvider extends FileProvider {
}
