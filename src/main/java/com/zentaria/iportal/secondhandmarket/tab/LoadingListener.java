/*
 * Callback taking one flag that reports whether loading is in progress.
 */
package com.zentaria.iportal.secondhandmarket.tab;

public interface LoadingListener {

    void setLoading(boolean isLoading);
}
