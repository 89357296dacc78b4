/*
 * Contract to check whether a thumbnail exists for a storage item at a given size, and to fetch
 * it, generating it first when absent.
 */
package cn.syvatec.gtcc.storage.service;

import cn.syvatec.gtcc.domain.storage.Thumbnail;

import java.util.Optional;

public interface ThumbnailService {
    /**
     * 检查缩略图是否存在
     */
    boolean checkThumbnail(String storageId, int width, int height);

    /**
     * 获取缩略图如果不存在则生成
     */

    Optional<Thumbnail> getThumbnail(String storageId, int width, int height) throws Exception;
}
