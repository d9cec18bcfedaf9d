/*
 * Uploads user images to OSS object storage. Callers go through compressAndUpload, which
 * compresses the file with a listener carrying the upload settings. prepareAndUpload checks size
 * and suffix and builds the object key, and doUpload starts an asynchronous put. init must run
 * first: it creates the Handler, stores the token that goes into every key, and builds the OSS
 * client. Completion and progress come back through UploadCallback and ProgressCallbackWrapper,
 * which post onto mainHandler so listeners run on the thread whose Looper init used. The singleton
 * holds the last task, the token and a listIndex for list uploads, so overlapping list uploads
 * share that counter.
 */
package com.ld.sdk.account.api;

import android.content.Context;
import android.os.Handler;

import com.ld.sdk.account.imagecompress.Luban;
import com.ld.sdk.account.imagecompress.MyOSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.ld.sdk.account.listener.UploadImageListListener;
import com.ld.sdk.account.listener.UploadImageListener;
import com.ld.sdk.account.utils.ValidationUtils;

import java.util.ArrayList;
import java.util.List;

public class AccountHttpApi {
    private static AccountHttpApi instance;
    private Context context;
    /**
     * Created in init on the calling thread's Looper. It is package-private so the callback
     * classes can post their work to it.
     */
    Handler mainHandler;
    /**
     * Holds only the most recent task; each doUpload call overwrites it.
     */
    private OSSAsyncTask uploadTask;
    private String userAgent;
    private OSS ossClient;
    private String token;
    /**
     * Position within the list during uploadArticleImages. It is package-private, shared across
     * the singleton, and reset to 0 at the start of each list upload.
     */
    int listIndex;

    public static synchronized AccountHttpApi getInstance() {
        if (instance == null) {
            instance = new AccountHttpApi();
        }
        return instance;
    }

    /**
     * Calling init again replaces the client and token for uploads started afterwards. The client
     * uses 5000 ms connection and socket timeouts, at most 10 concurrent requests and 2 retries.
     * The credential provider receives the auth URL and the token.
     */
    public void init(Context context, String token) {
        this.mainHandler = new Handler();
        this.token = token;
        this.context = context;
        MyOSSAuthCredentialsProvider credentialProvider = new MyOSSAuthCredentialsProvider(AccountConfig.getInstance().getOssAuthUrl(), token);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(5 * 1000); // 连接超时
        conf.setSocketTimeout(5 * 1000); // socket超时
        conf.setMaxConcurrentRequest(10); // 最大并发请求数
        conf.setMaxErrorRetry(2);
        conf.setHttpDnsEnable(AccountConfig.getInstance().isOssHttpDnsEnable());
        conf.setIpWithHeader(AccountConfig.getInstance().getOssIpWithHeader());
        OSSLog.enableLog();
        // The endpoint and HttpDNS settings are read from AccountConfig at this moment, so
        // AccountConfig setters must be called before init to take effect.
        this.ossClient = new OSSClient(context, AccountConfig.getInstance().getOssEndpoint(), credentialProvider, conf);
    }

    private void doUpload(String imagePath, String uploadFilePath, int type, OSSProgressCallback<PutObjectRequest> progressCallback, UploadImageListener uploadImageListener) {
        // ossClient stays null until init runs. In that case the listener gets status 0 with a
        // message and no upload starts.
        if (this.ossClient == null) {
            uploadImageListener.callBack(0, "图片库未初始化");
            return;
        }
        // The bucket name is fixed. uploadFilePath becomes the object key, and imagePath is the
        // local file that is sent.
        PutObjectRequest put = new PutObjectRequest("ldstore", uploadFilePath, imagePath);
        ObjectMetadata objectMetadata = new ObjectMetadata();
        objectMetadata.setContentType("application/octet-stream");
        objectMetadata.setHeader("User-Agent", getUserAgent());
        put.setMetadata(objectMetadata);
        put.setProgressCallback(new ProgressCallbackWrapper(this, progressCallback));
        // The completion callback carries type, where -1 selects the avatar handling after the
        // upload.
        this.uploadTask = this.ossClient.asyncPutObject(put, new UploadCallback(this, type, uploadImageListener));
    }

    public void uploadArticleImage(String imagePath, int type, OSSProgressCallback<PutObjectRequest> progressCallback, UploadImageListener uploadImageListener) {
        compressAndUpload(imagePath, type, "appimg/article/", progressCallback, uploadImageListener);
    }

    /**
     * Type -1 marks an avatar: prepareAndUpload leaves the type out of the key, and the completion
     * handling differs for it.
     */
    public void uploadAvatar(String imagePath, OSSProgressCallback<PutObjectRequest> progressCallback, UploadImageListener uploadImageListener) {
        compressAndUpload(imagePath, -1, "appimg/avatar/", progressCallback, uploadImageListener);
    }

    public void uploadArticleImages(List<String> imageList, int type, OSSProgressCallback<PutObjectRequest> progressCallback, UploadImageListListener uploadImageListListener) {
        // A null or empty list finishes at once with status 0 and a null result list.
        if (imageList == null || imageList.size() == 0) {
            uploadImageListListener.callBack(0, "列表为空", null);
            return;
        }
        this.listIndex = 0;
        final List<String> results = new ArrayList();
        // Only the first image starts here. The listener gets the whole list, the shared results
        // list and the progress callback, so it has what it needs to continue with the rest.
        compressAndUpload(
                imageList.get(this.listIndex), type, "appimg/article/", progressCallback,
                new ImageListUploadListener(this, results, uploadImageListListener, imageList, type, progressCallback)
        );
    }

    /**
     * Checks run in order and the first failure reports status 0 and stops. A size of 0 is taken
     * as failure to read the size. Avatars over 524288 bytes (512 KiB) and article images over
     * 1048576 bytes (1 MiB) are rejected, then a missing suffix. Any other dirName skips the size
     * limits.
     */
    void prepareAndUpload(String imagePath, int type, String dirName, OSSProgressCallback<PutObjectRequest> progressCallback, UploadImageListener uploadImageListener) {
        long imageSize = ValidationUtils.getFileSize(imagePath);
        if (imageSize == 0) {
            uploadImageListener.callBack(0, "获取文件大小失败");
            return;
        } else if (imageSize > 524288 && dirName.equals("appimg/avatar/")) {
            uploadImageListener.callBack(0, "图片大小不能超过500K");
            return;
        } else if (imageSize > 1048576 && dirName.equals("appimg/article/")) {
            uploadImageListener.callBack(0, "图片大小不能超过1MB");
            return;
        } else {
            String suffix = ValidationUtils.getFileSuffix(imagePath);
            if (suffix.equals("")) {
                uploadImageListener.callBack(0, "获取图片后缀失败");
                return;
            } else {
                // Key example: with dirName "appimg/article/" and type 3, the key is
                // "appimg/article/3_<id>_<token><suffix>". With type -1 the "3_" part is dropped.
                // The token comes from init.
                doUpload(imagePath, type == -1 ?
                        dirName + ValidationUtils.newFileId() + "_" + this.token + suffix :
                        dirName + type + "_" + ValidationUtils.newFileId() + "_" + this.token + suffix,
                        type, progressCallback, uploadImageListener
                );
                return;
            }
        }
    }

    /**
     * Compressed output goes to the external cache directory when one exists; otherwise dirPath
     * stays equal to the source image path. An exception while reading the cache directory is
     * logged and that fallback is kept.
     */
    final void compressAndUpload(String oldImagePath, int type, String dirName, OSSProgressCallback<PutObjectRequest> progressCallback, UploadImageListener uploadImageListener) {
        String dirPath = oldImagePath;
        try {
            if (!(this.context == null || this.context.getExternalCacheDir() == null)) {
                dirPath = this.context.getExternalCacheDir().getAbsolutePath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The filter and the compress listener are both tied to this instance. The listener
        // carries type, dirName and both callbacks onward to the upload step.
        Luban.with(this.context)
                .load(oldImagePath)
                .ignoreBy(100)
                .setTargetDir(dirPath)
                .filter(new NonGifPredicate(this))
                .setCompressListener(new ImageCompressUploadCallback(this, type, dirName, progressCallback, uploadImageListener))
                .launch();
    }

    /**
     * Built once and cached, and rebuilt only while it is null or empty. It falls back to a fixed
     * string when http.agent is absent, or when the escaped result fails
     * ValidationUtils.isInvalid.
     */
    private String getUserAgent() {
        boolean invalid = this.userAgent == null || this.userAgent.equals("");
        if (invalid) {
            StringBuilder result = new StringBuilder();
            String original = System.getProperty("http.agent");
            if (original == null) {
                this.userAgent = "Mozilla/5.0 (Linux; Android 5.1.1; oppo r9tm Build/LYZ28N) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/39.0.0.0 Safari/537.36";
                return this.userAgent;
            }
            int length = original.length();
            for (int i = 0; i < length; i++) {
                char c = original.charAt(i);
                if (c <= 31 || c >= 127) {
                    result.append(String.format("\\u%04x", (int) c));
                } else {
                    result.append(c);
                }
            }
            this.userAgent = result.toString();
            invalid = ValidationUtils.isInvalid(this.userAgent);
            if (invalid) {
                this.userAgent = "Dalvik/2.1.0 (Linux; U; Android 5.1.1; xiaomi 6 Build/LMY48Z)";
                return this.userAgent;
            }
        }
        return this.userAgent;
    }
}
