/*
 * Holds one list item whose type code sets its kind: 2 is a lesson, 3 is a file and any other
 * value is an article. The type picks which ApiUrls page template getDetailUrl fills with the id.
 * toCollectionModel copies the fields into a local CollectionModel, with excerpt as the
 * description and image as pic.
 */
package com.valsanor.psedu.model.response;

import com.valsanor.psedu.api.ApiUrls;
import com.valsanor.psedu.model.realm.CollectionModel;

/**
 * 文章、课程(type 2)、秘籍(type 3)
 */
public class ArticleModel {

    String id;
    String title;
    String excerpt;
    String image;
    String updateTime;
    String publishedTime;
    int hits;
    Author author;
    int type;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getExcerpt() {
        return excerpt;
    }

    public String getImage() {
        return image;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getPublishedTime() {
        return publishedTime;
    }

    public int getHits() {
        return hits;
    }

    public Author getAuthor() {
        return author;
    }

    public boolean isLesson() {
        return type == 2;
    }

    public boolean isFile() {
        return type == 3;
    }

    /**
     * 标题超过12个字时截断
     */
    public String getTitleEllipsis() {
        if (title != null && title.length() > 12) {
            // Example: a 15-character title becomes its first 12 characters plus the ellipsis, 13
            // characters in all; a title of exactly 12 characters is returned unchanged.
            return title.substring(0, 12) + "…";
        }
        return title;
    }

    /**
     * 详情页地址
     */
    public String getDetailUrl() {
        // The article template is the fallback for any type other than 2 or 3.
        String url = ApiUrls.artDetailPageUrl;
        if (isLesson()) {
            url = ApiUrls.lessonDetailPageUrl;
        } else if (isFile()) {
            url = ApiUrls.fileDetailPageUrl;
        }
        // String.valueOf turns a null id into the text "null" instead of throwing, and replace
        // changes every "{0}" in the template.
        return url.replace("{0}", String.valueOf(id));
    }

    public CollectionModel toCollectionModel() {
        return new CollectionModel(id, title, excerpt, image, type);
    }

    public static class Author {

        String avatar;
        String name;

        public String getAvatar() {
            return avatar;
        }

        public String getName() {
            return name;
        }
    }
}
