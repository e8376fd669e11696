package com.tortadex;

/**
 * An entry of the live effect catalogue: its name and the drawable that pictures it.
 */
public class LiveEffectItem {
    private final int previewId;
    private final String name;

    public LiveEffectItem(int previewId, String name) {
        this.previewId = previewId;
        this.name = name;
    }

    public int getPreviewId() {
        return previewId;
    }

    public String getName() {
        return name;
    }
}
