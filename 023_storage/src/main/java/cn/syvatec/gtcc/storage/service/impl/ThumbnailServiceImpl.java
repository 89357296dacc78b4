/*
 * Produces and caches resized image thumbnails for stored files. getThumbnail first looks for a
 * saved Thumbnail matching the storage id and requested size. On a miss, it loads the Storage
 * record, checks its MIME type and reads the file. It then scales the image, writes a PNG into the
 * configured thumbnail directory and saves the new record. checkThumbnail wraps the same
 * lookup-or-create path as a boolean, and init creates the directory at startup.
 */
package cn.syvatec.gtcc.storage.service.impl;

import cn.syvatec.gtcc.domain.storage.Storage;
import cn.syvatec.gtcc.domain.storage.Thumbnail;
import cn.syvatec.gtcc.ex.StorageException;
import cn.syvatec.gtcc.ex.StorageFileNotFoundException;
import cn.syvatec.gtcc.ex.ThumbnailException;
import cn.syvatec.gtcc.storage.config.StorageProperties;
import cn.syvatec.gtcc.storage.dao.ThumbnailRepo;
import cn.syvatec.gtcc.storage.service.StorageService;
import cn.syvatec.gtcc.storage.service.ThumbnailService;

import com.google.common.collect.Sets;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Optional;
import java.util.Set;

import javax.annotation.PostConstruct;
import javax.imageio.ImageIO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.Resource;
import org.springframework.core.io.UrlResource;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Service;

@Service
public class ThumbnailServiceImpl implements ThumbnailService {

    /**
     * MIME types compared against the stored file's type; other images are rejected before any
     * file is read.
     */
    private static final Set<String> SUPPORT_TYPE = Sets.newHashSet(MediaType.IMAGE_PNG_VALUE, MediaType.IMAGE_JPEG_VALUE, MediaType.IMAGE_GIF_VALUE);

    private final Path location;

    @Autowired
    private StorageService storageService;

    @Autowired
    private ThumbnailRepo thumbnailRepo;

    public ThumbnailServiceImpl(StorageProperties storageProperties) {
        this.location = Paths.get(storageProperties.getThumbnail());
    }

    @Override
    public boolean checkThumbnail(String id, int width, int height) {
        try {
            // Any failure, such as an unsupported type or a missing file, yields false; a
            // successful check may also create and save a thumbnail.
            return getThumbnail(id, width, height).isPresent();
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public Optional<Thumbnail> getThumbnail(String id, int width, int height) throws Exception {
        // The lookup uses the requested dimensions, including negative ones, because the new
        // Thumbnail keeps those rather than the derived size, so a repeated identical request
        // finds the cached entry.
        Optional<Thumbnail> thumbnail = thumbnailRepo.findByStorageIdAndWidthAndHeight(id, width, height);
        if (thumbnail.isPresent()) {
            return thumbnail;
        } else {
            return Optional.of(createThumbnail(id, width, height));
        }

    }

    private Optional<Storage> getStorage(String id) {
        return storageService.load(id);
    }

    private Thumbnail createThumbnail(String id, int width, int height) throws IOException {
        Optional<Storage> storageOptional = getStorage(id);
        // A missing Storage record falls back to an empty one, which must still pass the type
        // check below.
        Storage storage = new Storage();
        if (storageOptional.isPresent()) {
            storage = storageOptional.get();
        }

        if (!SUPPORT_TYPE.contains(storage.getFileType())) {
            throw new ThumbnailException("file type " + storage.getFileType() + " not supported");
        }

        Resource resource = new UrlResource(Paths.get(storage.getPath()).toUri());

        if (resource.exists() && resource.isReadable()) {
            Thumbnail thumbnail = resizeImage(resource, new Thumbnail(id, width, height));
            return (Thumbnail) thumbnailRepo.save(thumbnail);
        } else {
            throw new StorageFileNotFoundException(id);
        }
    }

    private Thumbnail resizeImage(Resource resource, Thumbnail thumbnail) throws IOException {
        Image image = ImageIO.read(resource.getInputStream());
        int ow = image.getWidth(null);
        int oh = image.getHeight(null);

        int tw = thumbnail.getWidth();
        int th = thumbnail.getHeight();

        // a negative dimension is derived from the other one, keeping the aspect ratio
        if (tw > -1 || th > -1) {
            if (th < 0) {
                // Multiplying before dividing keeps integer precision, e.g. an 800x600 original
                // with width 200 and height -1 gives th = 200*600/800 = 150.
                th = tw * oh / ow;
            } else if (tw < 0) {
                tw = th * ow / oh;
            }
        } else {
            // With both dimensions negative, the thumbnail keeps the original size.
            tw = ow;
            th = oh;
        }

        File dest = location.resolve(thumbnail.getThumbnailName()).toFile();
        resize(image, dest, tw, th);

        // The size is read after writing, so it reflects the encoded PNG on disk.
        return thumbnail.setFileSize(dest.length())
                .setPath(dest.getPath());
    }

    private boolean resize(Image src, File dest, int width, int height) throws IOException {
        // ARGB keeps transparency, since the output is always PNG whatever the source format.
        BufferedImage bfi = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);

        bfi.getGraphics().drawImage(src, 0, 0, width, height, null);
        bfi.getGraphics().dispose();

        return ImageIO.write(bfi, "PNG", dest);
    }

    @PostConstruct
    private void init() {
        // Runs once after construction, so the directory exists before any thumbnail is written;
        // failure aborts bean initialisation with a StorageException.
        if (!Files.exists(location)) {
            try {
                Files.createDirectories(location);
            } catch (IOException e) {
                throw new StorageException("can't init storage thumbnail location " + location.toString());
            }
        }
    }
}
