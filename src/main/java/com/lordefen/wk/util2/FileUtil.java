/*
 * Opens a file URL according to its extension. Images go to ImageViewActivity, and PDFs and videos
 * go to an installed viewer found through PackageManager. Anything else, or a PDF or video with no
 * viewer, is downloaded by DownloadFileAsync into a timestamp-named file while a progress dialog
 * runs. The static activity field carries the calling Activity from openFile to the task's
 * onPreExecute, which builds the dialog on it and then clears the field. The download tries the
 * URL up to three times and reports the saved path or an error in a dialog.
 */
package com.lordefen.wk.util2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;

import com.lordefen.wk.AppUtils;
import com.lordefen.wk.activity.ImageViewActivity;
import com.lordefen.wk.base.DeliveryApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

public class FileUtil
{
    /**
     * Set by openFile just before execute and read once in onPreExecute, which then resets it to
     * null.
     */
    private static Activity activity;

    public static String getFileExtension(String strFileUrl)
    {
        if (CommonUtil.isEmpty2(strFileUrl)) return "";

        String name = Uri.parse(strFileUrl).getLastPathSegment();

        if (name == null) return "";

        int pos = name.lastIndexOf(".");

        // A last segment without a dot has no extension and gives an empty string.
        if (pos == -1) return "";

        return name.substring(pos + 1);
    }

    public static void openFile(Activity activity, String strTitle, String fileUrl) {
        Logger2.debug("FileUtil","fileUrl:"+fileUrl);
        //파일확장자 가져오기
        String ext = getFileExtension(fileUrl);

        if (StringUtil.isInList("bmp,jpeg,jpg,gif,png,tif,tiff", ext)) {    //Image
            Intent intent = new Intent(activity, ImageViewActivity.class);
            intent.putExtra("TITLE", strTitle);
            intent.putExtra("IMAGE", ImageUtil.resolveImageUrl(fileUrl));
            DeviceInfo.startActivityWithTransition(activity, intent);
        } else if (StringUtil.isInList("pdf", ext)) {  //PDF
            PackageManager pMgr = activity.getPackageManager();
            Intent intentUrl = new Intent(Intent.ACTION_VIEW);

            intentUrl.setDataAndType(Uri.parse(fileUrl), "application/pdf");

            // The number of activities that can view the URL as a PDF decides the route: none
            // means download, one is started directly, and several go through a chooser.
            List<ResolveInfo> activities = pMgr.queryIntentActivities(intentUrl, 0);
            int nActivitySize = activities.size();
            if (nActivitySize == 0) {
                // Must be assigned before execute, because execute runs onPreExecute at once on
                // this thread and that method reads the field.
                FileUtil.activity = activity;
                DownloadFileAsync download = new DownloadFileAsync();
                String[] params = {fileUrl, "pdf"};
                download.execute(params);
            } else if (nActivitySize == 1) {
                activity.startActivity(intentUrl);
            } else {
                Intent intent = Intent.createChooser(intentUrl, "pdf어플 선택");
                activity.startActivity(intent);
            }
        } else if (StringUtil.isInList("mkv,avi,mp4,mpg,flv,wmv,asf,asx,ogm,ogv,mov", ext)) {    //Video
            PackageManager pMgr = activity.getPackageManager();
            Intent intentUrl = new Intent(Intent.ACTION_VIEW);

            intentUrl.setDataAndType(Uri.parse(fileUrl), "video/*");

            List<ResolveInfo> activities = pMgr.queryIntentActivities(intentUrl, 0);
            int nActivitySize = activities.size();
            if (nActivitySize == 0) {
                FileUtil.activity = activity;
                DownloadFileAsync download = new DownloadFileAsync();
                String[] params = {fileUrl, "video"};
                download.execute(params);
            } else if (nActivitySize == 1) {
                activity.startActivity(intentUrl);
            } else {
                Intent intent = Intent.createChooser(intentUrl, "동영상어플 선택");
                activity.startActivity(intent);
            }
        } else {    //기타파일 다운로드
            FileUtil.activity = activity;
            DownloadFileAsync download = new DownloadFileAsync();
            String[] params = {fileUrl, "other"};
            download.execute(params);
        }
    }

    private static class DownloadFileAsync extends AsyncTask<String, String, String> {
        private CacheFileManager fileStorage = new CacheFileManager(DeliveryApplication.getAppContext());

        private ProgressDialog progressDialog;
        private String url = "", fileExtension = "", fileType = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Downloading file..");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setCancelable(false);
            progressDialog.show();
            // The dialog now holds the Activity, so the static reference is dropped.
            activity = null;
        }

        @Override
        protected String doInBackground(String... params) {
            Logger2.debugMessage("doInBackground url:" + params[1]);
            url = params[0];
            fileExtension = params[1];
            // params[1] is "pdf", "video" or "other". For a PDF that word is used as the
            // extension, while the other two read the extension from the URL.
            fileType = params[1];

            if (fileType.equals("video") || fileType.equals("other")) {
                fileExtension = FileUtil.getFileExtension(url);
            }

            Logger2.debug("FileUtil", "sExec:" + fileExtension);

            // The name part is the current time in yyMMddHHmmss form, passed with the extension
            // chosen above. The same File is used by every attempt.
            File file = fileStorage.getDownloadFile("download", DateUtil.formatCurrentTime("yyMMddHHmmss"), fileExtension);

            // Up to three attempts are made. Each one reconnects and opens the file again with
            // FileOutputStream, which truncates it, so data from a failed try does not precede the
            // retried data. The first complete copy returns its path.
            for (int i = 0; i < 3; i++) {
                InputStream fis = null;
                FileOutputStream fos = null;
                try {
                    URL attUrl = new URL(url);
                    URLConnection conn = attUrl.openConnection();

                    conn.connect();

                    fis = conn.getInputStream();
                    fos = new FileOutputStream(file);

                    int lenghtOfFile = conn.getContentLength();

                    Logger2.debug("FileUtil", "lenghtOfFile:" + lenghtOfFile);
                    byte data[] = new byte[1024];
                    long total = 0;
                    int count, progress = 0, progress_temp = 0;

                    while ((count = fis.read(data)) != -1) {
                        total += count;
                        Logger2.debug("FileUtil", "total:" + total + " count:" + count);
                        if (lenghtOfFile > 0) {
                            // getContentLength is -1 when the server sends no length, so progress
                            // is only published for a known length. For example, a length of 2048
                            // after one 1024-byte read gives 50.
                            progress_temp = (int) (total * 100 / lenghtOfFile);
                            publishProgress("" + progress_temp);
                        }

                        if ((progress_temp % 10 == 0) && (progress != progress_temp)) {
                            progress = progress_temp;
                        }

                        fos.write(data, 0, count);
                    }

                    return file.getPath();
                } catch (Exception e) {
                    Logger2.debug("FileUtil", "DownloadFileAsync:" + e.toString());
                } finally {
                    if (fis != null)
                        try {
                            fis.close();
                        } catch (Exception e) {
                        }

                    if (fos != null)
                        try {
                            fos.close();
                        } catch (Exception e) {
                        }
                }
            }
            // Reached only after all three attempts threw, and onPostExecute treats the empty path
            // as a failure.
            return "";
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            // Runs on the UI thread with the percent string published from doInBackground.
            progressDialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        protected void onPostExecute(String filePath) {
            Logger2.debugMessage("onPostExecute filePath:" + filePath);
            progressDialog.dismiss();
            // A non-empty path means success and is shown to the user, while the empty string from
            // failed attempts shows the error message.
            if (!CommonUtil.isEmpty2(filePath)) {
                AppUtils.showDialog(filePath + " 경로에 파일을 다운로드 하였습니다", null);
            } else {
                AppUtils.showDialog("파일을 다운로드 중 오류가 발생하였습니다.", null);
            }
        }
    }
}
