/*
 * Result passed to RouteApi callbacks; status starts at 1, meaning failure until set to 0.
 */
package com.evvavio.service;

import java.util.List;

public class RouteResponse {
    /**
     * 0 成功，其他为失败
     */
    public int status = 1;
    public String errorMessage;
    public int requestType;
    // Response Json
    public Object data;
    public List<RouteSegment> routes;
}
