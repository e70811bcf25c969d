/*
 * Declares the callbacks that report when building auto-checking starts, and the buildings it
 * found.
 */
package com.evvavio.api;

import com.evvavio.service.DXBuildingInfo;

import java.util.List;

public interface BuildingAutoCheckListener {
	public void OnBuildingAutoCheckStarted();
	public void OnBuildingAutoCheckFinished(List<DXBuildingInfo> infoList);
}
