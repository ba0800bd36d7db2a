/*
 * Plain data holder carrying a list of GroupModel items together with a more-data flag and a long
 * date value, each set and read through its own accessor pair.
 */
package com.meldazo.whatsappgrouplinks.models;

import java.util.ArrayList;
import java.util.List;

public class GroupListResult {
    boolean isMoreDataAvailable;
    long lastItemCreatedDate;
    /**
     * Starts as an empty list, so getGroups returns an empty list rather than null until setPosts
     * replaces it, unless setPosts is passed null.
     */
    List<GroupModel> posts = new ArrayList<>();

    public boolean isMoreDataAvailable() {
        return isMoreDataAvailable;
    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    public List<GroupModel> getGroups() {
        return posts;
    }

    public void setPosts(List<GroupModel> posts) {
        this.posts = posts;
    }

    public long getLastItemCreatedDate() {
        return lastItemCreatedDate;
    }

    public void setLastItemCreatedDate(long lastItemCreatedDate) {
        this.lastItemCreatedDate = lastItemCreatedDate;
    }
}
