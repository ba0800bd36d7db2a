package com.meldazo.whatsappgrouplinks.enums;

/**
 * Kinds of entries in the groups list. The type code is the RecyclerView view type.
 */
public enum ItemType {
    ITEM(0), LOAD(1);

    private final int typeCode;

    ItemType(int typeCode) {
        this.typeCode = typeCode;
    }

    public int getTypeCode() {
        return typeCode;
    }
}
