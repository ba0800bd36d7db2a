/*
 * Receives either a loaded page of groups or a cancellation message.
 */
package com.meldazo.whatsappgrouplinks.listener;

import com.meldazo.whatsappgrouplinks.models.GroupListResult;

public interface OnPostListChangedListener<Post> {

    void onListChanged(GroupListResult groupListResult);

    void onCanceled(String message);
}
