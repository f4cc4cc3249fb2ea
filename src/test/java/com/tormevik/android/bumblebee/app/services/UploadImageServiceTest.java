/*
 * Robolectric tests of UploadImageService. The test instance subscribes to the EventBus for
 * UploadImageResultEvent, starts the service with a one-element list of UploadImageInfo under the
 * extra OBJECT, and waits for the event. One case passes a photo already marked as uploaded, with
 * a path under /nowhere. The other writes a real file into the cache folder, then reads the object
 * back through OssHelper's client to check its bytes arrived.
 */
package com.tormevik.android.bumblebee.app.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.google.gson.Gson;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.tormevik.android.common.resource.oss.OssHelper;
import com.tormevik.android.bumblebee.app.TestBackend;
import com.tormevik.android.common.resource.model.UploadImageInfo;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The upload result event answers every start, also when every photo is uploaded already. */
@RunWith(RobolectricTestRunner.class)
public class UploadImageServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds the last event received; the AtomicReference makes a value set on the posting thread
     * visible to the test thread that polls it.
     */
    private final AtomicReference<UploadImageService.UploadImageResultEvent> result = new AtomicReference<>();

    @Subscribe
    public void onEvent(UploadImageService.UploadImageResultEvent event) {
        result.set(event);
    }

    @Before
    public void register() {
        TestBackend.start();
        TestBackend.loginSampleDriver();
        // The instance registers in @Before and unregisters in @After, so the default bus never
        // holds a test instance past its own test.
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void photosAllUploadedAlreadyAreAnsweredAtOnce() {
        start(image("/nowhere/p2.jpg", "p2.jpg", true));

        TestBackend.await(() -> result.get() != null);
        // One image in gives one image answered, even when nothing needed uploading.
        assertEquals(1, result.get().images.size());
    }

    @Test
    public void aPhotoIsUploadedToTheServerWhichThenHoldsIt() throws Exception {
        File photo = new File(app.getCacheDir(), "p1.jpg");
        // Known text is written so the downloaded object can be checked for it; the check uses
        // contains, not equality.
        Files.write(photo.toPath(), "photo-bytes".getBytes(StandardCharsets.UTF_8));
        start(image(photo.getPath(), "p1.jpg", false));

        TestBackend.await(() -> result.get() != null);
        assertTrue(result.get().images.get(0).isUploaded());
        // read back through the app's own OSS client
        OSSClient client = OssHelper.createOssClient(app);
        // The object key is the fileName given to image(), and the bucket is the one OssHelper
        // names.
        try (InputStream in = client.getObject(new GetObjectRequest(OssHelper.BUCKET_NAME, "p1.jpg")).getObjectContent()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("photo-bytes"));
        }
    }

    private void start(UploadImageInfo image) {
        ArrayList<UploadImageInfo> images = new ArrayList<>();
        images.add(image);
        Intent intent = new Intent(app, UploadImageService.class).putExtra("OBJECT", images);
        Robolectric.buildService(UploadImageService.class, intent).create().startCommand(0, 1);
    }

    private static UploadImageInfo image(String path, String name, boolean uploaded) {
        // Gson fills the bean's fields by name from this JSON, so these keys must match the field
        // names; Gson silently ignores unknown keys.
        return new Gson().fromJson("{\"localFilePath\":\"" + path + "\",\"fileName\":\"" + name + "\",\"uploaded\":" + uploaded + "}",
                UploadImageInfo.class);
    }
}
