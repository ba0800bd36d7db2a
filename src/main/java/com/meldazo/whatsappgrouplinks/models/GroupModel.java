package com.meldazo.whatsappgrouplinks.models;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.meldazo.whatsappgrouplinks.enums.ItemType;

/**
 * One group link as stored in the database. The id (the child key) and the item type are set
 * after reading, so they are not written.
 */
public class GroupModel {

    private String id;
    private String category;
    private String groupName;
    private String groupLink;
    private long addTime;
    private long addTimeNegative;
    private ItemType itemType = ItemType.ITEM;

    public GroupModel() {
    }

    /**
     * A list marker such as the loading row; its id is the type's name.
     */
    public GroupModel(ItemType itemType) {
        this.itemType = itemType;
        this.id = itemType.name();
    }

    @JsonIgnore
    public String getId() {
        return id;
    }

    @JsonIgnore
    public void setId(String id) {
        this.id = id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupLink() {
        return groupLink;
    }

    public void setGroupLink(String groupLink) {
        this.groupLink = groupLink;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public long getAddTimeNegative() {
        return addTimeNegative;
    }

    public void setAddTimeNegative(long addTimeNegative) {
        this.addTimeNegative = addTimeNegative;
    }

    @JsonIgnore
    public ItemType getItemType() {
        return itemType;
    }

    @JsonIgnore
    public void setItemType(ItemType itemType) {
        this.itemType = itemType;
    }
}
