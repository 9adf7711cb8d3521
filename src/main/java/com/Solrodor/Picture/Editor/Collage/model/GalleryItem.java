/*
 * Holds one picker picture's path, its selection mark, and whether it comes from the device.
 */
package com.Solrodor.Picture.Editor.Collage.model;

/**
 * One picture in the picker: a device file, or a bundled picture under assets/ when isOnSdCard
 * is false.
 */
public class GalleryItem {
    public String path;
    public boolean selected;
    public boolean isOnSdCard = true;
}
