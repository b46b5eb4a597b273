/*
 * Writes icon-font files to the root of external storage and reports progress to a caller's
 * Handler with integer message codes. DownloadTTF streams a URL to iconfont.ttf on a new thread,
 * and createIconFontFile builds iconfont.string.xml from beans on the calling thread. deleteFile
 * removes both files. Each writer deletes any existing file before recreating it, so output from
 * an earlier run is replaced rather than appended to.
 */
package com.cydevex.popcorn.util;

import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import com.cydevex.popcorn.model.IconFontBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

public class FileUtil {
    /**
     * Computed once when the class loads; all three methods resolve their file paths against it,
     * so changing it later redirects each of them.
     */
    public static String sdDir = Environment.getExternalStorageDirectory().toString() + "/";
    public static final String ICON_TTF_FILE = "iconfont.ttf";
    public static final String ICON_XML_FILE = "iconfont.string.xml";

    public static void  DownloadTTF(final String fileUrl, final Handler handler) {
        if (TextUtils.isEmpty(fileUrl)) {
            return;
        }
        // Code 100 is sent before the thread starts; the worker later sends 200 on success or 300
        // on any exception, including a malformed URL or an I/O failure.
        handler.sendEmptyMessage(100);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL myFileUrl = new URL(fileUrl);
                    URLConnection conn = myFileUrl.openConnection();
                    InputStream is = conn.getInputStream();
                    try {
                        File myDownloadFile = new File(sdDir, ICON_TTF_FILE);
                        if (myDownloadFile.exists()) {
                            myDownloadFile.delete();
                        }
                        myDownloadFile.createNewFile();
                        FileOutputStream fos = new FileOutputStream(myDownloadFile);
                        try {
                            byte[] buf = new byte[1204];
                            int len = 0;
                            while (true) {
                                len = is.read(buf);
                                if (len == -1) {
                                    break;
                                }
                                fos.write(buf, 0, len);
                            }
                        } finally {
                            // The nested finally blocks close the file before the network stream,
                            // even when copying throws.
                            fos.close();
                        }
                    } finally {
                        is.close();
                    }
                    // Success is reported only after a fixed one-second pause that follows the
                    // closing of both streams.
                    Thread.sleep(1000);
                    handler.sendEmptyMessage(200);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(300);
                }
            }
        }).start();
    }


    /**
     * 创建文件
     *
     * @param fontBeans
     */
    public static void createIconFontFile(List<IconFontBean> fontBeans, Handler handler) {
        // With no handler, or with a null or empty list, the method returns without sending any
        // code.
        if (handler == null) {
            return;
        }
        int size = StringUtil.getListSize(fontBeans);
        if (size == 0) {
            return;
        }
        try {
            // Codes 1001, 1002 and 1003 mean started, finished and failed; 1003 follows 1001 if
            // creating or writing the file throws.
            handler.sendEmptyMessage(1001);
            File file = new File(sdDir, ICON_XML_FILE);
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            StringBuffer content = new StringBuffer();
            content.delete(0, content.length());
            for (int j = 0; j < size; j++) {
                content.append(fontBeans.get(j).getAllString());
            }
            // Each bean's getAllString text is placed, in list order, between the XML header and
            // the closing resources tag.
            content = new StringBuffer().append("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n")
                    .append(content)
                    .append("</resources>");
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(content.toString().getBytes());
            fos.flush();
            fos.close();
            handler.sendEmptyMessage(1002);
        } catch (Exception e) {
            handler.sendEmptyMessage(1003);
            e.printStackTrace();
        }
    }

    /**
     * 删除字库文件
     */
    public static void deleteFile( Handler handler) {
        File file = new File(sdDir, ICON_XML_FILE);
        if (file.exists()) {
            file.delete();
        }
        File file2 = new File(sdDir, ICON_TTF_FILE);
        if (file2.exists()) {
            file2.delete();
        }
        // Code 0 is sent whether or not either file existed or was deleted.
        handler.sendEmptyMessage(0);
    }
}
