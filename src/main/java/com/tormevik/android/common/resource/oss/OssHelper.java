package com.tormevik.android.common.resource.oss;

import android.content.Context;
import android.net.Uri;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.tormevik.android.bumblebee.app.config.AppHostConfig;
import com.tormevik.android.common.resource.model.UploadImageInfo;

/**
 * 阿里云OSS：图片上传的客户端与请求，服务地址取应用当前的服务器
 */
public class OssHelper {

    public static final String BUCKET_NAME = "bumblebee";
    private static final String ACCESS_KEY_ID = "driver";
    private static final String ACCESS_KEY_SECRET = "driver";

    public static OSSClient createOssClient(Context context) {
        String endpoint = AppHostConfig.getInstance().getCurrentHost();
        ClientConfiguration conf = new ClientConfiguration();
        conf.setHttpDnsEnable(false);
        conf.setMaxErrorRetry(1);
        // An endpoint given by IP is sent the object's path (//objectKey) with the bucket's domain as its Host;
        // the server takes that request in absolute form, as a proxy gets it.
        Uri uri = Uri.parse(endpoint);
        conf.setIpWithHeader(BUCKET_NAME + "." + uri.getHost());
        conf.setProxyHost(uri.getHost());
        conf.setProxyPort(uri.getPort() > 0 ? uri.getPort() : 80);
        return new OSSClient(context.getApplicationContext(), endpoint,
                new OSSPlainTextAKSKCredentialProvider(ACCESS_KEY_ID, ACCESS_KEY_SECRET), conf);
    }

    /** The object's public link as the SDK builds it, with the endpoint's port, which the SDK's link leaves out. */
    public static String presignPublicObjectURL(OSSClient client, String objectKey) {
        int port = Uri.parse(AppHostConfig.getInstance().getCurrentHost()).getPort();
        Uri link = Uri.parse(client.presignPublicObjectURL(BUCKET_NAME, objectKey));
        return port < 0 ? link.toString() : link.buildUpon().encodedAuthority(link.getHost() + ":" + port).build().toString();
    }

    /** 以文件名为对象名上传本地文件 */
    public static PutObjectRequest createPutObjectRequest(UploadImageInfo image) {
        return new PutObjectRequest(BUCKET_NAME, image.getFileName(), image.getLocalFilePath());
    }
}
