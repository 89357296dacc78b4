/*
 * Stores uploaded multipart files under a configured local directory and records each one as a
 * Storage entity through the repository. For each upload, saveFile picks a free path inside that
 * directory and copies the stream there. A createStorage overload then builds the entity with that
 * absolute path, and the repository saves it. Map-based uploads also decode a Base64 file name and
 * link a parent found by the map's "id". init creates the directory at startup, and zipStorage
 * bundles existing stored files into a new archive that is saved as another Storage.
 */
package cn.syvatec.gtcc.storage.service.impl;

import cn.syvatec.gtcc.domain.storage.Storage;
import cn.syvatec.gtcc.ex.StorageException;
import cn.syvatec.gtcc.ex.StorageFileNotFoundException;
import cn.syvatec.gtcc.storage.config.StorageProperties;
import cn.syvatec.gtcc.storage.dao.StorageRepo;
import cn.syvatec.gtcc.storage.service.StorageService;
import cn.syvatec.gtcc.storage.utils.CommonUtil;
import cn.syvatec.gtcc.utils.UUIDGenerator;
import cn.syvatec.gtcc.utils.ZipUtil;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.Assert;
import org.springframework.util.StringUtils;
import org.springframework.web.multipart.MultipartFile;

@Service
public class StorageServiceImpl<S extends Storage> implements StorageService<S> {

    private static final String EMPTY_FILE = "failed to store empty file";

    private static final String NULL_FILE = "file can't be null";

    /**
     * Root directory for all writes; saveFile and zipStorage reject any target whose normalized
     * absolute path falls outside it.
     */
    private final Path location;

    private final String ossType;

    @Autowired
    private StorageRepo storeRepo;

    /**
     * Gives zips with no requested name a 17-digit name, year down to milliseconds, followed by
     * ".zip".
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");

    public StorageServiceImpl(StorageProperties storageProperties) {
        this.location = Paths.get(storageProperties.getLocaltion());
        this.ossType = storageProperties.getOssType();
    }

    @Override
    public S store(MultipartFile file) {

        // A null or empty upload is rejected with EMPTY_FILE before anything is written.
        if (file != null && !file.isEmpty()) {
            try {
                // The file is written first, so the saved record carries the real absolute path;
                // an IOException from writing becomes a StorageException naming the file.
                return (S) storeRepo.save(createStorage(file, saveFile(file)));
            } catch (IOException e) {
                throw new StorageException("failed to store file " + file.getOriginalFilename());
            }
        } else {
            throw new StorageException(EMPTY_FILE);
        }

    }

    @Override
    public Storage[] store(MultipartFile[] files) {
        // Results keep the input order; the first failing file throws out of the loop, so later
        // files are not attempted.
        Storage[] sto = new Storage[files.length];
        for (int i = 0; i < files.length; i++) {
            sto[i] = store(files[i]);
        }
        return sto;
    }

    /**
     * Builds an unsaved entity whose path is the ossType value rather than a file path; nothing is
     * written to disk.
     */
    @Override
    public Storage createStorage(MultipartFile file) {
        Assert.notNull(file, NULL_FILE);

        Storage storage = new Storage();
        return storage.setName(file.getOriginalFilename())
                .setFileType(file.getContentType())
                .setPath(ossType)
                .setFileSize(file.getSize());
    }

    private Path saveFile(MultipartFile file) throws IOException {
        Path loc;
        try {
            // Names that are not valid paths make resolve throw, which sends control to the catch
            // block. If a file of that name already exists, a random suffix is added, so "a.txt"
            // becomes "a.txt_" followed by a double such as 0.42.
            loc = location.resolve(file.getOriginalFilename());
            if (Files.exists(loc)) {
                loc = location.resolve(file.getOriginalFilename() + "_" + Math.random());
            }
        } catch (Exception e) {
            // the original file name is not a valid path, so it is treated as Base64-encoded
            String name = CommonUtil.decodeBase64(file.getOriginalFilename());
            loc = location.resolve(name);
            if (Files.exists(loc)) {
                loc = location.resolve(name + "_" + Math.random());
            }
        }

        // Normalizing both sides means a name such as "../x" resolves outside the location and is
        // refused before any bytes are copied.
        if (!loc.toAbsolutePath().normalize().startsWith(location.toAbsolutePath().normalize())) {
            throw new StorageException("failed to store file outside storage location");
        }
        // Copying without options fails if the target exists, for example if the suffixed name is
        // also taken.
        Files.copy(file.getInputStream(), loc);
        return loc;
    }


    /**
     * Unlike the public overload, this records the absolute path of the file just written.
     */
    private Storage createStorage(MultipartFile file, Path location) {
        Assert.notNull(file, NULL_FILE);

        Storage storage = new Storage();
        return storage.setName(file.getOriginalFilename())
                .setFileType(file.getContentType())
                .setPath(location.toAbsolutePath().toString())
                .setFileSize(file.getSize());
    }

    /**
     * Reads "file", "type" and "id" from the map, looks up the parent by that id, and always
     * Base64-decodes the stored name.
     */
    private Storage createStorage(Map param, Path location) {
        Assert.notNull(param, NULL_FILE);
        Storage storage = new Storage();
        MultipartFile file = (MultipartFile) MapUtils.getObject(param, "file", null);

        String type = MapUtils.getString(param, "type", null);

        String id = MapUtils.getString(param, "id", null);

        Storage parent = storeRepo.findById(id);
        return storage.setName(CommonUtil.decodeBase64(file.getOriginalFilename()))
                .setFileType(type)
                .setPath(location.toAbsolutePath().toString())
                .setFileSize(file.getSize())
                .setParent(parent);
    }

    /**
     * Same as the map overload used for saving, but the path is the ossType value and no file is
     * written.
     */
    @Override
    public Storage createStorage(Map param) {
        Storage storage = new Storage();
        MultipartFile file = (MultipartFile) MapUtils.getObject(param, "file", null);

        String type = MapUtils.getString(param, "type", null);

        String id = MapUtils.getString(param, "id", null);

        Storage parent = storeRepo.findById(id);
        return storage.setName(CommonUtil.decodeBase64(file.getOriginalFilename()))
                .setFileType(type)
                .setPath(ossType)
                .setFileSize(file.getSize())
                .setParent(parent);
    }

    @Override
    public Set<Storage> findByName(String name) {
        return storeRepo.findByNameContaining(name);
    }

    /**
     * A missing id surfaces as StorageFileNotFoundException from load rather than as an empty
     * list.
     */
    @Override
    @Transactional(readOnly = true, rollbackFor = Exception.class)
    public List<S> findChildren(String id) {
        Optional<S> storage = load(id);
        if (storage.isPresent()) {
            return storage.get().getChildren();
        }
        return new ArrayList<>();
    }

    @Override
    public Page<S> search(String name, Pageable pageable) {
        return storeRepo.findByNameContaining(name, pageable);
    }

    @Override
    public Set<S> findByIds(String... ids) {
        // Duplicate ids collapse in the HashSet before the query.
        return storeRepo.findByIdIn(new HashSet<>(Arrays.asList(ids)));
    }

    /**
     * An unknown id throws instead of returning an empty Optional.
     */
    @Override
    public Optional<S> load(String id) {
        S storage = (S) storeRepo.findOne(id);
        if (storage == null) {
            throw new StorageFileNotFoundException(id);
        }
        return Optional.of(storage);
    }

    /**
     * Any exception from the repository becomes false; this method does not touch the file on
     * disk.
     */
    @Override
    public boolean delete(String id) {
        try {
            storeRepo.delete(id);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Each map's file is written and its record saved in stream order. Any failure, including a
     * per-file StorageException, is rethrown with the EMPTY_FILE message. Files and records
     * handled before the failure remain.
     */
    @Override
    public Storage[] store(List<Map> param) {
        try {
            if (CollectionUtils.isNotEmpty(param)) {
                List<Storage> list = param.stream().map(map -> {
                    MultipartFile file = (MultipartFile) MapUtils.getObject(map, "file", null);
                    try {
                        return (Storage) storeRepo.save(createStorage(map, this.saveFile(file)));
                    } catch (Exception e) {
                        throw new StorageException("failed to store file " + file.getOriginalFilename());
                    }
                }).collect(Collectors.toList());
                return list.toArray(new Storage[list.size()]);
            } else {
                throw new StorageException(EMPTY_FILE);
            }

        } catch (Exception e) {
            throw new StorageException(EMPTY_FILE);
        }
    }

    @Override
    public S findById(String id) {
        return (S) storeRepo.findById(id);
    }

    @PostConstruct
    private void init() {
        // Runs after construction; a directory that cannot be created aborts bean initialization.
        if (!Files.exists(location)) {
            try {
                Files.createDirectories(location);
            } catch (IOException e) {
                throw new StorageException("can't init storage location " + location.toString());
            }
        }
    }

    @Override
    public Storage zipStorage(String[] ids, String name) {
        List<File> files = new ArrayList<>();
        List<String> fileNames = new ArrayList<>();
        // Ids with no record, or whose file no longer exists on disk, are skipped without error;
        // archive entries use the stored names.
        for (String id : ids) {
            Storage storage = findById(id);
            if (storage != null) {
                File file = new File(storage.getPath());
                if (file.exists()) {
                    files.add(file);
                    fileNames.add(storage.getName());
                }
            }
        }

        String zipName = "";
        // ".zip" is appended unless the name already ends with it in any case, so "report" becomes
        // "report.zip" while "A.ZIP" is kept.
        if (StringUtils.isEmpty(name)) {
            zipName = sdf.format(new Date()) + ".zip";
        } else {
            if (name.toLowerCase().endsWith(".zip")) {
                zipName = name;
            } else {
                zipName = name + ".zip";
            }
        }
        Path path = this.location.resolve(zipName);
        // The requested name is joined to the location, so this containment check blocks names
        // that climb out of it.
        if (!path.toAbsolutePath().normalize().startsWith(this.location.toAbsolutePath().normalize())) {
            throw new StorageException("can't create zip outside storage location");
        }

        String zipPath = path.toAbsolutePath().toString();
        if (Files.exists(path)) {
            // On a clash the last four characters ".zip" are cut and "_" plus a generated id is
            // added, so "report.zip" becomes "report_<id>.zip"; the record's name stays zipName.
            zipPath = zipPath.substring(0, zipPath.length() - 4) + "_" + UUIDGenerator.generate() + ".zip";
        }

        ZipUtil.zipFile(zipPath, files, fileNames);
        Storage storage = new Storage();
        File zipFile = new File(zipPath);
        // The archive is recorded only if ZipUtil produced a regular file; otherwise the method
        // returns null.
        if (zipFile.exists() && zipFile.isFile()) {
            storage.setName(zipName)
                    .setFileType("application/zip")
                    .setPath(zipPath)
                    .setFileSize(zipFile.length());
            return (Storage) storeRepo.save(storage);
        } else {
            return null;
        }
    }


}
