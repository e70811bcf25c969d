/*
 * Static helpers for an Android client, with no instance state. The largest group reads device and
 * app identifiers (device ID, SIM serial, ANDROID_ID, model, OS release, version name) and runs
 * them through AES256Cipher or Base64 before they go into request URLs, JSON bodies and the open
 * log. A second group caches remote images in per-kind folders: each show*Bitmap method first
 * calls its is*Exist check, which creates the folder or clears it on a miss, and then either
 * decodes the local file or downloads and saves a new one. The rest are file read/write/delete
 * helpers, dp/sp/px conversions, and UI helpers for toasts, field errors, dialogs and opening the
 * web screen. The one shared static field, context, is set by loadMenuIcon.
 */
package com.zentaria.iportal.utils;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import androidx.fragment.app.Fragment;
import android.telephony.TelephonyManager;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.zentaria.android.widget.sweetalert.SweetAlertDialog;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.aty.AtyWebView;
import com.zentaria.iportal.bean.Emoji;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutionException;

import org.apache.http.util.EncodingUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工具类
 */
@SuppressLint("NewApi")
public class AppUtil {
    /**
     * Log tag used by the image compression and save helpers.
     */
    private static final String TAG = AppUtil.class.getSimpleName();
    /**
     * Shared mutable static: loadMenuIcon overwrites it with the application context on each call
     * and then passes it to showMenuBitmap. Storing the application context rather than the
     * caller's context keeps an Activity from being held after it is gone.
     */
    public static Context context;

    /**
     * 获取UUID,并采取AES加密
     *
     * @param context
     * @return
     */
    public static String getUUIDByAes(Context context) {
        // The UUID's toString form (32 hex digits in hyphenated groups) is the plaintext that gets
        // encrypted. If encryption throws, this plain string is returned instead, so callers
        // cannot tell the two cases apart by type.
        String uniqueId = getUUID(context).toString();
        System.out.println("uniqueId == " + uniqueId);
        try {
            uniqueId = AES256Cipher.AES_Encode(uniqueId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uniqueId;
    }

    /**
     * 获取由设备ID、SIM序列号和ANDROID_ID生成的UUID
     *
     * @param context
     * @return
     */
    public static UUID getUUID(Context context) {
        final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        final String tmDevice, tmSerial, androidId;
        // Prefixing with "" turns a null result into the text "null", so the hashCode calls below
        // never see null.
        tmDevice = "" + tm.getDeviceId();
        tmSerial = "" + tm.getSimSerialNumber();
        androidId = "" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The 128-bit UUID is built from two longs. The high half comes from the ANDROID_ID hash;
        // the low half takes the device-ID hash shifted into the upper 32 bits, combined by OR
        // with the SIM-serial hash. The same three inputs always give the same UUID.
        UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
        System.out.println("  deviceid = " + tmDevice);
        return deviceUuid;
    }

    /**
     * 获取手机型号,并采取AES加密
     *
     * @return
     */
    public static String getDeviceModelByAes(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        Build build = new Build();
        String model = build.MODEL;
        L.d("   型号  ==  " + model);
        try {
            // If encryption fails, the plain model string is returned.
            model = AES256Cipher.AES_Encode(model);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }

    /**
     * 获取手机IMEI,并采取AES加密
     *
     * @param context
     * @return
     */
    public static String getIMEIByAes(Context context) {
        String imei = "";
        try {
            // The value is first MD5-hex hashed by getIMEI and then AES-encrypted. Unlike the
            // sibling getters, a failure here returns "" rather than the unencrypted hash.
            imei = AES256Cipher.AES_Encode(getIMEI(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imei;
    }

    /**
     * 获取手机IMEI的MD5值 假如获取不到IMEI,用序列号+手机型号+品牌,序列号为空时用用户ID+当前时间
     *
     * @param context
     * @return
     */
    @SuppressLint("NewApi")
    public static String getIMEI(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Appending "" makes a null device ID the text "null", which is why the check below also
        // tests for "null".
        String imei = tm.getDeviceId() + "";
        if (imei.isEmpty() || imei.equals("null")) {
            // Fallback identifier chain. If the device ID is missing, it uses serial + model +
            // brand concatenated, for example "S1" + "M2" + "B3" gives "S1M2B3". If the serial is
            // empty, it uses the user ID followed by the current time in milliseconds, which
            // differs on every call.
            if (!Build.SERIAL.isEmpty()) {
                imei = Build.SERIAL + Build.MODEL + Build.BRAND;
            } else {
                imei = App.getInstance().getSysUserID() + new DateUtil().getDateToMillisecond();
            }
        }
        try {
            // Whatever source was chosen is hashed to MD5 hex. If hashing throws, the unhashed
            // string is returned.
            imei = SystemUtils.md5Hex(imei);
            L.d("   =====  imei  " + imei + "  Build.SERIAL + Build.MODEL + Build.BRAND  "
                    + Build.SERIAL + Build.MODEL + Build.BRAND);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imei;
    }

    /**
     * 获取OS版本,并采取AES加密
     *
     * @return
     */
    public static String getOSVersionByAes() {
        // Release string of the OS, such as "10". It is encrypted below and returned in plain form
        // if encryption fails.
        String osVersion = android.os.Build.VERSION.RELEASE;
        L.d("   =====  osVersion  " + osVersion);
        try {
            osVersion = AES256Cipher.AES_Encode(osVersion);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return osVersion;
    }

    /**
     * 获取App版本号名字,并采取AES加密
     *
     * @param context
     * @return
     */
    public static String getVersionNameByAes(Context context) {
        String appVersion = getVersionName(context);
        L.d("   =====  appVersion  " + appVersion);
        try {
            appVersion = AES256Cipher.AES_Encode(appVersion);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appVersion;
    }

    /**
     * 获取去掉首字符的App版本号名字,并采取AES加密
     *
     * @return
     */
    public static String getVersionNameOnlyNumByAes(Context context) {
        String appVersion = getVersionName(context);
        // Drops the first character, so a version name "v2.3.1" becomes "2.3.1". The version name
        // must have at least one character; substring(1, 0) on an empty name throws before the try
        // block is reached.
        String appVersionOnlyNum = appVersion.substring(1, appVersion.length());
        L.d("   =====  appVersionOnlyNum  " + appVersionOnlyNum);
        try {
            appVersion = AES256Cipher.AES_Encode(appVersionOnlyNum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appVersion;
    }

    /**
     * 获取System类型   Android
     *
     * @return
     */
    public static String getOSType() {
        // Fixed label returned without encryption, unlike the neighbouring getters.
        String osType = "Android";
        L.d("   =====  osType  " + osType);
        return osType;
    }

    /**
     * 获取手机型号,并采取Base64编码
     *
     * @return
     */
    public static String getDeviceModelByBase64(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        Build build = new Build();
        String model = build.MODEL;
        try {
            // Encodes with Base64 flag 2 (NO_WRAP) through enCodeBase64; the plain model is
            // returned if encoding throws.
            model = enCodeBase64(model);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }

    /**
     * 把String 转成AES
     *
     * @param str
     * @return
     */
    public static String getStrByAES(String str) {
        // Null is normalized to "" so the cipher always receives a string. A failing encryption
        // returns the input unchanged.
        if (str == null)
            str = "";
        try {
            str = AES256Cipher.AES_Encode(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * 把AES密文解密成String
     *
     * @param str
     * @return
     */
    public static String getDecodeStr(String str) {
        if (str == null)
            str = "";
        try {
            // A value that fails to decrypt is returned as given, so the result may still be
            // ciphertext.
            str = AES256Cipher.AES_Decode(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * @param str
     * @return
     * @Title: getStrByAESForiRecruit
     * @Description: iRecruit加密
     */
    public static String getStrByAESForiRecruit(String str) {
        if (str == null)
            str = "";
        try {
            // Uses the cipher's separate ForiRecruit variant, which getJsonRequest relies on for
            // every field it builds.
            str = AES256Cipher.AES_EncodeForiRecruit(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * @param str
     * @return
     * @Title: getDecodeStrForiRecruit
     * @Description: iRecruit解密
     */
    public static String getDecodeStrForiRecruit(String str) {
        if (str == null)
            str = "";
        try {
            str = AES256Cipher.AES_DecodeForiRecruit(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    public static String getPhoneNum(Context context) {
        String phoneNum = "";
        try {
            phoneNum = AES256Cipher.AES_Encode(phoneNum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return phoneNum;
    }

    public static String getPhoneNumForRecharge(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String phoneNum = "";
        try {
            // getLine1Number can return null or throw, for example when the phone permission is
            // missing. A thrown exception leaves phoneNum as "".
            phoneNum = tm.getLine1Number();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null numbers and numbers of four characters or fewer become "". Longer numbers keep at
        // most their last 11 characters: "+0012345678901" (14 characters) starts at index 3 and
        // gives "12345678901", while a 7-character number is kept whole because Math.max clamps
        // the start to 0.
        if (phoneNum != null && phoneNum.length() > 4) {
            // 取最后11位
            phoneNum = phoneNum.substring(Math.max(0, phoneNum.length() - 11), phoneNum.length());
        } else {
            phoneNum = "";
        }
        return phoneNum;
    }

    /**
     * 获取系统时间
     */
    public static Long getSysTime() {
        // Current wall-clock time in milliseconds, boxed as Long.
        return System.currentTimeMillis();

    }

    /**
     * 红色错误提示
     *
     * @param str
     * @param view
     */
    public static void setShowError(String str, EditText view) {
        String myError = str;
        // The red foreground span covers the whole message, from 0 to its length. Focus is
        // requested before setError so the error popup appears on this field.
        ForegroundColorSpan fgcspan = new ForegroundColorSpan(view.getResources().getColor(R.color.red));
        SpannableStringBuilder ssbuilder = new SpannableStringBuilder(myError);
        ssbuilder.setSpan(fgcspan, 0, myError.length(), 0);
        view.requestFocus();
        view.setError(ssbuilder);

    }

    public static void makeToast(Context context, String text) {
        // Short-duration toast; it must be called on a thread with a Looper, normally the UI
        // thread.
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Base64 加密
     *
     * @param str
     * @return
     */
    public static String enCodeBase64(String str) {
        // Flag 2 is Base64.NO_WRAP, so the output has no line breaks and can sit in a URL or
        // header. getBytes uses the platform default charset.
        String strBase64 = Base64.encodeToString(str.getBytes(), 2).toString();
        return strBase64;
    }

    /**
     * Base64 解密
     *
     * @param str
     * @return
     */
    public static String deCodeBase64(String str) {
        // Flag 0 is Base64.DEFAULT, which accepts line-wrapped input. Malformed Base64 makes
        // decode throw IllegalArgumentException to the caller. The bytes are read back with the
        // platform default charset.
        String sstr = new String(Base64.decode(str.getBytes(), 0)).toString();
        return sstr;
    }

    /**
     * Base64 Bitmap加密
     *
     * @param bitmap
     * @return
     */
    public static String enCodeBase64Bitmap(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect here.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        String strBase64 = Base64.encodeToString(baos.toByteArray(), 2);
        return strBase64;
    }

    /**
     * Same as enCodeBase64Bitmap, but JPEG at quality 100, which drops any alpha channel.
     */
    public static String enCodeBase64BitmapByJPEG(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        String strBase64 = Base64.encodeToString(baos.toByteArray(), 2);
        return strBase64;
    }

    /**
     * 返回当前程序版本名
     */
    public static String getVersionName(Context context) {
        String versionName = "";
        PackageManager pm = context.getPackageManager();
        PackageInfo pInfo = null;
        try {
            // Flag 0 asks for basic package info only. If the lookup fails with
            // NameNotFoundException, the method returns "".
            pInfo = pm.getPackageInfo(context.getPackageName(), 0);
            L.d("AppUtil", pInfo.versionName);
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 返回当前程序版本号
     */
    public static int getVersionCode(Context context) {
        // Returns 0 if the package lookup fails.
        int versionCode = 0;
        PackageManager pm = context.getPackageManager();
        PackageInfo pInfo = null;
        try {
            pInfo = pm.getPackageInfo(context.getPackageName(), 0);

            L.d("AppUtil", "" + pInfo.versionCode);
            versionCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    @SuppressLint("SimpleDateFormat")
    public static String getNowDate() {
        // Date with slashes and no time, in the default time zone. The result is encrypted, and
        // returned plain if encryption fails.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        String nowDate = sdf.format(new Date());
        try {
            nowDate = AES256Cipher.AES_Encode(nowDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nowDate;
    }

    /**
     * 返回当前年份
     *
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public static int getNowYear() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        String nowDate = sdf.format(new Date());
        // The "yyyy" pattern gives a four-digit string that parses directly to an int.
        return Integer.parseInt(nowDate);
    }

    @SuppressLint("SimpleDateFormat")
    public static String getSystemDateByAES() {
        // Local time to the second with the default time zone. It is encrypted, and returned plain
        // if encryption fails.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateStr = df.format(new Date()); // new Date()为获取当前系统时间
        try {
            dateStr = AES256Cipher.AES_Encode(dateStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateStr;
    }

    @SuppressLint("SimpleDateFormat")
    public static String getCurrentDate() {
        // Same format as getSystemDateByAES, but returned in plain form.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateStr = df.format(new Date()); // new Date()为获取当前系统时间
        return dateStr;
    }

    /**
     * 判断欢迎图片sd卡上是否存在，不存在则删除目录下已有的图片
     */
    public static boolean isWelImgExist(Context context, String imgUrl) {
        boolean flag = false;
        String safeName = imgUrl.replaceAll("/", "");
        String APP_DIR = AppContants.SYS_DIR_CONF.LocalHost_dirpath_complete;
        String usericon_dirpath = APP_DIR + "/welimg/" + safeName;
        File dirFile = new File(APP_DIR + "/welimg/");
        // 判断文件夹是否存在,如果不存在则创建文件夹
        if (!dirFile.exists()) {
            // On first use the folder is created and false is returned, so the caller downloads
            // the image.
            dirFile.mkdirs();
        } else {
            File file = new File(usericon_dirpath);
            if (!file.exists()) {
                // On a miss, every entry in the folder is deleted before the caller saves the new
                // download, so the folder keeps only the current welcome image.
                File[] files = new File(APP_DIR + "/welimg/").listFiles();
                for (File file2 : files) {
                    file2.delete();
                }
            } else {
                flag = true;
            }

        }
        return flag;
    }

    /**
     * 图片大于等于300K时压缩后写入文件
     *
     * @param bmp
     * @param file
     */
    public static void CommpressBitmap(Bitmap bmp, File file) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // Recompression runs only when the quality-100 JPEG is at least 300 KB by integer
        // division: 307200 bytes gives 300 and qualifies, 307199 gives 299 and does not. Below the
        // threshold the method returns without touching the file.
        if (baos.toByteArray().length / 1024 >= 300) {
            int options = 80;
            // Quality steps through 80, 70, … 10 and stops at 10, re-encoding into the reset
            // buffer each time. The buffer therefore ends holding the quality-10 encoding, and the
            // earlier passes only feed the size log.
            while (options > 0) {
                baos.reset();
                bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);
                L.d(TAG + "length", "" + baos.toByteArray().length);
                if (options == 10) {
                    break;
                }
                options -= 10;
            }
            try {
                // Writes the final buffer over the target file. Any write error is printed and
                // swallowed.
                FileOutputStream out = new FileOutputStream(file);
                out.write(baos.toByteArray());
                out.flush();
                out.close();
                L.d(TAG + "length", "sucess=======");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 保存到sdcard
     *
     * @param filePath
     * @throws IOException
     */
    public static void saveBitmapToSDCard(Bitmap bitmap, String filePath) throws IOException {
        File file = new File(filePath);// 创建file并设置文件名
        // filePath must contain File.separator: if it does not, end is -1 and substring throws.
        // The text before the last separator is the parent directory to create.
        int end = filePath.lastIndexOf(File.separator);// 获取目录位置，即用于创建文件父目录
        String _filePath = filePath.substring(0, end);
        File _fileFile = new File(_filePath);

        BufferedOutputStream os = null;

        try {
            if (!_fileFile.exists()) {
                _fileFile.mkdirs();
            }
            // createNewFile returns false when the file already exists; the FileOutputStream
            // opened next truncates it either way.
            file.createNewFile();// 根据指定的文件路径创建文件
            os = new BufferedOutputStream(new FileOutputStream(file));
            // Always writes JPEG at quality 100, whatever the file extension.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);// jpg类型
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    L.e(TAG, e.getMessage());
                }
            }
        }

    }

    /**
     * 把字符串追加写入指定文件 (可以写入多行)
     *
     * @param content     写入的内容
     * @param path：文件路径名称
     * @return boolean
     */
    public static boolean writeStringToSDCard(String content, String path) {
        try {
            File file = new File(path);
            if (!file.exists()) {
                L.d(TAG, "Create the file:");
                file.createNewFile();
            }
            // Appends by seeking to the current length in "rw" mode rather than truncating. The
            // content is encoded with the default charset. It returns true on success and false on
            // any exception.
            RandomAccessFile randomFile = new RandomAccessFile(file, "rw");

            long filelength = file.length();// 获取文件的长度
            randomFile.seek(filelength);
            randomFile.write((content).getBytes());
            randomFile.close();
            return true;
        } catch (Exception e) {
            L.d("TestFile", "Error on write File.");
        }
        return false;
    }

    /**
     * 把字符串写入指定文件(覆盖原有内容)
     *
     * @param fileName
     * @param message
     */
    public void writeFileSdcard(String fileName, String message) {
        // Instance method, unlike the rest of the class, so it needs an AppUtil object. Opening a
        // FileOutputStream without append mode replaces any existing content.
        try {
            FileOutputStream fout = new FileOutputStream(fileName);
            byte[] bytes = message.getBytes();
            fout.write(bytes);
            fout.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * 读取指定目录下的文件内容
     */
    public static String readFileSdcard(String fileName) {
        String res = "";
        try {
            FileInputStream fin = new FileInputStream(fileName);
            // The buffer is sized from available(), which for a local file is its remaining
            // length, and filled by one read call. The bytes are decoded as UTF-8; any error
            // returns "".
            int length = fin.available();
            byte[] buffer = new byte[length];
            fin.read(buffer);
            res = EncodingUtils.getString(buffer, "UTF-8");
            fin.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * 根据文件名在res/drawable目录下获取图片资源 ＩＤ
     */
    public static int imgNameToID(Context context, String imgName) {
        int drawableId = 0;
        if (imgName != null && !TextUtils.isEmpty(imgName)) {
            // getIdentifier returns 0 when no drawable has that name, the same value given for
            // empty input. A result of 0 therefore means no drawable in both cases.
            drawableId = context.getResources().getIdentifier(imgName, "drawable", context.getPackageName());
        }
        return drawableId;
    }

    /**
     * 根据类名在获取class名
     */
    public static Class<?> classNameToClass(String className) {
        Class<?> aClass = null;
        // Two literal names are excluded and give null without reflection; empty or unknown names
        // also give null. Class.forName needs a fully qualified class name.
        if (className != null && !TextUtils.isEmpty(className) && !className.equals("openIRecruit")
                && !className.equals("openiPocketGo")) {
            try {
                aClass = Class.forName(className);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        return aClass;
    }

    /**
     * 根据包名名在获取fragment名
     */
    public static Fragment classNameToFragment(String className) {
        Fragment fragment = null;
        if (className != null && !TextUtils.isEmpty(className)) {
            // The name only decides between null (null or empty) and a new bare androidx Fragment;
            // no class is chosen from it.
            fragment = new Fragment();
        }
        return fragment;
    }

    /**
     * 显示欢迎图片，若sd卡上存在，则显示，否则从网络加载
     *
     * @param c
     * @param imgUrl
     * @return
     */
    public static Bitmap showBitmap(Context c, String imgUrl) {
        Bitmap bit = null;
        // The path must match the one isWelImgExist builds: the same folder plus the URL with
        // slashes removed.
        String imgPath = AppContants.SYS_DIR_CONF.LocalHost_dirpath_complete + "/welimg/" + imgUrl.replaceAll("/", "");
        // The existence check runs first and may empty the welcome folder, so after a download the
        // saved file is the only one there.
        if (isWelImgExist(c, imgUrl)) {
            bit = BitmapFactory.decodeFile(imgPath);
        } else {
            try {
                // A fetch failing with InterruptedException or ExecutionException leaves null.
                // Only a non-null bitmap is saved, so a failed download never writes a file.
                bit = new HttpClientUtil().show(imgUrl);
                if (bit != null)
                    ImageViewUtil.saveToLocal(bit, imgPath);
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
        }
        return bit;

    }

    /**
     * 加载菜单或者首页icon
     *
     * @param url
     * @param imageView
     */
    public static void loadMenuIcon(String url, final ImageView imageView, final Context c, final String cachePath) {
        // An empty URL leaves the ImageView unchanged.
        if (!TextUtils.isEmpty(url)) {
            context = c.getApplicationContext();
            ImageLoader imageLoader = ImageLoader.getInstance();
            // Options for the network path: the zwtb drawable shows while loading, for an empty
            // URI and on failure. They also enable disk caching, exact scaling, full ARGB_8888
            // decoding, EXIF orientation, and a 300 ms fade-in.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    // 设置图片在下载期间显示的图片
                    .showImageOnLoading(R.drawable.zwtb)
                    // 设置图片Uri为空或是错误的时候显示的图片
                    .showImageForEmptyUri(R.drawable.zwtb)
                    // 设置图片加载或解码过程中发生错误显示的图片
                    .showImageOnFail(R.drawable.zwtb)
                    // 设置图片在加载前是否重置
                    .resetViewBeforeLoading(true)
                    // 设置下载的图片是否缓存在SD卡中
                    .cacheOnDisk(true)
                    // 设置图片的缩放方式
                    .imageScaleType(ImageScaleType.EXACTLY)
                    // 设置图片的解码类型
                    .bitmapConfig(Bitmap.Config.ARGB_8888)
                    // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                    .considerExifParams(true)
                    // 图片加载好后渐入的动画时间
                    .displayer(new FadeInBitmapDisplayer(300))
                    .build();
            // The local cache is checked first and synchronously; a hit is set directly and
            // bypasses ImageLoader.
            Bitmap bitmap = showMenuBitmap(context, url, cachePath);
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            } else {
                // On a miss, ImageLoader loads asynchronously. When loading completes, the bitmap
                // is also written to the menu icon path on a new thread. The next call then finds
                // it through showMenuBitmap, and the callback does not block on the file write.
                imageLoader.displayImage(url, imageView, options, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
                        final String path = AppContants.SYS_DIR_CONF.getMenuIconPath(c, imageUri, cachePath);
                        // An empty cache path skips saving, so the icon will be fetched from the
                        // network again next time.
                        if (!TextUtils.isEmpty(path)) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    ImageViewUtil.saveToLocal(loadedImage, path);
                                }
                            }).start();

                        }
                    }
                });
            }
        }

    }

    /**
     * 显示菜单图片，若sd卡上存在，则返回，否则返回null
     *
     * @param c
     * @param imgUrl
     * @return
     */
    public static Bitmap showMenuBitmap(Context c, String imgUrl, String cachePath) {
        Bitmap bit = null;
        // The decode path comes from getMenuIconPath, while isMenuImgExist builds its own path
        // from the external pictures directory. A cached file is only found when the two paths
        // agree. The method returns null on a miss or when the file cannot be decoded.
        String imgPath = AppContants.SYS_DIR_CONF.getMenuIconPath(c, imgUrl, cachePath);
        if (isMenuImgExist(c, imgUrl, cachePath)) {
            bit = BitmapFactory.decodeFile(imgPath);
        }
        return bit;

    }

    /**
     * 判断菜单图片sd卡上是否存在
     */
    public static boolean isMenuImgExist(Context context, String imgUrl, String cachePath) {
        Boolean flag = false;
        String safeName = imgUrl.replaceAll("/", "");
        String MENU_IMG = cachePath;
        String APP_DIR = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
        // cachePath is joined as is, so it must carry its own separators: "/menu/" gives
        // "<pictures>/menu/http:hab.png". Unlike the welcome, screen and life checks, a miss here
        // does not delete other files.
        String usericon_dirpath = APP_DIR + MENU_IMG + safeName;
        File dirFile = new File(APP_DIR + MENU_IMG);
        // 判断文件夹是否存在,如果不存在则创建文件夹
        if (!dirFile.exists()) {
            // A missing folder is created and false is returned.
            dirFile.mkdirs();
        } else {
            File file = new File(usericon_dirpath);
            if (file.exists()) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * 删除制定位置的文件
     *
     * @param c
     * @param imgUrl
     */
    public static void delImgFile(Context c, String imgUrl) {

        // Works under the menuimg folder of LocalHost_dirpath_complete. If that folder is missing,
        // it is created and nothing is deleted.
        String savepath = AppContants.SYS_DIR_CONF.LocalHost_dirpath_complete + "/menuimg/";
        File dirFile = new File(savepath);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        } else {
            String filePath = savepath + imgUrl.replaceAll("/", "");
            File file = new File(filePath);
            // isFile excludes directories, so a flattened name that points to a folder is left
            // alone.
            if (file.isFile()) {
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    }

    /**
     * 显示闪屏图片，若sd卡上存在，则显示，否则从网络加载
     *
     * @param c
     * @param imgUrl
     * @return
     */
    public static Bitmap showScreenBitmap(Context c, String imgUrl) {
        Bitmap bit = null;
        // The path must match isScreenExist's: the screenimg folder plus the URL with slashes
        // removed.
        String imgPath = AppContants.SYS_DIR_CONF.LocalHost_dirpath_complete + "/screenimg/"
                + imgUrl.replaceAll("/", "");
        // Same flow as the welcome image: a hit decodes the local file; a miss fetches the image
        // and, if the result is non-null, saves it as the folder's only image.
        if (isScreenExist(c, imgUrl)) {
            bit = BitmapFactory.decodeFile(imgPath);
        } else {
            try {
                bit = new HttpClientUtil().show(imgUrl);
                if (bit != null)
                    ImageViewUtil.saveToLocal(bit, imgPath);
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
        }
        return bit;

    }

    /**
     * 判断闪屏图片sd卡上是否存在，不存在则删除目录下已有的图片
     */
    public static boolean isScreenExist(Context context, String imgUrl) {
        boolean flag = false;
        String safeName = imgUrl.replaceAll("/", "");
        String APP_DIR = AppContants.SYS_DIR_CONF.LocalHost_dirpath_complete;
        String usericon_dirpath = APP_DIR + "/screenimg/" + safeName;
        File dirFile = new File(APP_DIR + "/screenimg/");
        // 判断文件夹是否存在,如果不存在则创建文件夹
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        } else {
            File file = new File(usericon_dirpath);
            if (!file.exists()) {
                // On a miss, every entry in the screenimg folder is deleted, so the folder keeps
                // only the current splash image.
                File[] files = new File(APP_DIR + "/screenimg/").listFiles();
                for (File file2 : files) {
                    file2.delete();
                }
            } else {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * 返回bitmap
     */
    public static Bitmap showBitmap(String imgUrl) {
        // The argument is a local file path, not a URL. Empty input returns null, and decodeFile
        // also returns null for a missing or unreadable file.
        if (!TextUtils.isEmpty(imgUrl)) {
            return BitmapFactory.decodeFile(imgUrl);
        }
        return null;
    }

    /**
     * 删除文件
     *
     * @param file
     */
    public static void deleteFile(File file) {
        // Deletes recursively: files directly, directories depth-first and then themselves. A
        // listFiles result of null is treated like an empty folder. A path that is neither a file
        // nor a directory, such as one that does not exist, is ignored, and delete results are not
        // checked.
        if (file.isFile()) {
            file.delete();
            return;
        }
        if (file.isDirectory()) {
            File[] childFile = file.listFiles();
            if (childFile == null || childFile.length == 0) {
                file.delete();
                return;
            }
            for (File f : childFile) {
                deleteFile(f);
            }
            file.delete();
        }
    }

    public static void renameAndDeletFile(File file) {
        // Appending the current milliseconds moves the tree aside ("…/cache" becomes "…/cache"
        // followed by the millisecond digits), so the original path is free at once. If renameTo
        // fails, deleteFile receives a path that does not exist and deletes nothing.
        File reName = new File(file.getAbsolutePath() + System.currentTimeMillis());
        file.renameTo(reName);
        deleteFile(reName);
    }

    public static boolean isAppOnForeground(Context c) {
        ActivityManager activityManager = (ActivityManager) c.getApplicationContext().getSystemService(
                Context.ACTIVITY_SERVICE);
        String packageName = c.getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // A null process list counts as not in the foreground.
        if (appProcesses == null)
            return false;

        // Only a process named exactly like the package, which is the app's main process, and
        // marked IMPORTANCE_FOREGROUND counts. Processes named "package:suffix" do not match.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    public static void appOpenLog(Context c) {
        // Fills the APP_OPEN_LOG format with three values: the encrypted fixed OS label, the
        // encrypted hashed IMEI, and the encrypted version name. Each is URL-encoded with the
        // default charset so the ciphertext survives in the query. The request then runs on a new
        // thread so the caller is not blocked.
        final String url = String.format(new UrlUtil().APP_OPEN_LOG, URLEncoder.encode(getStrByAES("ANdroid")),
                URLEncoder.encode(getIMEIByAes(c)), URLEncoder.encode(getVersionNameByAes(c)));
        new Thread(new Runnable() {
            @Override
            public void run() {
                new JsonAccount().initData(url);
            }
        }).start();
    }

    public static Emoji containsEmoji(String text) {
        Emoji emoji1 = null;
        // Tags are tested in a fixed order, and the first one found anywhere in the text wins. For
        // "[crying] [smile]" the result is the smile emoji. The method returns null when no tag is
        // present; null text throws.
        if (text.contains("[smile]")) {
            Emoji emoji = new Emoji();
            emoji.setResid(R.drawable.wx_01);
            emoji.setText("[smile]");
            emoji1 = emoji;
        } else if (text.contains("[angry]")) {
            Emoji emoji = new Emoji();
            emoji.setResid(R.drawable.wx_02);
            emoji.setText("[angry]");
            emoji1 = emoji;
        } else if (text.contains("[crazy]")) {
            Emoji emoji = new Emoji();
            emoji.setResid(R.drawable.wx_03);
            emoji.setText("[crazy]");
            emoji1 = emoji;
        } else if (text.contains("[distrust]")) {
            Emoji emoji = new Emoji();
            emoji.setResid(R.drawable.wx_04);
            emoji.setText("[distrust]");
            emoji1 = emoji;
        } else if (text.contains("[crying]")) {
            Emoji emoji = new Emoji();
            emoji.setResid(R.drawable.wx_05);
            emoji.setText("[crying]");
            emoji1 = emoji;
        }
        return emoji1;
    }

    public static String[] splitChoiceItems(String choiceItem) {
        String[] items = null;
        // Null or empty input gives null, not an empty array. "a,b" gives ["a","b"] and "a" gives
        // ["a"]; String.split drops trailing empty items, so "a,b," also gives ["a","b"].
        if (TextUtils.isEmpty(choiceItem))
            return items;
        if (choiceItem.contains(","))
            items = choiceItem.split(",");
        else
            items = new String[]{choiceItem};

        return items;
    }

    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds half up for positive values: 10dp at density 2.75 is
        // 27.5 + 0.5, which gives 28px.
        return (int) (dipValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Inverse of dip2px: 28px at density 2.75 is 10.18 + 0.5, which truncates to 10dp.
        return (int) (pxValue / scale + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        // scaledDensity includes the user's font-size setting, so the same sp gives more pixels
        // when larger text is chosen.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    public static int px2sp(Context context, float px) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Inverse of sp2px with the same half-up rounding: 42px at scaledDensity 3 gives 14sp.
        return (int) (px / fontScale + 0.5);
    }

    public static void downloadZip(final String url, final String zipName) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Runs on its own thread. The old icon folder is wiped, initMenuIconDirPath runs,
                // and the path is read again. The zip is then downloaded into that folder and
                // unzipped in place only if the download succeeded. Menu_Icon_dirpath must end
                // with a separator because zipName is appended directly.
                deleteFile(new File(AppContants.SYS_DIR_CONF.Menu_Icon_dirpath));
                AppContants.SYS_DIR_CONF.initMenuIconDirPath();
                boolean isSuccess = new HttpClientUtil().downloadFile(url,
                        AppContants.SYS_DIR_CONF.Menu_Icon_dirpath + zipName);
                if (isSuccess) {
                    try {
                        // The archive is extracted next to itself and is not removed. Unzip errors
                        // are printed and the partly extracted files stay.
                        FileImageUtils.unzip(new File(AppContants.SYS_DIR_CONF.Menu_Icon_dirpath + zipName),
                                AppContants.SYS_DIR_CONF.Menu_Icon_dirpath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        new Thread(runnable).start();
    }

    public static String getAuth() {
        Calendar calendar = Calendar.getInstance();
        // The current local time to the second is encrypted and then URL-encoded, so it can be
        // placed directly in a query string.
        String today = DateUtil.toTime(calendar.getTimeInMillis(), "yyyy-MM-dd HH:mm:ss");
        return URLEncoder.encode(getStrByAES(today));
    }

    public static String getAuthWebUrl(String url) {
        String webUrl = url;
        String userNo = URLEncoder.encode(getStrByAES(App.getInstance().getSysUserID()));
        String Auth = getAuth();
        String strSuffix = "UserNo=" + userNo + "&Auth=" + Auth;

        if (webUrl.contains("?"))
            webUrl += "&" + strSuffix;
        else
            webUrl += "?" + strSuffix;
        return webUrl;
    }

    public static void goToWeb(Context context, int isNeedUserNo, String title, String url, int colorId) {
        Intent intent = new Intent(context, AtyWebView.class);
        GridViewItemInfo itemInfo = new GridViewItemInfo();
        itemInfo.setFlag(isNeedUserNo);
        itemInfo.setMenuName(title);
        itemInfo.setWebURL(url);
        itemInfo.setColorId(colorId);
        // The item is passed as the "itemInfo" extra, so this key must match what the web screen
        // reads. No FLAG_ACTIVITY_NEW_TASK is added, so the context should be an Activity.
        intent.putExtra("itemInfo", itemInfo);
        context.startActivity(intent);
    }

    /**
     * 显示生活图片，若sd卡上存在，则显示，否则从网络加载
     *
     * @param c
     * @param imgUrl
     * @return
     */
    public static Bitmap showLifeBitmap(Context c, String imgUrl) {
        Bitmap bit = null;
        // The path must match isLifeImgExist's: the lifeimg folder plus the URL with slashes
        // removed.
        String imgPath = AppContants.SYS_DIR_CONF.LocalHost_dirpath_complete + "/lifeimg/"
                + imgUrl.replaceAll("/", "");
        // Same flow as the welcome image: a local hit decodes the file; otherwise the image is
        // fetched and, if non-null, saved.
        if (isLifeImgExist(c, imgUrl)) {
            bit = BitmapFactory.decodeFile(imgPath);
        } else {
            try {
                bit = new HttpClientUtil().show(imgUrl);
                if (bit != null)
                    ImageViewUtil.saveToLocal(bit, imgPath);
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
        }
        return bit;

    }

    /**
     * 判断生活图片sd卡上是否存在，不存在则删除目录下已有的图片
     */
    public static boolean isLifeImgExist(Context context, String imgUrl) {
        boolean flag = false;
        String safeName = imgUrl.replaceAll("/", "");
        String APP_DIR = AppContants.SYS_DIR_CONF.LocalHost_dirpath_complete;
        String usericon_dirpath = APP_DIR + "/lifeimg/" + safeName;
        File dirFile = new File(APP_DIR + "/lifeimg/");
        // 判断文件夹是否存在,如果不存在则创建文件夹
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        } else {
            File file = new File(usericon_dirpath);
            if (!file.exists()) {
                // On a miss, every entry in the lifeimg folder is deleted, keeping only the image
                // about to be downloaded.
                File[] files = new File(APP_DIR + "/lifeimg/").listFiles();
                for (File file2 : files) {
                    file2.delete();
                }
            } else {
                flag = true;
            }
        }
        return flag;
    }

    public static void showErrorDialog(Context c, String titleStr, String contentStr) {
        // The int passed to SweetAlertDialog selects its style; the three dialog helpers each pass
        // a different one.
        SweetAlertDialog sweetDialog = new SweetAlertDialog(c, 1);
        sweetDialog.setTitleText(titleStr);
        sweetDialog.setContentText(contentStr);
        sweetDialog.setConfirmText("确定");
        sweetDialog.show();
    }

    public static void showWaringDialog(Context c, String titleStr, String contentStr) {
        SweetAlertDialog sweetDialog = new SweetAlertDialog(c, 3);
        // Same as showErrorDialog with another style, set through the chained setters.
        sweetDialog.setTitleText(titleStr).setContentText(contentStr)
                .setConfirmText("确定").show();
    }

    public static void showSucceedDialog(Context c, String titleStr, String contentStr, final Boolean finish) {
        SweetAlertDialog sweetDialog = new SweetAlertDialog(c, 2);
        sweetDialog.setTitleText(titleStr);
        sweetDialog.setContentText(contentStr);
        sweetDialog.setConfirmText("确定");
        // A null Boolean throws when unboxed here. With true, the right button closes the top
        // activity through App and the left button does nothing; with false, no listener is
        // attached.
        if (finish) {
            sweetDialog.setButtonClickListener(new SweetAlertDialog.OnButtonClickListener() {
                @Override
                public void onClickleft() {
                }

                @Override
                public void onClickRight() {
                    App.getInstance().closeTopAty();
                }
            });
        }
        sweetDialog.show();
    }

    public static JSONObject getJsonRequest(JSONObject json) {
        JSONObject request = new JSONObject();
        // The whole JSON is serialized and encrypted as "s", alongside an encrypted fixed OS label
        // "o" and the encrypted user ID "u". All three use the ForiRecruit cipher variant.
        String param = getStrByAESForiRecruit(json.toString());
        try {
            request.put("s", param);
            request.put("o", getStrByAESForiRecruit("Android"));
            request.put("u", getStrByAESForiRecruit(App.getInstance().getSysUserID()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return request;
    }

    public static int getTextColor(String color, int defaultColor) {
        int colorI;
        if (TextUtils.isEmpty(color) || color == null) {
            colorI = defaultColor;
        } else {
            // "#" is prepended, so "FF0000" parses as red and eight digits are read as ARGB.
            // Invalid text throws IllegalArgumentException.
            colorI = Color.parseColor("#" + color);
        }
        return colorI;
    }

    public static int getTextSize(Context context, String size, float defaultSize) {
        int sizeI;
        if (TextUtils.isEmpty(size) || size == null) {
            // The default is converted from px to sp, for example 42px at scaledDensity 3 gives
            // 14. A given size is parsed as is, without conversion, and non-numeric text throws
            // NumberFormatException.
            sizeI = px2sp(context, defaultSize);
        } else {
            sizeI = Integer.parseInt(size);
        }
        return sizeI;
    }
}
