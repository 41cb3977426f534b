package com.valsanor.psedu.model.response;

/**
 * 远程收藏
 */
public class CollectionModel {
}
