/*
 * Spring Data repository for thumbnails, finding the one stored for a storage id at an exact width
 * and height.
 */
package cn.syvatec.gtcc.storage.dao;

import cn.syvatec.gtcc.domain.storage.Thumbnail;

import java.util.Optional;

import org.springframework.data.repository.PagingAndSortingRepository;

public interface ThumbnailRepo extends PagingAndSortingRepository<Thumbnail, String> {

    Optional<Thumbnail> findByStorageIdAndWidthAndHeight(String storageId, int width, int height);
}
