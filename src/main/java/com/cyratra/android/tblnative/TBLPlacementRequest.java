package com.cyratra.android.tblnative;

/**
 * One placement of a request: its name, the number of items asked and its availability.
 */
public class TBLPlacementRequest {
    private final String name;
    private int recCount;
    private boolean available = true;

    public TBLPlacementRequest(String name, int recCount) {
        this.name = name;
        this.recCount = recCount;
    }

    public String getName() {
        return name;
    }

    public int getRecCount() {
        return recCount;
    }

    public void setRecCount(int recCount) {
        this.recCount = recCount;
    }

    public boolean getAvailable() {
        return available;
    }

    /** Takes the count (when set) and the availability of the unit's request data. */
    public void setRequestData(TBLRequestData requestData) {
        if (requestData != null) {
            if (requestData.getRecCount() > 0) {
                recCount = requestData.getRecCount();
            }
            available = requestData.isAvailable();
        }
    }
}
