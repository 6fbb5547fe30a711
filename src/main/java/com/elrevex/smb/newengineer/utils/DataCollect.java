/*
 * Records timestamped usage events (start, end, entering and leaving pages) as comma-separated
 * lines in app-private files, and hands the collected log to an upload callback. Every public
 * recorder goes through writefile. Normally writefile appends to usage.txt, but while the volatile
 * uploading flag is set it appends to usagetemp.txt instead, so reading and deleting usage.txt
 * during an upload never touches new records. Callers run beginUpload, then upload, then
 * finishUpload or failedUpload. The first line of a new log is a device header starting with
 * "$$$".
 */
package com.elrevex.smb.newengineer.utils;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DataCollect {
    /**
     * Shared by both write branches for the leading time column, so every record reads
     * "<yyyy-MM-dd HH:mm:ss>,<data>".
     */
    static final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Device fields copied from Build with commas turned into dots, so they add no separators to
     * the comma-separated header; they are refilled whenever a header is written.
     */
    private static String myMODEL = "";
   private static String myMANUFACTURER="";
    private static String myRELEASE="";
    private static String mySERIAL="";

    public static void start(Context context) {
        writefile(context, "start");
    }

    /**
     * Prefixes the data with the current time and appends it to the file chosen by the uploading
     * flag. I/O errors are printed and swallowed, so callers never see a failure.
     */
    private static void writefile(Context context, String data) {
        // The flag is read once at entry, so its value at that moment fixes the target file for
        // the whole record.
        if (uploading) {
            // 正在上传，要记录在二级缓存里
            FileOutputStream fileOutputStream = null;
            try {
                StringBuilder stringBuilder = new StringBuilder();
                boolean containsTemp = false;
                for (String filename : context.fileList()) {
                    if ("usagetemp.txt".equals(filename)) {
                        containsTemp = true;
                        break;
                    }
                }
                if (!containsTemp) {  // 第一条记录是设备信息
                    //获取手机硬件信息
                    if(Build.MODEL.contains(",")) {
                        myMODEL = Build.MODEL.replace(",", ".");
                    }
                    else {
                        myMODEL =  Build.MODEL;
                    }

                    if(Build.MANUFACTURER.contains(",")) {
                        myMANUFACTURER = Build.MANUFACTURER.replace(",",".");
                    }
                    else {
                        myMANUFACTURER = Build.MANUFACTURER;
                    }

                    if(Build.VERSION.RELEASE.contains(",")) {
                        myRELEASE = Build.VERSION.RELEASE.replace(",",".");
                    }
                    else {
                        myRELEASE = Build.VERSION.RELEASE;
                    }

                    if(Build.SERIAL.contains(",")) {
                        mySERIAL = Build.SERIAL.replace(",",".");
                    }
                    else {
                        mySERIAL = Build.SERIAL;
                    }

                    // Header layout: "$$$" + model + space + manufacturer, then release, serial
                    // and app version, separated by commas.
                    stringBuilder.append("$$$"+myMODEL+" "+myMANUFACTURER);
                    stringBuilder.append(",");
                    stringBuilder.append(myRELEASE);
                    stringBuilder.append(",");
                    stringBuilder.append(mySERIAL);
                    stringBuilder.append(",");
                    stringBuilder.append(Utils.getAppVersion(context));
                    stringBuilder.append("\n");
                }
                // For enterPage(context, "Home") this yields "<time>,enterPage,Home" followed by a
                // newline.
                data = String.format("%s,%s\n", format.format(Calendar.getInstance().getTime()), data);    // 时间,数据
                stringBuilder.append(data);
                Log.d("DataCollect:Temp", data);
                //上传中，产生的日志先放入临时文件
                fileOutputStream = context.openFileOutput("usagetemp.txt", Context.MODE_APPEND);
                fileOutputStream.write(stringBuilder.toString().getBytes("UTF-8"));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
            }
            // Returning here leaves usage.txt untouched while an upload may be reading it.
            return;
        }

        FileOutputStream fileOutputStream = null;
        try {
            // 第一次写入时先写设备信息
            boolean containsFile = false;
            boolean containsTemp = false;
            // Both names are needed, so the scan does not stop early as the loop above does.
            for (String filename : context.fileList()) {
                if ("usage.txt".equals(filename)) {
                    containsFile = true;
                }
                if ("usagetemp.txt".equals(filename)) {
                    containsTemp = true;
                }
            }
            StringBuilder stringBuilder = new StringBuilder();
            if (containsTemp) {// 上一次上传中，如果上传失败，要拼接到现在记录的前段
                FileInputStream is = null;
                // The temp lines, including their own header if they have one, go ahead of the new
                // record in a single append to usage.txt, so they land after whatever usage.txt
                // still holds.
                try {// 读取临时文件
                    is = context.openFileInput("usagetemp.txt");
                    Log.d("DataCollect", context.getPackageName());
                    String line;
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                    while ((line = reader.readLine()) != null && line.length() > 0) { //循环从文件读取 读到末尾或空行后退出
                        stringBuilder.append(line);
                        stringBuilder.append("\n");
                    }
                } finally {
                    if (is != null) {
                        is.close();
                        Log.d("DataCollect", context.getPackageName());
                        // Removing the temp file here means the next upload cycle starts a fresh
                        // temp file with its own header.
                        context.deleteFile("usagetemp.txt");
                    }
                }
            }
            // A header is added only for a brand-new usage.txt with no carried-over temp lines;
            // carried-over lines already start with a header when their temp file was new.
            if (!containsFile && stringBuilder.length() == 0) { // 第一条记录是设备信息
                //获取手机硬件信息
                if(Build.MODEL.contains(",")) {
                    myMODEL = Build.MODEL.replace(",", ".");
                }
                else {
                    myMODEL =  Build.MODEL;
                }

                if(Build.MANUFACTURER.contains(",")) {
                    myMANUFACTURER = Build.MANUFACTURER.replace(",",".");
                }
                else {
                    myMANUFACTURER = Build.MANUFACTURER;
                }

                if(Build.VERSION.RELEASE.contains(",")) {
                    myRELEASE = Build.VERSION.RELEASE.replace(",",".");
                }
                else {
                    myRELEASE = Build.VERSION.RELEASE;
                }

                if(Build.SERIAL.contains(",")) {
                    mySERIAL = Build.SERIAL.replace(",",".");
                }
                else {
                    mySERIAL = Build.SERIAL;
                }

                stringBuilder.append("$$$"+myMODEL+" "+myMANUFACTURER);
                stringBuilder.append(",");
                stringBuilder.append(myRELEASE);
                stringBuilder.append(",");
                stringBuilder.append(mySERIAL);
                stringBuilder.append(",");
                stringBuilder.append(Utils.getAppVersion(context));
                stringBuilder.append("\n");
            }
            data = String.format("%s,%s\n", format.format(Calendar.getInstance().getTime()), data);    // 时间,数据
            stringBuilder.append(data);
            fileOutputStream = context.openFileOutput("usage.txt", Context.MODE_APPEND);
            fileOutputStream.write(stringBuilder.toString().getBytes("UTF-8"));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    public static void end(Context context) {
        writefile(context, "end");
    }

    public static void enterPage(Context context, String pageName) {
        writefile(context, String.format("enterPage,%s", pageName));
    }

    public static void leavePage(Context context, String pageName) {
        writefile(context, String.format("leavePage,%s", pageName));
    }

    /**
     * Diverts all later records to usagetemp.txt so the file that upload reads is not appended to
     * meanwhile.
     */
    public static void beginUpload(Context context) {
        uploading = true;
    }

    /**
     * For a successful upload: deleting usage.txt drops the sent records. Records written during
     * the upload remain in usagetemp.txt and are merged by the next write.
     */
    public static void finishUpload(Context context) {
        Log.d("DataCollect", context.getPackageName());
        context.deleteFile("usage.txt");
        uploading = false;
    }

    /**
     * Keeps usage.txt so its records are sent again next time; the temp records are appended after
     * them on the next write.
     */
    public static void failedUpload(Context context) {
        uploading = false;
    }


    public interface UploadTask {
        boolean upload(String usageString);
    }

    /**
     * Reads all of usage.txt in 2 KB chunks and passes it to uploadTask, or logs it when
     * uploadTask is null. A missing file is logged at info level and no callback is made. This
     * method neither deletes the file nor clears the flag.
     */
    public static void upload(Context context, UploadTask uploadTask) {
        FileInputStream fileInputStream = null;
        Log.d("DataCollect", context.getPackageName());
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buf = new byte[2 * 1024];
            fileInputStream = context.openFileInput("usage.txt");
            int len;
            while ((len = fileInputStream.read(buf)) > 0) {
                byteArrayOutputStream.write(buf, 0, len);
            }
            if (uploadTask != null) {
                uploadTask.upload(new String(byteArrayOutputStream.toByteArray(), "UTF-8")); // TODO: 判断返回值
            } else {
                Log.d("DataCollect", new String(byteArrayOutputStream.toByteArray(), "UTF-8"));
            }
        } catch (FileNotFoundException e) {
            Log.i("DataCollect", "文件不存在", e);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // 关闭流
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    Log.e("DataCollect", "关闭出错的情况很少", e);
                }
            }
        }
    }

    /**
     * Volatile so a change made on one thread is seen by writefile on another; only beginUpload
     * sets it, and only finishUpload and failedUpload clear it.
     */
    private static volatile boolean uploading;
}
