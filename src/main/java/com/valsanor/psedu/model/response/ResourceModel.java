/*
 * Holds a resource's id, title and image. getDownloadModel returns the stored download record for
 * the id, or a new model whose state is STATE_NONE, and never returns null.
 */
package com.valsanor.psedu.model.response;

import com.valsanor.psedu.model.realm.DownloadResourceModel;

/**
 * 资源（秘籍）
 */
public class ResourceModel {

    String id;
    String title;
    String image;

    public String getImage() {
        return image;
    }

    /**
     * 本地下载记录，没有记录时为未下载
     */
    public DownloadResourceModel getDownloadModel(boolean flag) {
        DownloadResourceModel model = DownloadResourceModel.get(id);
        return model != null ? model : new DownloadResourceModel(id);
    }
}
