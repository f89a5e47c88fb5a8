/*
 * Plain data for one image folder: its directory path, a name field that GroupListAdapter loads as
 * the folder's cover image path, and an image count set by ImageRepository.updateFolderCounts.
 */
package com.zalrito.aplan.view.components.selectedimage.model;

/**
 * @文件名 : FolderInfo
 * @功能描述 : 包含图片的文件夹信息
 */
public final class FolderInfo {
    private String name;
    private String dirPath;
    private int count;

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDirPath() {
        return dirPath;
    }

    public void setDirPath(String dirPath) {
        this.dirPath = dirPath;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
