package com.tormevik.android.bumblebee.app.services;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.google.gson.Gson;
import com.tormevik.android.bumblebee.app.TestBackend;
import com.tormevik.android.common.resource.model.UploadImageInfo;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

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
    private final AtomicReference<UploadImageService.UploadImageResultEvent> result = new AtomicReference<>();

    @Subscribe
    public void onEvent(UploadImageService.UploadImageResultEvent event) {
        result.set(event);
    }

    @Before
    public void register() {
        TestBackend.start();
        TestBackend.loginSampleDriver();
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
        assertEquals(1, result.get().images.size());
    }

    private void start(UploadImageInfo image) {
        ArrayList<UploadImageInfo> images = new ArrayList<>();
        images.add(image);
        Intent intent = new Intent(app, UploadImageService.class).putExtra("OBJECT", images);
        Robolectric.buildService(UploadImageService.class, intent).create().startCommand(0, 1);
    }

    private static UploadImageInfo image(String path, String name, boolean uploaded) {
        return new Gson().fromJson("{\"localFilePath\":\"" + path + "\",\"fileName\":\"" + name + "\",\"uploaded\":" + uploaded + "}",
                UploadImageInfo.class);
    }
}
