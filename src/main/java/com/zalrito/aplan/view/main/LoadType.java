/*
 * Maps loader ids to load modes: 0 loads the first page and 1 loads more.
 */
package com.zalrito.aplan.view.main;

public enum LoadType {

	isFirstLoad(0), isLoadMore(1);

	public int value;

	LoadType(int value) {
		this.value = value;
	}

	public static LoadType fromValue(int value) {
		LoadType[] values = LoadType.values();
		for (LoadType loadType : values) {
			if (loadType.value == value) {
				return loadType;
			}
		}

		// Any other id, for example 5, falls back to isFirstLoad.
		return LoadType.isFirstLoad;
	}
}
