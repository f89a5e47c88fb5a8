/*
 * Static, process-wide store for the image picker: images grouped by folder path, a flat list of
 * every image, folder records, a selected list and a selected map keyed by integer. addImage fills
 * both the per-folder map and the flat list, and addFolder records folders. updateFolderCounts
 * then copies each folder's image count into the matching FolderInfo, so it needs both to be
 * filled first. The getters return the live collections, so any change a caller makes acts on the
 * shared state.
 */
package com.zalrito.aplan.view.components.selectedimage.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * @文件名 : ImageRepository
 * @功能描述 : 图片数据仓库.
 */
public final class ImageRepository {
    /**
     * Keyed by directory path; each folder's list is created when its first image is added.
     */
    static HashMap<String, List<ImageItem>> imagesByFolder = new HashMap<>();
    static ArrayList<FolderInfo> folders = new ArrayList<>();
    static ArrayList<ImageItem> allImages = new ArrayList<>();
    static ArrayList<ImageItem> selectedImages = new ArrayList<>();
    /**
     * A LinkedHashMap keeps entries in insertion order when iterated.
     */
    static LinkedHashMap<Integer, ImageItem> selectedMap = new LinkedHashMap<>();

    public static LinkedHashMap<Integer, ImageItem> getSelectedMap() {
        return selectedMap;
    }

    public static HashMap<String, List<ImageItem>> getImagesByFolder() {
        return imagesByFolder;
    }

    public static ArrayList<FolderInfo> getFolders() {
        return folders;
    }

    public static ArrayList<ImageItem> getAllImages() {
        return allImages;
    }

    public static ArrayList<ImageItem> getSelectedImages() {
        return selectedImages;
    }

    public static boolean containsFolder(String path) {
        return imagesByFolder.containsKey(path);
    }

    public static void addSelected(ImageItem ii) {
        selectedImages.add(ii);
    }

    public static void addFolder(FolderInfo fi) {
        ImageRepository.folders.add(fi);
    }

    public static void addImage(String dirPath, ImageItem ii) {
        List<ImageItem> list = imagesByFolder.get(dirPath);
        if (list == null) {
            list = new ArrayList<>();
            imagesByFolder.put(dirPath, list);
        }
        list.add(ii);
        allImages.add(ii);
    }

    /**
     * Each path key is compared with every folder's dirPath, so a folder with no images keeps its
     * old count. For example, three images added under /a give the FolderInfo for /a a count of 3.
     */
    public static void updateFolderCounts() {
        for (String key : imagesByFolder.keySet()) {
            for (FolderInfo fi : folders) {
                if (key.equals(fi.getDirPath())) {
                    fi.setCount(imagesByFolder.get(key).size());
                }
            }
        }
    }

    /**
     * 清空文件夹、图片及已选映射数据(不清空已选列表)
     */
    public static void clear() {
        folders.clear();
        imagesByFolder.clear();
        allImages.clear();
        selectedMap.clear();
    }
}
