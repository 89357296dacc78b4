/*
 * Boots the storage app on a random port, with files under target/upload and thumbnails under
 * target/upload/thumbnail, and adds a configuration that turns on the Feign StorageClient. The
 * tests drive the app's REST routes through TestRestTemplate. The file, png, upload and id helpers
 * build multipart forms and pull ids out of the returned storage maps, and each test first uploads
 * its own files. The checks cover uploads through several route aliases, download headers and
 * conditional GET, thumbnail sizing, zipping and lookup, the transform callback, node-tree
 * queries, the upload pages and the Feign client. All tests share one running app, so files stored
 * by other tests stay visible; owners are made unique, and name searches assert at least one hit.
 */
package cn.syvatec.gtcc.storage;

import cn.syvatec.gtcc.clients.storage.StorageClient;
import cn.syvatec.gtcc.domain.storage.Node;
import cn.syvatec.gtcc.domain.storage.Storage;
import cn.syvatec.gtcc.storage.dao.NodeRepo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.context.embedded.LocalServerPort;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.cloud.netflix.feign.EnableFeignClients;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipInputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(SpringRunner.class)
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT,
        classes = {App.class, StorageAppTest.ClientConfig.class},
        properties = {"storage.localtion=target/upload", "storage.thumbnail=target/upload/thumbnail"})
public class StorageAppTest {
    static final String S = "/rest/storage";

    // Listed in the SpringBootTest classes so that a StorageClient bean exists; its calls reach
    // this app only after the client test sets the Ribbon server list.
    @Configuration
    @EnableFeignClients(clients = StorageClient.class)
    static class ClientConfig {
    }

    @Autowired
    TestRestTemplate rest;
    @Autowired
    StorageClient storageClient;
    @Autowired
    NodeRepo nodeRepo;
    @LocalServerPort
    int port;

    // Overriding getFilename makes the form converter send the bytes as a file part under that
    // name; a plain ByteArrayResource has no file name.
    static ByteArrayResource file(String name, byte[] bytes) {
        return new ByteArrayResource(bytes) {
            @Override
            public String getFilename() {
                return name;
            }
        };
    }

    // Encodes a blank RGB image of the given size as PNG, which gives real image bytes for the
    // thumbnail checks.
    static byte[] png(int width, int height) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "PNG", out);
        return out.toByteArray();
    }

    // Every resource goes under the same part name, file, and the response is read as one map per
    // stored file, so the list size equals the number of files the route accepted.
    List<Map> upload(String path, ByteArrayResource... files) {
        MultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        for (ByteArrayResource f : files) {
            form.add("file", f);
        }
        return Arrays.asList(rest.postForObject(path, form, Map[].class));
    }

    String id(List<Map> stored, int i) {
        return (String) stored.get(i).get("id");
    }

    @Test
    public void uploadedFilesAreDownloaded() {
        byte[] text = "地块说明".getBytes(StandardCharsets.UTF_8);
        List<Map> stored = upload(S + "/upload", file("note.txt", text), file("b.txt", text));
        assertEquals(2, stored.size());
        // Each alias route takes the same form and answers with one entry for one file.
        assertEquals(1, upload(S + "/singleFileUpload", file("c.txt", text)).size());
        assertEquals(1, upload(S + "/multipart/upload", file("d.txt", text)).size());
        assertEquals(1, upload("/rest/multipart/storage/upload", file("e.txt", text)).size());
        assertEquals(1, upload("/storage/upload", file("f.txt", text)).size());

        ResponseEntity<byte[]> download = rest.getForEntity(S + "/download/{id}", byte[].class, id(stored, 0));
        // The header holds only the quoted original name, with no disposition type in front of it.
        assertEquals("filename=\"note.txt\"", download.getHeaders().getFirst(HttpHeaders.CONTENT_DISPOSITION));
        assertEquals("地块说明", new String(download.getBody(), StandardCharsets.UTF_8));
        assertTrue(rest.getForEntity("/storage/download/{id}", String.class, id(stored, 0)).getStatusCode().is2xxSuccessful());

        ResponseEntity<byte[]> forced = rest.getForEntity(S + "/downloadNotOpen/{id}", byte[].class, id(stored, 0));
        assertEquals("application/octet-stream", forced.getHeaders().getContentType().toString());
        HttpHeaders since = new HttpHeaders();
        // Sending the Last-Modified of the first download back as If-Modified-Since must give 304,
        // since the file has not changed.
        since.setIfModifiedSince(download.getHeaders().getLastModified());
        assertEquals(HttpStatus.NOT_MODIFIED, rest.exchange(S + "/downloadNotOpen/{id}", org.springframework.http.HttpMethod.GET,
                new HttpEntity<>(since), byte[].class, id(stored, 0)).getStatusCode());
        // An unknown id gives 404.
        assertEquals(HttpStatus.NOT_FOUND, rest.getForEntity(S + "/download/no-such-id", String.class).getStatusCode());
    }

    @Test
    public void thumbnailsHaveTheAskedSize() throws Exception {
        String image = id(upload(S + "/upload", file("map.png", png(40, 20))), 0);
        // With both w and h given, the result is exactly 20x5, although keeping the ratio of the
        // 40x20 source would give 10x5; the aspect ratio is not kept.
        BufferedImage both = ImageIO.read(new ByteArrayInputStream(rest.getForObject(S + "/thumbnail/{id}?w=20&h=5", byte[].class, image)));
        assertEquals(20, both.getWidth());
        assertEquals(5, both.getHeight());
        // With only w given, the height follows the source ratio: 20 * 10 / 40 = 5.
        BufferedImage byWidth = ImageIO.read(new ByteArrayInputStream(rest.getForObject("/storage/thumbnail/{id}?w=10", byte[].class, image)));
        assertEquals(5, byWidth.getHeight());

        String text = id(upload(S + "/upload", file("a.txt", new byte[]{1})), 0);
        // A stored file that is not an image gives 400.
        assertEquals(HttpStatus.BAD_REQUEST, rest.getForEntity(S + "/thumbnail/{id}?w=10", String.class, text).getStatusCode());
    }

    @Test
    public void storedFilesAreZippedAndLookedUp() throws Exception {
        List<Map> stored = upload(S + "/upload", file("one.txt", "1".getBytes()), file("two.txt", "2".getBytes()));
        // Both ids go in one parameter, joined by a comma, and .zip is appended to the given name.
        Map zip = rest.getForObject(S + "/zip?ids={a},{b}&name=bundle", Map.class, id(stored, 0), id(stored, 1));
        assertEquals("bundle.zip", zip.get("name"));
        List<String> entries = new ArrayList<>();
        // The zip is itself a stored file and downloads by its own id; entries are read in archive
        // order.
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(rest.getForObject(S + "/download/{id}", byte[].class, zip.get("id"))))) {
            for (java.util.zip.ZipEntry e = in.getNextEntry(); e != null; e = in.getNextEntry()) {
                entries.add(e.getName());
            }
        }
        assertEquals(Arrays.asList("one.txt", "two.txt"), entries);

        assertEquals("one.txt", rest.getForObject(S + "/findById/{id}", Map.class, id(stored, 0)).get("name"));
        assertEquals(2, rest.getForObject(S + "/findByIdIn/{a},{b}", List.class, id(stored, 0), id(stored, 1)).size());
        // The name search matches a fragment, e.g. wo.tx inside two.txt; the check asks for at
        // least one because other tests may store matching names.
        assertTrue(rest.getForObject(S + "/findByName/wo.tx", List.class).size() >= 1);
    }

    @Test
    public void transformCallbackStoresConvertedChildren() {
        String source = id(upload(S + "/upload", file("doc.txt", "x".getBytes())), 0);
        MultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        Base64.Encoder b64 = Base64.getEncoder();
        // Each part's file name is the Base64 of the UTF-8 name, and the part name marks the kind
        // of output; the callback stores one child per part, three here.
        form.add("filehtml", file(b64.encodeToString("说明.html".getBytes(StandardCharsets.UTF_8)), "<p>x</p>".getBytes()));
        form.add("fileocrpdf", file(b64.encodeToString("说明.pdf".getBytes(StandardCharsets.UTF_8)), "%PDF".getBytes()));
        form.add("filetxt", file(b64.encodeToString("说明.txt".getBytes(StandardCharsets.UTF_8)), "x".getBytes()));
        assertEquals(3, rest.postForObject(S + "/transform/callback?id={id}&filename=doc&log=ok", form, Map[].class, source).length);

        List<Map> children = rest.getForObject(S + "/find/children/{id}", List.class, source);
        // The child's Base64 name must come back decoded, and the PDF part must be typed
        // application/pdf.
        assertTrue(children.stream().anyMatch(c -> "说明.pdf".equals(c.get("name")) && "application/pdf".equals(c.get("fileType"))));
    }

    @Test
    public void nodeTreeGivesItsStorages() {
        Map stored = upload(S + "/upload", file("in-folder.txt", "x".getBytes())).get(0);
        Node root = new Node();
        // nanoTime makes the owner unique, so the owner query below finds only this root.
        root.setOwner("owner-" + System.nanoTime());
        root = nodeRepo.save(root);
        Node child = new Node();
        child.setParent(root);
        // Storage(id) refers to the file uploaded above by its id.
        child.setStorages(Collections.singletonList(new Storage((String) stored.get("id"))));
        child = nodeRepo.save(child);

        assertEquals(root.getOwner(), rest.getForObject("/rest/node/{id}", Map.class, root.getId()).get("owner"));
        // The owner and a nested children[0].id parameter select the child, whose storage list
        // holds the uploaded file.
        List<Map> storages = rest.getForObject("/rest/node/storages/json/get?owner={o}&children[0].id={c}", List.class, root.getOwner(), child.getId());
        assertEquals("in-folder.txt", storages.get(0).get("name"));
        // The root itself has no storages, so asking by its id gives an empty list.
        assertEquals(0, rest.getForObject("/rest/node/storages/json/get?id={r}", List.class, root.getId()).size());
        assertEquals(root.getId(), ((Map) rest.getForObject("/rest/node/owner/{o}", List.class, root.getOwner()).get(0)).get("id"));
        assertEquals(0, rest.getForObject("/rest/node/owner/nobody", List.class).size());
    }

    @Test
    public void uploadPages() {
        assertTrue(rest.getForObject("/storage/upload", String.class).contains("multipart/form-data"));
        assertTrue(rest.getForObject("/storage/transform/new", String.class).contains("http://localhost:8909/task/new"));
        assertTrue(rest.getForObject(S + "/upload", String.class).contains("multipart/form-data"));
        assertTrue(rest.getForObject(S + "/transform/new", String.class).contains("http://localhost:8909/task/new"));
    }

    @Test
    public void clientSendsMultipartAndReadsStorages() {
        // Points the storage-app Ribbon list at this test's port, so the client's calls reach the
        // running app.
        System.setProperty("storage-app.ribbon.listOfServers", "localhost:" + port);
        // The part is named file and carries the original name client.txt, which comes back as the
        // stored name.
        Storage[] stored = storageClient.upload(new MockMultipartFile("file", "client.txt", "text/plain", "abc".getBytes()));
        assertEquals("client.txt", stored[0].getName());
        Storage single = storageClient.singleFileUpload(new MockMultipartFile("file", "one.txt", "text/plain", "a".getBytes()))[0];
        assertEquals(2, storageClient.findByIdIn(new String[]{stored[0].getId(), single.getId()}).size());
        assertEquals(0, storageClient.findChildren(single.getId()).size());
        // Comma-joined ids and the name pair give a zip named pair.zip.
        assertEquals("pair.zip", storageClient.zip(stored[0].getId() + "," + single.getId(), "pair").getName());
    }
}
