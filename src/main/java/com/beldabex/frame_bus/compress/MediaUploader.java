/*
 * Prepares local media for upload and sends it through UploadApi as multipart requests. Images are
 * compressed with Luban, videos are transcoded with an FFmpeg command and given a saved thumbnail,
 * and audio and other files are copied. The results land in per-type temp directories or in a chat
 * user's directory. Preparation runs inside Flowable.create on the io scheduler and emits one list
 * of CompressFile records holding the file, type code, size, duration and name data, which the
 * upload methods turn into RequestBody parts. Batch uploads start every file request with
 * concatEager and gather the results with buffer. addUploadTask reports through RxBus and keeps
 * the running Disposable in uploadTasks by task id. uploadFiles returns its results as an
 * UploadEvent instead.
 */
package com.beldabex.frame_bus.compress;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.applog.AppLogger;
import com.beldabex.frame_bus.FrameBusManager;
import com.beldabex.frame_bus.api.result.FsResult;
import com.beldabex.frame_bus.api.result.MediaInfo;
import com.beldabex.frame_bus.net.ApiResponse;
import com.beldabex.frame_bus.net.MediaResult;
import com.beldabex.frame_bus.net.UploadApi;
import com.beldabex.frame_bus.net.UploadEvent;
import com.beldabex.frame_bus.remote.upload.ProgressRequestBody;
import com.beldabex.frame_bus.remote.upload.UploadProgressResult;
import com.beldabex.frame_bus.remote.upload.UploadTask;
import com.beldabex.frame_bus.rx.RxBus;
import com.beldabex.frame_bus.data.file.FileManager;
import com.beldabex.frame_bus.network.FileUtils;
import com.beldabex.frame_bus.network.IdGenerator;
import com.beldabex.frame_bus.network.MediaTypeChecker;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.reactivestreams.Publisher;

import io.microshow.rxffmpeg.RxFFmpegCommandList;
import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.zibin.luban.Luban;

/**
 * 媒体文件的上传处理器
 */
public class MediaUploader {

    /**
     * Network interface that every upload method in this class sends its multipart parts through;
     * it is set once by the constructor.
     */
    private UploadApi uploadApi;
    /**
     * Fallback output directory, used whenever a type-specific temp directory does not exist;
     * upload(String) also compresses into its "picture" subfolder.
     */
    private File cacheDir;

    /**
     * Disposables of running addUploadTask batches, keyed by task id; an entry is put after
     * subscribing and removed by the batch's success or error callback.
     */
    private Map<String,Disposable> uploadTasks = new HashMap<>();//上传任务列表

    public MediaUploader(UploadApi uploadApi) {
        this.uploadApi = uploadApi;
        // Prefers a folder at the root of external storage; only if it is missing and mkdirs fails
        // does cacheDir switch to the FileManager temp directory.
        cacheDir = new File(Environment.getExternalStorageDirectory(),"Hisir");
        if(!cacheDir.exists()){
            if(!cacheDir.mkdirs()){
                cacheDir = FrameBusManager.getInstance().getFileManager().getTempDir();
            }

        }
    }

    /**
     * 压缩图片的功能
     */
    private Flowable<List<CompressFile>> compressImages(List<String> paths) {
        // Compresses all paths in one Luban batch call, measures each output without decoding its
        // pixels, and emits the whole list once; an exception from Luban reaches subscribers as
        // onError.
        return Flowable.create(new FlowableOnSubscribe<List<CompressFile>>() {
            @Override
            public void subscribe(FlowableEmitter<List<CompressFile>> e) throws Exception {
                AppLogger.info("开始图片压缩:: "+paths);
                List<File> files = new ArrayList<>();
                Luban.Builder builder = Luban.with(FrameBusManager.getInstance().getApplication());
                // The output goes to the image temp directory when it exists, otherwise to
                // cacheDir; the FileManager lookup is repeated for the existence check and for the
                // value.
                builder.setTargetDir((FileManager.getFileManager(FrameBusManager.getInstance()
                        .getApplication()).getTempDirImage().exists() ?
                        FileManager.getFileManager(FrameBusManager.getInstance().getApplication()).getTempDirImage()
                        : cacheDir).getAbsolutePath());
                builder.load(paths);
                // get() compresses synchronously on this io thread and returns the output files
                // that are measured below.
                files = builder.get();
                BitmapFactory.Options options = new BitmapFactory.Options();
                // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight, so no
                // bitmap memory is allocated; the single Options object is reused, and each decode
                // overwrites the previous file's bounds.
                options.inJustDecodeBounds = true;
                List<CompressFile> compressFiles = new ArrayList<CompressFile>();
                for (File f : files) {
                    BitmapFactory.decodeFile(f.getAbsolutePath(), options);//此时返回bm为空

                    CompressFile compressFile = new CompressFile();
                    compressFile.file=f;
                    compressFile.width=options.outWidth;
                    compressFile.height=options.outHeight;
                    compressFiles.add(compressFile);
                }
                e.onNext(compressFiles);
            }
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io());
    }

    public static int transcodeVideo(String sourcePath,String targetPath){
        return RxFFmpegInvoke.getInstance().runCommand(buildFfmpegCommand(sourcePath,targetPath), null);
    }

    public static String[] buildFfmpegCommand(String sourcePath,String targetPath) {
        RxFFmpegCommandList cmdList = new RxFFmpegCommandList();
        cmdList.append("");
        cmdList.append("");
        cmdList.append(sourcePath);
        cmdList.append("");
        cmdList.append("");
        cmdList.append("");
        cmdList.append("30");
        cmdList.append("-vcodec");
        cmdList.append("");
        cmdList.append("-preset");
        cmdList.append("superfast");

        cmdList.append(targetPath);
        return cmdList.build();
    }

    /**
     * Prepares each path by its detected type and emits one list in input order. fileType 0 writes
     * into the app's per-type temp directories, falling back to cacheDir. Any other value writes
     * into the user's chat directory, where getChatUserDir gets kind 0 for images, 1 for audio, 2
     * for video and 3 for other files. The CompressFile.fileType set on each record uses a
     * different code: 0 image, 1 video, 2 audio, 3 other.
     */
    public Flowable<List<CompressFile>> compressFiles(int fileType, List<String> paths,String userId) {
        return Flowable.create(new FlowableOnSubscribe<List<CompressFile>>() {
            @Override
            public void subscribe(FlowableEmitter<List<CompressFile>> emitter) throws Exception {
                AppLogger.info("开始压缩文件: "+paths);
                List<CompressFile> compressFiles = new ArrayList<>();
                //全等待一次性处理所有可处理文件
                for (String path : paths) {
                    // The type checks run in the order image, video, audio, so a path matching
                    // more than one check is handled by the first.
                    if (MediaTypeChecker.isImage(path)) {//处理图片
                        File newFile = null;
                        if(fileType==0){
                            Luban.Builder builder = Luban.with(FrameBusManager.getInstance().getApplication());
                            builder.setTargetDir(FileManager.getFileManager(FrameBusManager.getInstance()
                                    .getApplication()).getTempDirImage().exists()
                                    ? FileManager.getFileManager(FrameBusManager.getInstance()
                                    .getApplication()).getTempDirImage().getAbsolutePath():cacheDir.getAbsolutePath());
                            // Single-file Luban compression returns the compressed output, whose
                            // bounds are then read from disk.
                            newFile = builder.get(path);
                        }else {
                            Luban.Builder builder = Luban.with(FrameBusManager.getInstance().getApplication());
                            builder.setTargetDir(FileManager.getFileManager(FrameBusManager.getInstance()
                                    .getApplication()).getChatUserDir(0,userId).getAbsolutePath());
                            newFile = builder.get(path);
                        }

                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        // If the output can't be decoded, BitmapFactory leaves outWidth and
                        // outHeight at -1, and those values are stored.
                        BitmapFactory.decodeFile(newFile.getAbsolutePath(), options);//此时返回bm为空

                        CompressFile compressFile = new CompressFile();
                        compressFile.fileType = 0;
                        compressFile.file = newFile;
                        compressFile.width = options.outWidth;
                        compressFile.height = options.outHeight;
                        compressFiles.add(compressFile);
                    } else if (MediaTypeChecker.isVideo(path)) {//处理视频
                        //获取视频文件的时长
                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        // The source is opened before the transcode so its metadata can be read
                        // afterwards; setDataSource throws on an unreadable path, which fails the
                        // batch.
                        retriever.setDataSource(path);
                        // The generated id names both outputs, so the video and its thumbnail
                        // share a prefix; the video name is the bare id with no extension.
                        String fileId = "" + IdGenerator.generateId();
                        String videoName=fileId+"";
                        String thumbnailName = fileId+"_thumbnail.jpg";
                        String targetDir = null;
                        if(fileType==0){
                            File dirfile = FileManager.getFileManager(FrameBusManager.getInstance()
                                    .getApplication()).getTempDirVideo();
                            targetDir = dirfile.exists()?dirfile.getAbsolutePath():cacheDir.getAbsolutePath();
                        }else {
                            targetDir = FileManager.getFileManager(FrameBusManager.getInstance()
                                    .getApplication()).getChatUserDir(2,userId).getAbsolutePath();
                        }
                        // Blocks this thread until FFmpeg exits, writing to targetDir/videoName;
                        // the exit code decides which file is uploaded below.
                        int retCode = transcodeVideo(path,targetDir+File.separator+videoName);
                        System.out.println(""+retCode);
                        // The MINI_KIND thumbnail is cut from the source video and saved next to
                        // the output; its pixel size is a first width and height that the metadata
                        // below replaces when it parses.
                        Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
                        File thumbnailFile = FileUtils.saveBitmap(targetDir,thumbnail,thumbnailName);

                        CompressFile compressFile = new CompressFile();
                        compressFile.fileType = 1;
                        // A failed transcode leaves no output, so the original video is uploaded.
                        compressFile.file=new File(retCode == 0 ? targetDir+File.separator+videoName : path);
                        compressFile.fileThumbnail = thumbnailFile;
                        compressFile.width=thumbnail.getWidth();//视频的宽高数据
                        compressFile.height=thumbnail.getHeight();
                        try {
                            // Duration metadata is in milliseconds and is rounded to the nearest
                            // second, e.g. 2500 ms gives 2.5 and Math.round makes 3. A missing or
                            // unparsable key jumps to the empty catch, so any field not yet
                            // assigned keeps its earlier value.
                            String durationSource = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                            String widthSource = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                            String heightSource = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                            compressFile.duration = (int) Math.round(Integer.parseInt(durationSource) * 1.0 / 1000);//四舍五入取整
                            compressFile.width=Integer.parseInt(widthSource);//视频的宽高数据
                            compressFile.height=Integer.parseInt(heightSource);
                            String rotationSource = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                            int rotation = Integer.parseInt(rotationSource);
                            // A 90 or 270 degree rotation swaps width and height so they describe
                            // the picture as displayed, e.g. 1920x1080 with rotation 90 is stored
                            // as 1080x1920.
                            if(rotation==90||rotation==270){
                                compressFile.width=Integer.parseInt(heightSource);//视频的宽高数据
                                compressFile.height=Integer.parseInt(widthSource);
                            }
                        } catch (Exception e) {
                        } finally {
                            // release runs in finally, so the native retriever is freed whether or
                            // not parsing succeeded; a failure inside release is ignored.
                            try {
                                retriever.release();
                            } catch (Exception e) {
                            }
                        }
                        compressFiles.add(compressFile);
                    } else if (MediaTypeChecker.isAudio(path)) {
                        String targetDir = null;
                        String targetName = null;
                        // Audio is copied as is, not re-encoded, under a millisecond timestamp
                        // name with no extension.
                        if(fileType==0){
                            File dirFile = FileManager.getFileManager(FrameBusManager.getInstance()
                                    .getApplication()).getTempDirVoice();
                            targetDir = dirFile.exists() ? dirFile.getAbsolutePath() : cacheDir.getAbsolutePath();
                            targetName = System.currentTimeMillis() + "";
                        }else {
                            targetDir = FileManager.getFileManager(FrameBusManager.getInstance()
                                    .getApplication()).getChatUserDir(1,userId).getAbsolutePath();
                            targetName = System.currentTimeMillis() + "";
                        }
                        // The path is joined with "/" and must match the name copyFile writes,
                        // because both the retriever and the CompressFile open this path.
                        String targetPath = targetDir+"/"+targetName;
                        FileUtils.copyFile(path,targetDir,targetName,true);
                        //获取音频文件的时长
                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        // Duration is read from the copy rather than from the source path.
                        retriever.setDataSource(targetPath);
                        CompressFile compressFile = new CompressFile();
                        compressFile.fileType = 2;
                        compressFile.file=new File(targetPath);
                        try {
                            String durationSource = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                            System.out.println("TEST "+"语音文件时长："+durationSource);
                            // Integer division truncates here, e.g. 2999 ms gives 2 seconds,
                            // unlike the rounding used for video.
                            compressFile.duration = Integer.parseInt(durationSource) / 1000;
                        } catch (Exception e) {
                        } finally {
                            try {
                                retriever.release();
                            } catch (Exception e) {
                            }
                        }
                        compressFiles.add(compressFile);
                    } else {//文件上传
                        File file = new File(path);
                        String targetDir = null;
                        String targetName = null;
                        // Other files keep the suffix from getFileSuffix on a timestamp name. desc
                        // keeps the original file name, and length is measured on the source file,
                        // not on the copy.
                        String suffix = FileUtils.getFileSuffix(file.getName());
                        if(fileType==0){
                            File dirFile = FileManager.getFileManager(FrameBusManager.getInstance()
                                    .getApplication()).getTempDirFile();
                            targetDir = dirFile.exists() ? dirFile.getAbsolutePath() : cacheDir.getAbsolutePath();
                            targetName = System.currentTimeMillis() + "." + suffix;
                        }else {
                            targetDir = FileManager.getFileManager(FrameBusManager.getInstance()
                                    .getApplication()).getChatUserDir(3,userId).getAbsolutePath();
                            targetName = System.currentTimeMillis() + "." + suffix;
                        }
                        String targetPath = targetDir+"/"+targetName;
                        FileUtils.copyFile(path,targetDir,targetName,true);
                        CompressFile compressFile = new CompressFile();
                        compressFile.fileType = 3;
                        compressFile.file=new File(targetPath);
                        compressFile.length = FileUtils.getFileLength(file);
                        compressFile.fileSuffix = suffix;
                        compressFile.name=targetName;
                        compressFile.desc=file.getName();
                        compressFiles.add(compressFile);
                    }
                }


                // Emits the list once after every path is handled; an empty paths list emits an
                // empty list.
                emitter.onNext(compressFiles);
            }
        }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io());
    }

    /**
     * 批量压缩并上传图片
     *
     * @param paths 图片地址队列
     */
    @SuppressLint("CheckResult")
    public Flowable<ApiResponse<List<String>>> compressAndUploadImages(List<String> paths) {
        // compressImages feeds straight into one multipart request. Any error from compression or
        // upload becomes a response with code -1 and the throwable's message, so failures arrive
        // as a normal item.
        return compressImages(paths)
                .flatMap(new Function<List<CompressFile>, Publisher<ApiResponse<List<String>>>>() {
                    @Override
                    public Publisher<ApiResponse<List<String>>> apply(List<CompressFile> compressFiles) throws Exception {
                        return uploadImages(compressFiles)
                                .map(new Function<ApiResponse<List<String>>, ApiResponse<List<String>>>() {
                                    @Override
                                    public ApiResponse<List<String>> apply(ApiResponse<List<String>> response) throws Exception {
                                        // Only code 0 counts as success and clears a fixed picture
                                        // cache folder on external storage; other codes pass
                                        // through without deleting anything.
                                        if (response.getCode() == 0) {
                                            File cachePe = new File("/sdcard/Garneno/picture");
                                            FileUtils.deleteFile(cachePe);
                                        }
                                        return response;
                                    }
                                });
                    }
                })
                .onErrorReturn(new Function<Throwable, ApiResponse<List<String>>>() {
                    @Override
                    public ApiResponse<List<String>> apply(Throwable throwable) throws Exception {
                        ApiResponse<List<String>> response = new ApiResponse<>();
                        response.setCode(-1);
                        response.setMessage(throwable.getMessage());
                        return response;
                    }
                });
    }

    /**
     * 压缩并上传单个图片
     */
    public Flowable<ApiResponse<String>> upload(String path) {
        // Compresses one image into cacheDir/picture and then uploads it. If compression throws,
        // onErrorReturn substitutes the original path, so the raw file is uploaded instead.
        return Flowable.create(new FlowableOnSubscribe<ApiResponse<String>>() {
            @Override
            public void subscribe(FlowableEmitter<ApiResponse<String>> e) throws Exception {
                // The folder is created on demand because a successful upload deletes it again
                // below.
                File thumbnailDir = new File(cacheDir, "picture");
                if(!thumbnailDir.exists()){
                    thumbnailDir.mkdirs();
                }
                File newFile = null;
                ApiResponse<String> response = new ApiResponse<>();
                Luban.Builder builder = Luban.with(FrameBusManager.getInstance().getApplication());
                builder.setTargetDir(thumbnailDir.getAbsolutePath());
                newFile = builder.get(path);
                response.setData(newFile.getAbsolutePath());
                e.onNext(response);
            }
        }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io())
                .onErrorReturn(new Function<Throwable, ApiResponse<String>>() {
                    @Override
                    public ApiResponse<String> apply(@NonNull Throwable throwable) throws Exception {
                        // The fallback response carries only the original path; its code is
                        // whatever ApiResponse holds by default.
                        AppLogger.warn("" + path);
                        ApiResponse<String> response = new ApiResponse<>();
                        response.setData(path);
                        return response;
                    }
                }).flatMap(new Function<ApiResponse<String>, Publisher<ApiResponse<String>>>() {
                    @Override
                    public Publisher<ApiResponse<String>> apply(ApiResponse<String> response) throws Exception {
                        // getData holds either the compressed file's path or, after the fallback,
                        // the original path.
                        return uploadImage(response.getData())
                                .map(new Function<ApiResponse<String>, ApiResponse<String>>() {
                                    @Override
                                    public ApiResponse<String> apply(ApiResponse<String> response) throws Exception {
                                        // The whole picture folder is removed only after code 0;
                                        // after a failed upload the compressed file stays on disk.
                                        if (response.getCode() == 0) {
                                            File cachePe = new File(cacheDir,"picture");
                                            FileUtils.deleteFile(cachePe);
                                        }
                                        return response;
                                    }
                                });
                    }
                });
    }


    /**
     * 批量图片一次上传
     */
    public Flowable<ApiResponse<List<String>>> uploadImages(List<CompressFile> compressFiles) {
        // Builds one part per file, all under the same form field name. The file name gets ".jpg"
        // appended, so a.jpg is sent as a.jpg.jpg. The request runs on io, and results are
        // delivered on the Android main thread.
        List<MultipartBody.Part> files = new ArrayList<>();
        for (CompressFile compressFile : compressFiles) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), compressFile.file);
            MultipartBody.Part file = MultipartBody.Part.createFormData("", compressFile.file.getName() + ".jpg", requestBody);
            files.add(file);
        }
        return uploadApi.uploadThumbnails(files)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 上传单个图片
     */
    public Flowable<ApiResponse<String>> uploadImage(String path) {
        // Sends the file under form field "data" with its own name and also passes that name as a
        // separate argument to uploadThumbnail; the response is observed on the main thread.
        File file = new File(path);
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("data", file.getName(), requestBody);
        return uploadApi.uploadThumbnail(file.getName(),filePart)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 一次上传视频及视频缩略图
     */
    public Flowable<FsResult> uploadVideo(String videoName, File video, String thumbName, File thumbnail) {
        // Both parts go in one request, the video under "video" and the thumbnail under
        // "thumbnail", each with the caller's file name. Unlike the image uploads, no main-thread
        // observeOn is added here.
        List<MultipartBody.Part> files = new ArrayList<>();
        RequestBody videoBody = RequestBody.create(MediaType.parse("multipart/form-data"), video);
        files.add(MultipartBody.Part.createFormData("video", videoName, videoBody));
        RequestBody thumbBody = RequestBody.create(MediaType.parse("multipart/form-data"), thumbnail);
        files.add(MultipartBody.Part.createFormData("thumbnail", thumbName, thumbBody));
        return uploadApi.uploadVideo(files).subscribeOn(Schedulers.io());
    }

    /**
     * 获取聊天用户下对应类型的子目录路径
     */
    public String getDownloadDir(int fileType,String userId){
        // Same per-user directory lookup that compressFiles uses for its targets; fileType is
        // passed straight through as the directory kind.
        return FileManager.getFileManager(FrameBusManager.getInstance().getApplication()).getChatUserDir(fileType,userId).getAbsolutePath();
    }

    /**
     * @deprecated 不再使用的上传视频的方法
     */
    @Deprecated
    public Flowable<Object> processAndUploadVideo(String path) {
        // Uploads the source video unchanged, together with a thumbnail saved under a fixed name
        // in the FileManager temp directory. On success it attaches a MediaInfo built from the
        // server's object id, a locally saved copy of the video and the metadata read here.
        return Flowable.create(new FlowableOnSubscribe<CompressFile>() {
            @Override
            public void subscribe(FlowableEmitter<CompressFile> emitter) throws Exception {
                AppLogger.info("" + path);
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(path);
                Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
                File thumbnailFile = FileUtils.saveBitmap(FrameBusManager.getInstance().getFileManager().getTempDir().getAbsolutePath(), thumbnail, "video_thumbnail");
                CompressFile compressFile = new CompressFile();
                compressFile.file = new File(path);
                compressFile.fileThumbnail = thumbnailFile;
                compressFile.width = thumbnail.getWidth();
                compressFile.height = thumbnail.getHeight();
                try {
                    String durationSource = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    String widthSource = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                    String heightSource = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                    // Duration is truncated to whole seconds, and no rotation swap is applied,
                    // unlike compressFiles.
                    compressFile.duration = Integer.parseInt(durationSource) / 1000;//向下取整
                    compressFile.width = Integer.parseInt(widthSource);//视频的宽高数据
                    compressFile.height = Integer.parseInt(heightSource);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        retriever.release();
                    } catch (Exception e) {
                    }
                }
                emitter.onNext(compressFile);
            }
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<CompressFile, Publisher<?>>() {
                    @Override
                    public Publisher<FsResult> apply(CompressFile compressFile) throws Exception {
                        AppLogger.info("开始上传视频:: " + compressFile);
                        return uploadVideo(compressFile.file.getName(), compressFile.file, compressFile.fileThumbnail.getName(), compressFile.fileThumbnail)
                                .map(new Function<FsResult, FsResult>() {
                                    @Override
                                    public FsResult apply(FsResult fsResult) throws Exception {
                                        // Error 0 means success; only then is the video saved
                                        // through FileManager and described in MediaInfo.
                                        if (fsResult.getError() == 0) {
                                            MediaInfo mediaInfo = new MediaInfo();
                                            mediaInfo.objId=fsResult.getObj_id();
                                            mediaInfo.filePath = FrameBusManager.getInstance().getFileManager().saveVideo(0,path);//需要库本地保存一份原视频
                                            mediaInfo.width=compressFile.width;
                                            mediaInfo.height=compressFile.height;
                                            mediaInfo.duration=compressFile.duration;
                                            fsResult.setMediaInfo(mediaInfo);
                                        }
                                        // A fixed video cache folder on external storage is
                                        // deleted after every response, whether or not it
                                        // succeeded.
                                        File cacheFile = new File("/sdcard/Garneno/video");
                                        FileUtils.deleteFile(cacheFile);
                                        return fsResult;
                                    }
                                })
                                .onErrorReturn(new Function<Throwable, FsResult>() {
                                    @Override
                                    public FsResult apply(Throwable throwable) throws Exception {
                                        FsResult result = new FsResult();
                                        result.setError(-1);
                                        result.setMessage(throwable.getMessage());
                                        return result;
                                    }
                                });
                    }
                });
    }


    /**
     * 批量无序上传任务的发送处理,结果通过事件总线发送RxBus.getInstance().post(UploadProgressResult)
     *
     * @param uploadTask 上传任务
     */
    public void addUploadTask(UploadTask uploadTask) {
        // A null or invalid task is only logged; no RxBus event is posted for it.
        if (uploadTask == null || uploadTask.validMission() == false) {
            AppLogger.warn("上传任务无效，请确认数据!");
            return;
        }
        List<Publisher<MediaResult<String>>> multiTask = new ArrayList<>();
        for(UploadTask.UploadFile uploadFile : uploadTask.getUploadFileList()){
            // Every file's body adds its progress to the task's shared counter. Each callback
            // posts a percentage computed as success*100/total in float, e.g. 256 of 1024 bytes
            // gives 25; a total of 0 does not throw, because float division is used.
            ProgressRequestBody progressRequestBody = new ProgressRequestBody(RequestBody.create(MediaType.parse("multipart/form-data"), uploadFile.originFile), new ProgressRequestBody.ProgressListener() {
                @Override
                public void onProgress(long totalBytes, long readBytes, int speedPerSecond) {
                    uploadTask.updateSuccessFileSize(readBytes);
                    RxBus.getInstance().post(new UploadProgressResult((int)(uploadTask.getUploadSuccessFileSize()*1f/uploadTask.getUploadTotalSize()*100),uploadTask.getUploadType(),uploadTask.getUploadTotalSize(),uploadTask.getUploadSuccessFileSize()));
                }
            });
            // Names are URL-encoded as UTF-8, e.g. "a b.png" becomes "a+b.png". The encoded form
            // is both the name argument and the part's filename; if encoding fails, the raw name
            // is kept.
            String encodedName = uploadFile.originFile.getName();
            try {
                encodedName = URLEncoder.encode(encodedName,"UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Type 0 goes to the thumbnail endpoint; every other type goes to the general media
            // endpoint.
            if(uploadFile.fileType==0){//图片
                multiTask.add(uploadApi.uploadThumbnailMedia(encodedName, MultipartBody.Part.createFormData("data", encodedName, progressRequestBody))
                        .subscribeOn(Schedulers.io()));
            }else {//文件、视频
                multiTask.add(uploadApi.uploadGeneralMedia(encodedName, MultipartBody.Part.createFormData("data", encodedName, progressRequestBody))
                        .subscribeOn(Schedulers.io()));
            }
        }
        Log.w("TEST",""+uploadTask.getId()+""+uploadTask.getUploadFileList().size()
                +""+uploadTask.getUploadTotalSize());
        // A start event with the task's type and id is posted before subscribing, so listeners see
        // it before any progress event.
        RxBus.getInstance().post(new UploadProgressResult(uploadTask.getUploadType(),uploadTask.getId()));
        // concatEager starts all requests at once but emits their results in list order.
        // buffer(size) then collects them into one list, so results[i] matches the i-th upload
        // file. A failing request sends the batch to the error callback, and no partial list is
        // posted.
        Disposable disposable = Flowable.concatEager(multiTask)
                .buffer(multiTask.size())
                .subscribe(new Consumer<List<MediaResult<String>>>() {
                    @Override
                    public void accept(List<MediaResult<String>> results) throws Exception {
                        uploadTasks.remove(uploadTask.getId());
                        //文件上传成功后把本地路径和时长直接存在上传结果里
                        if(results.size()==uploadTask.getUploadFileList().size()){
                            for(int i=0;i<uploadTask.getUploadFileList().size();i++){
                                results.get(i).filePath = uploadTask.getUploadFileList().get(i).originFile.getAbsolutePath();
                                results.get(i).duration = uploadTask.getUploadFileList().get(i).mediaTime;
                            }
                        }
                        RxBus.getInstance().post(new UploadProgressResult(results,uploadTask.getUploadType(),uploadTask.getId()));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AppLogger.error(throwable);
                        uploadTasks.remove(uploadTask.getId());
                        RxBus.getInstance().post(new UploadProgressResult(throwable.getMessage(),uploadTask.getUploadType(),uploadTask.getId()));
                    }
                });
        // Storing the disposable lets the running batch be looked up by task id until a callback
        // removes it.
        uploadTasks.put(uploadTask.getId(),disposable);
    }

    /**
     * 批量并发上传队列的发送处理,结果需要显式获取，不会通过事件总线推送
     *
     * @param uploadTask 上传任务
     */
    public Flowable<UploadEvent> uploadFiles(UploadTask uploadTask) {
        // An invalid task produces a single UPLOAD_INVALID_MISSION event rather than an error.
        if (uploadTask == null || uploadTask.validMission() == false) {
            AppLogger.warn("上传任务无效，请确认数据!");
            return Flowable.just(new UploadEvent(UploadEvent.UPLOAD_INVALID_MISSION));
        }
        // Requests are built the same way as in addUploadTask, but progress only updates the
        // task's counter and nothing is posted on RxBus.
        List<Publisher<MediaResult<String>>> multiTask = new ArrayList<>();
        for(UploadTask.UploadFile uploadFile : uploadTask.getUploadFileList()){
            ProgressRequestBody progressRequestBody = new ProgressRequestBody(RequestBody.create(MediaType.parse("multipart/form-data"), uploadFile.originFile), new ProgressRequestBody.ProgressListener() {
                @Override
                public void onProgress(long totalBytes, long readBytes, int speedPerSecond) {
                    uploadTask.updateSuccessFileSize(readBytes);
                }
            });
            String encodedName = uploadFile.originFile.getName();
            try {
                encodedName = URLEncoder.encode(encodedName,"UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if(uploadFile.fileType==0){//图片
                multiTask.add(uploadApi.uploadThumbnailMedia(encodedName, MultipartBody.Part.createFormData("data", encodedName, progressRequestBody))
                        .subscribeOn(Schedulers.io()));
            }else {//文件、视频
                multiTask.add(uploadApi.uploadGeneralMedia(encodedName, MultipartBody.Part.createFormData("data", encodedName, progressRequestBody))
                        .subscribeOn(Schedulers.io()));
            }
        }
        // Nothing is sent until a subscriber arrives. A success emits one UPLOAD_API_FINISH event
        // with results in file order; a failed request ends the stream with onError and emits no
        // event.
        return Flowable.concatEager(multiTask)
                .buffer(multiTask.size())
                .map(new Function<List<MediaResult<String>>, UploadEvent>() {

                    @Override
                    public UploadEvent apply(@NonNull List<MediaResult<String>> results) throws Exception {
                        UploadEvent uploadEvent = new UploadEvent(UploadEvent.UPLOAD_API_FINISH);
                        uploadEvent.setMediaResultList(results);
                        return uploadEvent;
                    }
                });
    }

    /**
     * The batch upload under the name the chat's media sending calls.
     */
    public Flowable<UploadEvent> uploadTask(UploadTask uploadTask) {
        return uploadFiles(uploadTask);
    }

    public Flowable<MediaResult<String>> uploadFile(UploadTask uploadTask){
        // An invalid task yields an error MediaResult with code -1 instead of a request.
        if (uploadTask == null || uploadTask.validMission() == false) {
            AppLogger.warn("上传任务无效，请确认数据!");
            return Flowable.just(MediaResult.errResult(-1,"无效的上传任务"));
        }
        // Only the first file of the task is uploaded; any further entries are ignored.
        UploadTask.UploadFile uploadFile = uploadTask.getUploadFileList().get(0);
        ProgressRequestBody progressRequestBody = new ProgressRequestBody(RequestBody.create(MediaType.parse("multipart/form-data"), uploadFile.originFile), new ProgressRequestBody.ProgressListener() {
            @Override
            public void onProgress(long totalBytes, long readBytes, int speedPerSecond) {
                uploadTask.updateSuccessFileSize(readBytes);
            }
        });
        String encodedName = uploadFile.originFile.getName();
        try {
            encodedName = URLEncoder.encode(encodedName,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // No subscribeOn is applied on this path, so the request runs on whichever scheduler the
        // caller subscribes with; type 0 goes to the thumbnail endpoint.
        if(uploadFile.fileType==0){//缩略图
            return uploadApi.uploadThumbnailMedia(encodedName, MultipartBody.Part.createFormData("data", encodedName, progressRequestBody));
        }else {//文件，视频
            return uploadApi.uploadGeneralMedia(encodedName, MultipartBody.Part.createFormData("data", encodedName, progressRequestBody));
        }
    }
}
