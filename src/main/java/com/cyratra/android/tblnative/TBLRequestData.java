package com.cyratra.android.tblnative;

/**
 * What a native unit asks for: how many items (0 keeps the placement's own count), whether the
 * placement is available to the user (only then are impression pixels sent), and whether every
 * fetch is a first batch.
 */
public class TBLRequestData {
    private int recCount;
    private boolean available = true;
    private boolean shouldExecuteFirstBatchOnly;

    public int getRecCount() {
        return recCount;
    }

    public TBLRequestData setRecCount(int recCount) {
        this.recCount = recCount;
        return this;
    }

    public boolean isAvailable() {
        return available;
    }

    public TBLRequestData setAvailable(boolean available) {
        this.available = available;
        return this;
    }

    public boolean isShouldExecuteFirstBatchOnly() {
        return shouldExecuteFirstBatchOnly;
    }

    public TBLRequestData setShouldExecuteFirstBatchOnly(boolean firstBatchOnly) {
        this.shouldExecuteFirstBatchOnly = firstBatchOnly;
        return this;
    }
}
