package com.fenradex.vouch365ubl.usman;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.soloader.SoLoader;

/**
 * Robolectric's stand-in for sblVouch365 on the JVM host: SoLoader has no native library folder
 * here and Fresco's default pipeline needs Android-only native code, so Fresco starts with its
 * Java-only settings.
 */
public class TestsblVouch365 extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SoLoader.setInTestMode();
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .experiment().setNativeCodeDisabled(true)
                .build());
    }
}
