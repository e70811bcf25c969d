/*
 * Collects app-wide constants and a few helpers: enum keys for menus and caches, string keys for
 * preferences, intents and broadcasts, display labels, status code tables and storage paths. The
 * code-to-label helpers build a fresh HashMap or list on each call from fixed literals.
 * StoragePaths computes its folder paths from the app's external files directory when the class is
 * first initialized. Its static block then creates the working folders. Its create methods check
 * that shared storage is mounted through getRootDir and catch any failure. Several subclasses of
 * StoragePaths expose the same paths and helpers under other names, and reading any of them
 * initializes StoragePaths first.
 */
package com.zentaria.iportal.app;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.zentaria.iportal.food.bean.FoodBaseItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every field and method declared here is static, and the nested types are reached as
 * AppContants.Name.FIELD. Fields that are static final with a literal or constant-expression value
 * are compile-time constants, so Java copies their values into each class that reads them; after
 * changing one, those classes must be recompiled to see the new value.
 */
public class AppContants {

    public static final String ANDROID_PLATFORM = "Android";

    /**
     * A constant's name() is its exact spelling, so renaming one changes any string built from it,
     * and valueOf on the old name then throws IllegalArgumentException. Reordering the constants
     * changes their ordinal() values.
     */
    public enum CacheMenuKey {
        Pocket,
        PocketAssistant,
        PocketAssistantNew,
        HomeMsg,
        WorkLabel,
        HomeNoticeNew,
        OrderFood,
        NewCard,
        MsgMain,
        MsgDetail,
        HomeNoticeNewNoImg,
        HomeNoticeNewOneImg,
        Module54,
        Module66,
        Module67
    }

    /**
     * Every one of these 28 names also exists in MenuKey, so MenuKey.valueOf(key.name()) succeeds
     * for each PullDownMenuKey. A name added here but not to MenuKey would make that call throw
     * IllegalArgumentException.
     */
    public enum PullDownMenuKey {
        HomePage,
        WorkPage,
        Notice,
        Weather,
        VersionUpdate,
        Menu,
        NoticeList,
        QuickShow,
        NoticeScroll,
        PocketHouseKeeper,
        WorkCalander,
        ApplyBtn,
        XiaoWeiSingUp,
        XiaoWeiSingUpNew,
        PocketHouseKeeperFilter,
        HomePageLog,
        WorkPageLog,
        AccountUseLog,
        DeviceUseLog,
        BlindWatermark,
        FaceRecognition,
        SuspendTag,
        FaceLiving,
        PocketManagerShareMode,
        UseAwxInterface,
        UploadFaceLog,
        AppChangeGray,
        UpdateLanguage
    }

    // 微信小程序
    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * Zero-based positions: INDEX_FIRST is 0 and INDEX_FIFTH is 4, so they index zero-based lists
     * or arrays directly; INDEX_FIFTH needs at least five elements.
     */
    public static final int INDEX_FIRST = 0;
    public static final int INDEX_SECOND = 1;
    public static final int INDEX_THIRD = 2;
    public static final int INDEX_FOURTH = 3;
    public static final int INDEX_FIFTH = 4;

    public static final String ACTIVITY_MAIN = "AtyMain";
    public static final String ACTIVITY_MAIN_HOME_OR_WORK = "AtyMainHomeOrWork";

    /**
     * This is a different string from BroadcastActionConstants.ACTION_REFRESH_MENU, which is
     * package-qualified. An IntentFilter matches actions by exact string, so a receiver registered
     * for one of the two does not get intents sent with the other.
     */
    public static final String ACTION_REFRESH_MENU = "REFRESH_MENU";

    /**
     * Likewise differs from BroadcastActionConstants.ACTION_LOGOUT; the two values do not match
     * each other in an IntentFilter.
     */
    public static final String ACTION_LOGOUT = "LogOut";

    /**
     * Literal text of the platform connectivity-change broadcast action, the same value as
     * ConnectivityManager.CONNECTIVITY_ACTION.
     */
    public static final String ACTION_CONNECTIVITY_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE";

    public static final int REQUEST_CODE = 1008;

    /**
     * Builds a new HashMap on each call, so a caller can change its copy without affecting other
     * callers. HashMap has no defined iteration order, so use getPlaceList when the three entries
     * must come out in a fixed order.
     */
    public static Map<String, String> getPlaceMap() {
        Map<String, String> map = new HashMap<>();
        map.put("0371", "郑州");
        map.put("0755", "观澜");
        map.put("0351", "太原");
        return map;
    }

    /**
     * Returns the same three code and name pairs as getPlaceMap, as FoodBaseItem objects in a
     * fixed order. Index 0 gives 0371, index 1 gives 0755, and the else branch, reached here only
     * by index 2, gives 0351.
     */
    public static List<FoodBaseItem> getPlaceList() {
        List<FoodBaseItem> list = new ArrayList<>();
        // The bound 3 must match the number of branches. A larger bound would add extra items that
        // all fall into the else branch and repeat the 0351 entry.
        for (int index = 0; index < 3; index++) {
            FoodBaseItem item = new FoodBaseItem();
            if (index == 0) {
                item.setCode("0371");
                item.setName("郑州");
            } else if (index == 1) {
                item.setCode("0755");
                item.setName("观澜");
            } else {
                item.setCode("0351");
                item.setName("太原");
            }
            list.add(item);
        }
        return list;
    }

    /**
     * Maps an order status code to an index string. Codes 11 to 14 and 21 to 24 share the indexes
     * 1 to 4, codes 10 and 0 both give 0, and 17 and 27 give the empty string. Any other code,
     * such as 15, 20 or 26, has no entry, and get returns null. Example: get("23") is "3",
     * get("27") is "" and get("25") is null. Integer.parseInt throws on both the empty string and
     * null, so a caller that parses the result has to handle both.
     */
    public static Map<String, String> getStatusIndexMap() {
        Map<String, String> map = new HashMap<>();
        map.put("10", "0");
        map.put("11", "1");
        map.put("12", "2");
        map.put("13", "3");
        map.put("14", "4");
        // The empty string stored here is a real entry, so containsKey("17") is true even though
        // the value has no digits.
        map.put("17", "");
        map.put("21", "1");
        map.put("22", "2");
        map.put("23", "3");
        map.put("24", "4");
        map.put("27", "");
        // The single-digit key "0" also maps to index 0, so both "0" and "10" give the first
        // position.
        map.put("0", "0");
        return map;
    }

    /**
     * Gives the display label for codes 10 to 16 and 20 to 26. The 1x and 2x families carry the
     * same seven labels in the same order, so get("12") and get("22") return the same text. Codes
     * 17 and 27, which getStatusIndexMap lists, have no entry here and return null. A new map is
     * built on each call.
     */
    public static Map<String, String> getStatusNameMap() {
        Map<String, String> map = new HashMap<>();
        map.put("10", "待接单");
        map.put("11", "待开始");
        map.put("12", "进行中");
        map.put("13", "待验收");
        map.put("14", "待评价");
        map.put("15", "已结案");
        map.put("16", "已取消");
        map.put("20", "待接单");
        map.put("21", "待开始");
        map.put("22", "进行中");
        map.put("23", "待验收");
        map.put("24", "待评价");
        map.put("25", "已结案");
        map.put("26", "已取消");
        return map;
    }

    /**
     * This is a non-static inner class, yet its fields are compile-time constants, which Java
     * allows in inner classes, so they are read as AppContants.ImageConstants.NAME without an
     * instance. MODE_2 and MODE_2B hold the same value 2, so one switch cannot use both as case
     * labels. MODE_8 and COMPRESS_LEVEL_8 are equal as well.
     */
    public class ImageConstants {
        public static final int ROTATE_270 = 270;
        public static final int ROTATE_180 = 180;
        public static final int ROTATE_90 = 90;
        public static final int ROTATE_0 = 0;
        public static final int SCALE_TYPE_4 = 4;
        public static final int SCALE_TYPE_5 = 5;
        public static final int COMPRESS_LEVEL_8 = 8;
        public static final int CROP_RATIO_10 = 10;
        public static final int NO_VALUE = -1;
        public static final int MODE_2 = 2;
        public static final int MODE_3 = 3;
        public static final int MODE_0 = 0;
        public static final int MODE_8 = 8;
        public static final int MODE_1 = 1;
        public static final int MODE_2B = 2;
        public static final int IMAGE_QUALITY = 80;
        public static final int IMAGE_MAX_WIDTH = 1500;
        public static final int IMAGE_MAX_HEIGHT = 800;
        public static final int TIMEOUT_MS = 2000;
        public static final int BUFFER_SIZE = 1024;
        public static final int DELAY_MS = 1000;
        public static final int RETRY_TIMEOUT_MS = 2000;
        public static final int MAX_COUNT = 100;
    }

    public static class EmployeeInfoKeys {
        public static final String ID_CARD = "idCard";
        public static final String EMP_NO = "empNo";
        public static final String NAME = "name";
    }

    /**
     * The two constants differ only in how their names are written: SKIN_NAME.name() is
     * "SKIN_NAME" and skin.name() is "skin". Code that uses name() as a key gets two distinct
     * strings, and valueOf is case-sensitive.
     */
    public enum SkinTag {
        SKIN_NAME, skin,
    }

    public static class LocationKeys{
        public static final String LOCATION_JSON = "LocationJson";
        public static final String PROVINCE = "Province";
        public static final String CITY = "City";
        public static final String DISTRICT = "District";
        public static final String LATITUDE = "Latitude";
        public static final String LONGITUDE = "Longitude";
    }

    /**
     * These literals repeat the keys in getPlaceMap and getPlaceList. A place code changed in one
     * spot has to change in all three, or lookups between them stop matching.
     */
    public static class PlaceConstants {
        public static final String CODE_0371 = "0371";
        public static final String CODE_0755 = "0755";
        public static final String CODE_0351 = "0351";
        public static final String KEY_PLACE = "PLACE";
    }

    /**
     * The STATUS_ strings are the keys used by getStatusIndexMap and getStatusNameMap. This class
     * has no STATUS_20, although getStatusNameMap has a "20" entry. The FLAG_ values are strings
     * and the INDEX_ values are ints, so equal-looking values such as FLAG_1 and INDEX_1 are not
     * interchangeable.
     */
    public static class OrderStatusConstants {
        public static final int INDEX_0 = 0;
        public static final int INDEX_1 = 1;
        public static final int INDEX_2 = 2;
        public static final String FLAG_1 = "1";
        public static final String FLAG_2 = "2";
        public static final String FLAG_0 = "0";
        public static final String STATUS_10 = "10";
        public static final String STATUS_11 = "11";
        public static final String STATUS_12 = "12";
        public static final String STATUS_13 = "13";
        public static final String STATUS_14 = "14";
        public static final String STATUS_15 = "15";
        public static final String STATUS_16 = "16";
        public static final String STATUS_17 = "17";
        public static final String STATUS_21 = "21";
        public static final String STATUS_22 = "22";
        public static final String STATUS_23 = "23";
        public static final String STATUS_24 = "24";
        public static final String STATUS_25 = "25";
        public static final String STATUS_26 = "26";
        public static final String STATUS_27 = "27";
    }

    public static class CourseConstants {
        public static final String COURSE_ID = "course_id";
        public static final String COURSE_NAME = "course_name";
        public static final String CAN_TEST = "can_test";
        public static final String TEST_MODE = "test_mode";
        public static final String TEST_MODE_2 = "2";
        public static final String TEST_MODE_1 = "1";
        public static final String TEST_RESULT = "test_result";
    }

    public static class FunctionCodeConstants {
        public static final String CODE_32854 = "32854";
        public static final String CODE_32855 = "32855";
        public static final String CODE_32856 = "32856";
    }

    public static class MenuCodeConstants {
        public static final String CODE_32849 = "32849";
        public static final String CODE_32850 = "32850";
        public static final String CODE_32851 = "32851";
        public static final String CODE_32852 = "32852";
    }

    /**
     * Each token is bracketed text. When one is searched for with a regular expression, the square
     * brackets must be escaped, or they are read as a character class.
     */
    public static class WxEmojiConstants {
        public static final String WX_00 = "[wx_00]";
        public static final String WX_01 = "[wx_01]";
        public static final String WX_02 = "[wx_02]";
        public static final String WX_03 = "[wx_03]";
        public static final String WX_04 = "[wx_04]";
    }

    /**
     * The directory fragments start and end with a slash, so they fit between a base path with no
     * trailing slash and a file name. The .txt names carry no slash.
     */
    public static class FoodCacheConstants {
        public static final String MENU_IMG_DIR = "/menuimg/";
        public static final String FOOD_DIR = "/food/";
        public static final String FOOD_OTHERS_DIR = "/foodothers/";
        public static final String FOOD_HOME_INFO_FILE = "getFoodHomeInfo.txt";
        public static final String FOOD_HOME_AREA_FILE = "getFoodHomeArea.txt";
        public static final String PERSONAL_TAILOR_INFO_FILE = "getPersonalTailorInfo.txt";
    }

    /**
     * EMPTY is the empty string, not null, so equals(EMPTY) is false for a null value.
     */
    public static class DirectionConstants {
        public static final String NORTH = "N";
        public static final String WEST = "W";
        public static final String EMPTY = "";
    }

    public static class EmotionConstants {
        public static final String SMILE = "[smile]";
        public static final String ANGRY = "[angry]";
        public static final String CRAZY = "[crazy]";
        public static final String DISTRUST = "[distrust]";
        public static final String CRYING = "[crying]";
    }

    public static class ScanConstants {
        public static final String SCAN = "扫一扫";
        public static final String SIGN_IN_OUT = "签到签退";
        public static final String LUCKY_SCAN = "幸运扫一扫";
        public static final String KEY_COURSE_ID = "COURSE_ID";
        public static final String KEY_FROM = "FROM";
    }

    /**
     * DEFAULT_GENDER holds the same string as MALE, so equals cannot tell a defaulted value from
     * an explicitly chosen one.
     */
    public static class GenderConstants {
        public static final String MALE = "男";
        public static final String FEMALE = "女";
        public static final String DEFAULT_GENDER = "男";
    }

    public static class FormSignConstants {
        public static final String WAIT_SIGN_LIST_RESULT = "WaitSignListResult";
        public static final String LOGIN_PWD = "LOGIN_PWD";
        public static final String URL = "URL";
        public static final String FORM_ID = "FORM_ID";
        public static final String FORM_CODE = "FORM_CODE";
        public static final String PAGE_ID = "PAGE_ID";
        public static final String BATCH_ID = "BATCH_ID";
        public static final String TITLE = "title";
        public static final String CODE_1341 = "1341";
        public static final String CODE_1344 = "1344";
        public static final String APPROVE_ROUTE = "ApproveRoute";
        /**
         * Seven lowercase suffixes, each with its leading dot. String.endsWith is case-sensitive,
         * so a name ending in ".PDF" matches only after it is lowercased. Other extensions such as
         * .docx still end in a different way from ".doc" and do not match it.
         */
        public static final String[] FILE_SUFFIXES = {".doc", ".xls", ".ppt", ".pdf", ".txt", ".png", ".jpg"};
        /**
         * TRACK_ICONS and TRACK_COLORS both hold three entries, so any index from 0 to 2 is valid
         * in both arrays. Adding an entry to one array without the other breaks that shared
         * indexing.
         */
        public static final String[] TRACK_ICONS = {"track_gray", "track_green", "track_red"};
        public static final String[] TRACK_COLORS = {"#FFBBBBBB", "#3FBCA2", "#ff0000"};
    }

    /**
     * FLAG_KEY, SALARY_MANUAL_SIGN_PERSON_MAIN, PERFORMANCE_QUERY_TITLE and PASSWORD_VERIFY_TITLE
     * equal the same-named values in PageFlowConstants, so equals treats keys from either class as
     * the same.
     */
    public static class SalaryFlowConstants {
        public static final String FLAG_KEY = "FLAG";
        public static final String SALARY_MANUAL_SIGN_PERSON_MAIN = "SalaryManualSignPersonMain";
        public static final String ATY_PZ_PERFORMANCE_QUERY = "AtyPZPerformanceQuery";
        public static final String ATY_PZ_VACATE_SUBMIT = "AtyPZVacateSubmit";
        public static final String ATY_MO_FORM_SIGN = "AtyMOFormSign";
        public static final String HK_ALLOWANCE_NOT_CONFIRMED = "中港津贴领取确认单未确认";
        public static final String HK_ALLOWANCE_CONFIRMED = "中港津贴领取确认单已确认";
        public static final String ATY_SALARY_SUBSIDY_AGREE = "AtySalarySubsidyAgree";
        public static final String SALARY_SUBSIDY = "SalarySubsidy";
        public static final String PERFORMANCE_QUERY_TITLE = "绩效查询";
        public static final String PASSWORD_VERIFY_TITLE = "密码验证";
        public static final String FORM_SIGN_TITLE = "表单签核";
        public static final String HK_ALLOWANCE_QUERY = "中港津贴查询";
        public static final String ATY_NAME = "AtyName";
        public static final String CODE_1304 = "1304";
        public static final String CODE_1319 = "1319";
        public static final String MONTH = "MONTH";
    }

    /**
     * Paths come in two forms. Static fields are fixed at class load from getExternalFilesDir.
     * Methods that call getRootDir do so on every call, and they throw IllegalArgumentException
     * when shared storage is not mounted. getRootDir returns the external files directory itself,
     * while ROOT_DIR adds /Iportal, which is why the methods append "/Iportal/..." to reach the
     * folders that the fields name.
     */
    public static class StoragePaths {
        /**
         * Relative fragments. ROOT_FOLDER matches the suffix of ROOT_DIR. The update apk, head
         * icon, mobile card head, head log error and crash log fragments repeat the literals that
         * the getters and create methods append to getRootDir(), so a change to a folder name has
         * to be made in both places.
         */
        public static final String ROOT_FOLDER = "/Iportal";
        public static final String QR_FOLDER = "/zhxf/qr/";
        public static final String UPDATE_APK_FOLDER = "/Iportal/updateapk/";
        public static final String HEAD_ICON_FOLDER = "/Iportal/.headicon/";
        public static final String MOBILE_CARD_HEAD_FOLDER = "/Iportal/.mobilecardhead/";
        public static final String HEAD_LOG_ERROR_FOLDER = "/Iportal/.headlogerror/";
        public static final String CRASH_LOG_FOLDER = "/Iportal/.crashlog/";
        public static final String ONE_RUN_FOLDER = "/Iportal/onerun";
        public static final String EDIT_H5_FOLDER = "/Iportal/IportalEditH5/";
        public static final String MENU_ICON_ZIP = "menu_icon.zip";
        public static final String MENU_ICON_NEW_ZIP = "menu_icon_new.zip";
        /**
         * This is evaluated when StoragePaths is first loaded. It reads the external files
         * directory directly, without the mounted-storage check in getRootDir(), so an unmounted
         * shared storage does not stop class initialization.
         */
        public static final String ROOT_DIR = App.getInstance().getExternalFilesDir("").getAbsolutePath() + "/Iportal";
        /**
         * Java rejects a forward reference to ROOT_DIR from an initializer written above it, so
         * the fields built from ROOT_DIR have to stay below it. Example: BOOK_DIR becomes
         * <external files dir>/Iportal/book/.
         */
        public static final String BOOK_DIR = ROOT_DIR + "/book/";
        public static final String CACHE_DIR = ROOT_DIR + "/ICache/";
        public static final String FILE_DIR = ROOT_DIR + "/file/";
        /**
         * ROOT_DIR already ends in /Iportal, so this resolves to <external files
         * dir>/Iportal/Iportal/baoxiao/, one level deeper than the other folders.
         */
        public static final String REIMBURSE_DIR = ROOT_DIR + "/Iportal/baoxiao/";
        public static final String SP_FILE_DIR = ROOT_DIR + "/spfile/";
        /**
         * TBS_DIR and TALK_DIR use the same prefix as ROOT_DIR.
         */
        public static final String TBS_DIR = ROOT_DIR + "/TBS/";
        /**
         * createTalkDir creates this folder; createDirs calls that method, but the static block
         * below does not.
         */
        public static final String TALK_DIR = ROOT_DIR + "/Talk123/";
        /**
         * MenuIcon and MenuIconNew sit directly in the external files directory, beside the
         * Iportal folder rather than inside ROOT_DIR. createMenuIconDirs creates both.
         */
        public static final String MENU_ICON_DIR = App.getInstance().getExternalFilesDir("").getAbsolutePath() + "/MenuIcon/";
        public static final String MENU_ICON_NEW_DIR = App.getInstance().getExternalFilesDir("").getAbsolutePath() + "/MenuIconNew/";
        public static final String THEME_DIR = ROOT_DIR + "/.Theme/";
        public static final String MP3_DIR = ROOT_DIR + "/Mp3/";
        public static final String MAP_DIR = ROOT_DIR + "/map/";
        /**
         * This path is built from Environment.getExternalStorageDirectory, the shared storage
         * root, not from the app-specific files directory used by the other fields. None of the
         * create methods here makes this folder.
         */
        public static final String IM_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Iportal/.im/";

        // 类加载时创建工作目录
        static {
            // Static initializers run in textual order, so every field above, including CACHE_DIR
            // and MENU_ICON_DIR, is set before these calls read them. Each call catches its own
            // exceptions. When storage is not mounted, getRootDir throws inside every method and
            // the block still finishes, creating nothing.
            createUpdateApkDir();
            createHeadIconDir();
            createMobileCardHeadDir();
            // makeCrashLogDir and createCrashLogDir make the same folder. Whichever runs second
            // finds it already present and does nothing.
            makeCrashLogDir();
            createCrashLogDir();
            createCacheDir();
            createMenuIconDirs();
            createHeadLogErrorDir();
        }

        /**
         * Compares with the literal "mounted", which is the value of Environment.MEDIA_MOUNTED.
         * Storage mounted read-only reports a different state and counts as not mounted here.
         */
        public static boolean isSdCardMounted() {
            return Environment.getExternalStorageState().equals("mounted");
        }

        /**
         * Lists <getRootDir()>/Iportal, the same folder as ROOT_DIR, and deletes each direct
         * entry. File.delete removes a directory only when it is empty and returns false
         * otherwise, so subfolders that still hold files remain. It throws
         * IllegalArgumentException through getRootDir when storage is not mounted.
         */
        public static final void clearRootDir() {
            File[] files = new File(getRootDir() + "/Iportal").listFiles();
            for (File file : files) {
                file.delete();
            }
        }

        /**
         * Creates the same folders as the static block, except the mobile-card-head and
         * head-log-error folders, and adds the talk folder. Each create method checks for
         * existence first, so repeated calls only make what is absent.
         */
        public static void createDirs() {
            createUpdateApkDir();
            createHeadIconDir();
            makeCrashLogDir();
            createCrashLogDir();
            createCacheDir();
            createMenuIconDirs();
            createTalkDir();
        }

        /**
         * Goes through getRootDir on every call, so unlike the getters based on CACHE_DIR it
         * throws IllegalArgumentException when storage is not mounted. Example: name "a1" gives
         * <external files dir>/Iportal/.headicon/a1.png. The name is used as given; getPicturePath
         * is the helper that strips slashes. A slash in the name adds another path level.
         */
        public static String getHeadIconPath(String name) {
            return getRootDir() + "/Iportal/.headicon/" + name + ".png";
        }

        /**
         * Throws like getHeadIconPath. The result ends with a slash, so a file name can be
         * appended directly.
         */
        public static String getHeadLogErrorDir() {
            return getRootDir() + "/Iportal/.headlogerror/";
        }

        /**
         * Built from CACHE_DIR, which is fixed at class load. This getter and the other CACHE_DIR
         * getters do no mount check and cannot throw.
         */
        public static String getQrCodeLifePath() {
            return CACHE_DIR + "qrcodeLife.png";
        }

        /**
         * Returns the app-specific external files directory without the /Iportal suffix. It throws
         * IllegalArgumentException, not an IOException, when the state is not "mounted".
         * getExternalFilesDir may still return null, and then getAbsolutePath throws a
         * NullPointerException.
         */
        public static String getRootDir() {
            if (!isSdCardMounted()) {
                throw new IllegalArgumentException("sd card is not exists..");
            }
            return App.getInstance().getExternalFilesDir("").getAbsolutePath();
        }

        /**
         * Builds <app Pictures dir><folder><fileName with every "/" removed>. The folder is
         * concatenated as given, so it needs a slash at both ends for the result to be a valid
         * path. Example: folder "/icons/" and fileName "x/y.png" give .../Pictures/icons/xy.png.
         * Any exception, such as one from a null fileName or a null directory, is swallowed and
         * the method returns the empty string. Callers therefore need to check for "" before using
         * the path.
         */
        public static String getPicturePath(Context context, String fileName, String folder) {
            String path = "";
            try {
                // replaceAll takes a regular expression, but "/" has no special meaning in one, so
                // every literal slash in the file name is removed.
                path = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + folder
                        + fileName.replaceAll("/", "");
            } catch (Exception e) {}
            return path;
        }

        public static String getMobileCardHeadPath(String name) {
            return getRootDir() + "/Iportal/.mobilecardhead/" + name + ".png";
        }

        public static String getMobileCardHeadDir() {
            return getRootDir() + "/Iportal/.mobilecardhead/";
        }

        /**
         * Uses the same folder and name rule as getMobileCardHeadPath, with a .out extension. A
         * photo and its .out file share the base name: name "a1" gives .../.mobilecardhead/a1.png
         * and .../.mobilecardhead/a1.out.
         */
        public static String getMobileCardHeadOutPath(String name) {
            return getRootDir() + "/Iportal/.mobilecardhead/" + name + ".out";
        }

        public static String getNanuPayCodePath() {
            return CACHE_DIR + "nanupaycode.png";
        }

        public static String getQrCodePath() {
            return CACHE_DIR + "qrcode.png";
        }

        public static String getInviteQrCodePath() {
            return CACHE_DIR + "invite_qrcode.png";
        }

        public static String getRechargeQrCodePath() {
            return CACHE_DIR + "qrcodeRecharge.png";
        }

        public static String getScreenshotPath() {
            return CACHE_DIR + "screenshot.jpeg";
        }

        /**
         * Shows the pattern that every create method follows. It gets the root, which throws when
         * storage is not mounted, returns early on an empty root, and calls mkdirs only when the
         * folder is absent. mkdirs also creates any absent parents, including the Iportal folder
         * itself.
         */
        public static void createCrashLogDir() {
            try {
                String root = getRootDir();
                if (TextUtils.isEmpty(root)) {
                    return;
                }
                File file = new File(root + "/Iportal/.crashlog/");
                if (!file.exists()) {
                    file.mkdirs();
                }
            } catch (Exception e) {
                // Catches the IllegalArgumentException from getRootDir and a NullPointerException
                // from a null files directory alike, so the caller, including the static block,
                // carries on.
                e.printStackTrace();
            }
        }

        /**
         * Checks the mount state through getRootDir but builds the folder from CACHE_DIR, the path
         * fixed at class load, rather than from the returned root.
         */
        public static void createCacheDir() {
            try {
                if (TextUtils.isEmpty(getRootDir())) {
                    return;
                }
                File file = new File(CACHE_DIR);
                if (!file.exists()) {
                    file.mkdirs();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Has the same effect as createCrashLogDir, on the same folder.
         */
        public static void makeCrashLogDir() {
            try {
                String root = getRootDir();
                if (TextUtils.isEmpty(root)) {
                    return;
                }
                File file = new File(root + "/Iportal/.crashlog/");
                if (!file.exists()) {
                    file.mkdirs();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public static void createHeadIconDir() {
            try {
                String root = getRootDir();
                if (TextUtils.isEmpty(root)) {
                    return;
                }
                File file = new File(root + "/Iportal/.headicon/");
                if (!file.exists()) {
                    file.mkdirs();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * The static block calls this method, but createDirs does not.
         */
        public static void createHeadLogErrorDir() {
            try {
                String root = getRootDir();
                if (TextUtils.isEmpty(root)) {
                    return;
                }
                File file = new File(root + "/Iportal/.headlogerror/");
                if (!file.exists()) {
                    file.mkdirs();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Each folder is checked on its own, so MenuIconNew is created even when MenuIcon already
         * exists. A throw from getRootDir skips both.
         */
        public static void createMenuIconDirs() {
            try {
                if (TextUtils.isEmpty(getRootDir())) {
                    return;
                }
                File file = new File(MENU_ICON_DIR);
                if (!file.exists()) {
                    file.mkdirs();
                }
                File newFile = new File(MENU_ICON_NEW_DIR);
                if (!newFile.exists()) {
                    newFile.mkdirs();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Called by the static block, by FacePhotoStore.createDirs and by
         * PathConstants.ensureMobileCardHeadDir, but not by StoragePaths.createDirs.
         */
        public static void createMobileCardHeadDir() {
            try {
                String root = getRootDir();
                if (TextUtils.isEmpty(root)) {
                    return;
                }
                File file = new File(root + "/Iportal/.mobilecardhead/");
                if (!file.exists()) {
                    file.mkdirs();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Same pattern as createCacheDir, applied to MP3_DIR. Neither the static block nor
         * createDirs calls it, so this folder exists only after an explicit call.
         */
        public static void createMp3Dir() {
            try {
                if (TextUtils.isEmpty(getRootDir())) {
                    return;
                }
                File file = new File(MP3_DIR);
                if (!file.exists()) {
                    file.mkdirs();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public static void createTalkDir() {
            try {
                if (TextUtils.isEmpty(getRootDir())) {
                    return;
                }
                File file = new File(TALK_DIR);
                if (!file.exists()) {
                    file.mkdirs();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Same pattern as createCacheDir, applied to THEME_DIR. Like createMp3Dir, it is outside
         * both the static block and createDirs.
         */
        public static void createThemeDir() {
            try {
                if (TextUtils.isEmpty(getRootDir())) {
                    return;
                }
                File file = new File(THEME_DIR);
                if (!file.exists()) {
                    file.mkdirs();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public static void createUpdateApkDir() {
            try {
                String root = getRootDir();
                if (TextUtils.isEmpty(root)) {
                    return;
                }
                File file = new File(root + "/Iportal/updateapk/");
                if (!file.exists()) {
                    file.mkdirs();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * STATE_UNKNOWN is 0, the default value of an int field, so a state field that was never
     * assigned reads as unknown.
     */
    public static class PermissionStateConstants {
        public static final int STATE_UNKNOWN = 0;
        public static final int STATE_GRANTED = 1;
        public static final int STATE_DENIED = 2;
        public static final int STATE_DENIED_FOREVER = 3;
    }

    /**
     * These flags are strings, so they are compared with equals. "1" and "0" are the same literals
     * as OrderStatusConstants.FLAG_1 and FLAG_0.
     */
    public static class  BooleanFlagConstants {
        public static final String FLAG_TRUE = "1";
        public static final String FLAG_FALSE = "0";
    }

    public static class AppUpdateConstants {
        public static final int UPDATE_TIMEOUT_MS = 5000;
        public static final int UPDATE_NOTIFICATION_ID = 1997;
        public static final String UPDATE_LOG_PREFIX = "AppUpdate.";
        public static final String UPDATE_TAG = "appUpdate";
        public static final String UPDATE_TITLE = "版本更新";
        public static final String UPDATE_THREAD_NAME = "app update thread";

        // 进度条显示action
        public static final String UPDATE_PROGRESS_ACTION = "app_update_progress";
        public static final String APK_SUFFIX = ".apk";
    }

    /**
     * Ten consecutive codes, 59960 to 59969, held as strings. OtherCodeConstants holds 59955 to
     * 59959, the five just below, plus 62161.
     */
    public static class PushCodeConstants {
        public static final String  CODE_59960 = "59960";
        public static final String  CODE_59961 = "59961";
        public static final String  CODE_59962 = "59962";
        public static final String  CODE_59963 = "59963";
        public static final String  CODE_59964 = "59964";
        public static final String  CODE_59965 = "59965";
        public static final String  CODE_59966 = "59966";
        public static final String  CODE_59967 = "59967";
        public static final String  CODE_59968 = "59968";
        public static final String  CODE_59969 = "59969";
    }
    public static class OtherCodeConstants {
        public static final String CODE_59955 = "59955";
        public static final String CODE_59956 = "59956";
        public static final String CODE_59957 = "59957";
        public static final String CODE_59958 = "59958";
        public static final String CODE_59959 = "59959";
        public static final String CODE_62161 = "62161";
    }

    public static class ReservedConstants {
    }

    /**
     * FLAG_DISABLED is the compile-time constant false, so Java compiles out a block guarded by if
     * (FLAG_DISABLED) in any class that uses it. Changing the value only takes effect in classes
     * that are recompiled.
     */
    public static class FeatureFlagConstants {
        public static final boolean FLAG_DISABLED = false;
    }

    public static class PreferenceKeys{
        /**
         * These fields are not final, so they are not compile-time constants. Any code can
         * reassign them at runtime, and readers see the current value rather than an inlined copy.
         */
        public static String DEFAULT_ACCOUNT="defaultAccount";
        public static String SERVER_IP="serverIp";
        public static String SERVER_PORT="serverPort";
        public static String PUSH_PORT="pushPort";

        public static String USER_NAME="userName";
        public static String SENT_PKGS="sentPkgs";
        public static String RECEIVE_PKGS="receivePkgs";

    }

    public static class NewsTabConstants {
        public static final String TAB_ANNOUNCEMENT_DETAIL = "公告详情";
        public static final String TAB_NEWS = "新闻";
        public static final String TAB_EMPLOYEE_HANDBOOK = "员工手册";
        public static final String TAB_DAILY_WORK_HOURS = "每日工时";
        public static final String TAB_FINE_REPORT = "精彩播报";
        public static final String TAB_POCKET_VIEW = "口袋视角";
    }

    public static class AboutMenuConstants {
        public static final String ABOUT_POCKET = "关于爱口袋";
        /**
         * Holds the same text as AppUpdateConstants.UPDATE_TITLE, so the two compare equal.
         */
        public static final String VERSION_UPDATE = "版本更新";
        public static final String FEATURE_INTRO = "功能介绍";
        public static final String HELP_AND_FEEDBACK = "帮助与反馈(客服待确认)";
        public static final String ACTIVITY_DETAIL = "活动详情";
        public static final String SCAN_DOWNLOAD = "扫码下载";
    }

    /**
     * DAILY_SALARY here equals SalaryMenuConstants.DAILY_SALARY.
     */
    public static class SalaryConstants {
        public static final String DAILY_SALARY = "日结薪资";
        public static final String DAILY_SALARY_DETAIL = "日结薪资明细";
    }

    // 页面跳转
    public static class PageFlowConstants {
        public static final String ATY_TAX_QUERY = "AtyTaxQuery";
        public static final String DAILY_SALARY_QUERY = "日结薪资查询";
        /**
         * PERFORMANCE_QUERY_TITLE and PASSWORD_VERIFY_TITLE hold the same text as in
         * SalaryFlowConstants. PERFORMANCE_QUERY_TITLE also equals
         * IntentKeyConstants.PERFORMANCE_QUERY.
         */
        public static final String PERFORMANCE_QUERY_TITLE = "绩效查询";
        public static final String PASSWORD_VERIFY_TITLE = "密码验证";
        /**
         * Codes are kept as strings, so "801" and "0801" are different values, and a lookup must
         * use this exact text.
         */
        public static final String CODE_801 = "801";
        public static final String CODE_10806 = "10806";
        public static final String CODE_809 = "809";
        public static final String CODE_802 = "802";
        public static final String CODE_215 = "215";
        public static final String CODE_806 = "806";
        public static final String CODE_408 = "408";
        public static final String CODE_313 = "313";
        public static final String CODE_130203 = "130203";
        public static final String CODE_805 = "805";
        public static final String CODE_10 = "10";

        public static final String FLAG_KEY = "FLAG";
        // 手动签核人员
        public static final String SALARY_MANUAL_SIGN_PERSON_MAIN = "SalaryManualSignPersonMain";
        public static final String SALARY_DAILY_ATY = "SalaryDailyAty";
        //绩效
        public static final String ATY_PERFORMANCE_QUERY = "AtyPerformanceQuery";
        //调休
        public static final String ATY_VACATE_SUBMIT = "AtyVacateSubmit";
        public static final String ATY_MO_DAYS_OFF = "AtyMODaysOff";
        // 请假申请
        public static final String ATY_LEAVE_APPLICATION = "AtyLeaveApplication";
        public static final String ATY_ANNUAL_INOUT_DETAIL = "AtyAnnualInOutDetail02";
        public static final String ATY_AFFIRM_AGREE_BOOK = "AtyAffirmAgreeBook";
        // 加班同意书
        public static final String ATY_OVERTIME_AGREE_BOOK = "AtyOverTimeAgreebook";
        public static final String ATY_KEY_POST_ALLOWANCE_BOOK = "AtyKeyPostAllowanceConfirmBook";
        public static final String SALARY_RECEIPT_UNCHECKED = "薪资单领取确认单未签核";
        public static final String SALARY_RECEIPT_CHECKED = "薪资单领取确认单已签核";
        public static final String SALARY_PASSWORD_CHECK = "薪资单口令码签核";
        public static final String ATY_RESIGNATION_ATTENDANCE ="AtyResignationAttendanceInfo";
        public static final String ATY_AREA_CLOTHES_TAKE = "AtyAreaLifeClothesTake";
        public static final String ATY_AREA_CLOTHES_TAKE_MSG= "AtyAreaLifeClothesTakeMsg";
        public static final String ATY_AREA_CLOTHES_CHANGE = "AtyAreaLifeClothesChange";
        public static final String ATY_AREA_CLOTHES_CHANGE_MSG = "AtyAreaLifeClothesChangeMsg";
        //区域生活离宿
        public static final String ATY_AREA_RESIDE_OUT = "AtyAreaLifeResideOut";
        //区域生活报修
        public static final String ATY_AREA_RESIDE_REPAIR = "AtyAreaLifeResideRepair";
        public static final String ATY_FACTORY_SUPPORT_APPLY = "AtyFactorySupportApply";
        //区域生活报修详情
        public static final String ATY_AREA_RESIDE_REPAIR_DETAIL = "AtyAreaLifeResideRepairDetail";
        public static final String SALARY_DETAILS_NEW_A = "SalaryDetailsNewA";
        //离职考勤确认
        public static final String RESIGN_ATTENDANCE_CONFIRM = "离职考勤确认";
        //年度收支明细
        public static final String ANNUAL_INCOME_DETAIL = "年度收支明细";
    }

    public static class StatusConstants {
        public static final int STATUS_3 = 3;
        public static final int STATUS_0 = 0;
        public static final int STATUS_2 = 2;
        public static final int STATUS_1 = 1;
    }

    public static class SalaryReceiptConstants {
        public static final String MONTH_LABEL = "月份：";
        public static final String STATUS_LABEL = "状态：";
        public static final String PAY_TIME_LABEL = "发薪时间：";
        public static final String CONFIRM_TIME_LABEL = "确认时间：";
        public static final String TO_BE_CONFIRMED = "待确认";
        /**
         * The prefix ends and the suffix begins mid-sentence, so the two read as one sentence only
         * when other text is placed between them.
         */
        public static final String RECEIPT_TEXT_PREFIX = "同仁，感谢您的辛勤工作。以下为";
        public static final String RECEIPT_TEXT_SUFFIX = "的电子薪资单或纸质薪资单领取确认回执，请签收。";
        public static final String RECEIPT_TITLE = "薪资单领取回执";
    }

    public static class BookshelfConstants {
        public static final String MY_BOOKSHELF = "我的书架";
        public static final String BOOK_CITY = "书城";
        public static final String MICRO_CLASSROOM = "小微课堂";
    }

    public static class ActivityConstants {
        public static final String INTERNAL_RECOMMEND = "内部推荐";
        public static final String FLASH_SALE = "限量秒杀";
        public static final String DAILY_CHECKIN = "每日签到";
        public static final String MY_ORDERS = "我的订单";
        public static final String LUCKY_WHEEL = "转盘抽奖";
        public static final String PRIZE_RECORD = "中奖记录";
        public static final String GOLDEN_EGG = "砸金蛋";
        public static final String ACTIVITY_SIGNUP = "活动报名";
        public static final String TAX_QUERY_12W = "超12W个税查询";
        public static final String ACCOUNT_COMPLAINT = "账号申诉";
    }

    /**
     * ANNUAL_INCOME_DETAIL equals the same-named fields in PageFlowConstants and
     * IntentKeyConstants. DAILY_SALARY equals SalaryConstants.DAILY_SALARY.
     */
    public static class SalaryMenuConstants {
        public static final String SALARY_SLIP = "薪资单";
        public static final String DAILY_SALARY = "日结薪资";
        public static final String CARD_COUPON = "卡券";
        public static final String ANNUAL_INCOME_DETAIL = "年度收支明细";
    }

    // 申请记录模块显示标题
    public static class ApplyRecordConstants {
        public static final String LEAVE_APPLICATION = "请假申请";
        public static final String VACATE_APPLICATION = "调休申请";
        public static final String RESIGN_APPLICATION = "离职申请";

        public static final String SALARY_RECEIPT_FORM = "薪资单领取确认单";
        public static final String OVERTIME_AGREEMENT = "加班同意书";
        public static final String PAY_OVERTIME_CONFIRM = "计薪加班确认书";
        public static final String SHIFT_ADJUST_AGREEMENT = "调班补班同意书";

        public static final String RESIGN_LIST_TRACE = "离职单追踪";
        public static final String VACATE_LIST_TRACE = "调休单追踪";
        public static final String LEAVE_LIST_TRACE = "请假单追踪";
        public static final String KEY_POST_CONFIRM = "关键岗位津贴确认书";
        public static final String PHONE_NUMBER_HOTLINE = "号码百事通";
        // 个人加班预申请单
        public static final String PERSONAL_OVERTIME_APPLY = "个人加班预申请单";
        // 个人考勤异常回复单
        public static final String PERSONAL_ATTENDANCE_REPLY = "个人考勤异常回复单";
        public static final String REMOVE_LIST_TRACE = "除名单追踪";
        public static final String RESIGN_HANDOVER = "离职交接办理";
        public static final String RESIGN_MONTH_ATTENDANCE = "离职当月考勤信息";

        public static final String CODE_98 = "98";
    }

    /**
     * Mixes display labels with intent extra keys. ITEM_INFO, TITLE_KEY, URL_KEY and MENU_ID are
     * the ASCII keys.
     */
    public static class IntentKeyConstants {
        public static final String NEW_HIRE_INFO = "新人分发信息";
        public static final String YEAR_SALARY_QUERY = "年资查询";
        public static final String DAILY_WORK_HOURS = "每日工时";
        public static final String VIOLATION_RULES = "违纪处理规定宣导书";

        public static final String ANNUAL_INCOME_DETAIL = "年度收支明细";
        public static final String SCAN_RESULT = "扫码结果";
        /**
         * OVERTIME_RECORD and OVERTIME_RECORD_MENU hold the same text, as do LEAVE_RECORD and
         * LEAVE_RECORD_MENU, so equals cannot tell which constant a value came from.
         */
        public static final String OVERTIME_RECORD = "加班记录";
        public static final String LEAVE_RECORD = "请假记录";

        public static final String ITEM_INFO = "itemInfo";
        /**
         * TITLE_KEY has the same value as FormSignConstants.TITLE.
         */
        public static final String TITLE_KEY = "title";
        public static final String URL_KEY = "url";
        public static final String MENU_ID = "menuId";

        public static final String LEAVE_VACATION = "请假调休";

        public static final String RESIGNATION = "离职";

        public static final String PERSONNEL_CHANGE = "人事异动";

        public static final String CONTRACT_QUERY = "合同查询";

        public static final String CARD_ATTENDANCE = "刷卡考勤";

        public static final String OVERTIME_RECORD_MENU = "加班记录";

        public static final String REWARD_INFO = "奖惩信息";

        public static final String ANNUAL_LEAVE = "年休假";

        public static final String LEAVE_RECORD_MENU = "请假记录";

        public static final String CONSUME_RECORD = "消费记录";

        public static final String ON_POST_QUERY = "上岗查询";

        public static final String CERTIFICATE_QUERY = "证照查询";

        public static final String RIDE_CONSUME = "乘车消费";

        public static final String SHOE_CABINET_QUERY = "鞋柜查询";

        public static final String ADD_ITEM = "添加";
 
        public static final String COMMUNICATION_RECORD = "通讯录";

        public static final String CREDIT_QUERY = "学分查询";

        public static final String MOLD_QUERY = "旷工查询";

        public static final String PERFORMANCE_QUERY = "绩效查询";

        public static final String BODY_CHECK_INFO = "体检信息";

        public static final String DOOR_PERMISSION = "门禁权限";

        public static final String GATE_EXCEPTION = "过门异常";
    }

    /** 登录加载界面 */
    public static class LoadConstants {
        public static final int LOAD_0 = 0;
        public static final int LOAD_1 = 1;
        public static final int LOAD_2 = 2;
        public static final int LOAD_3 = 3;
        public static final String LOAD_USER_INFO = "loadUserInfo";
        public static final String LOAD_SUCCESS = "load_success";
        public static final String LOAD_SALARY_COUNT = "loadSalaryCount";
    }

    /** 员工详细信息字段 */
    public static class EmployeeFieldConstants {
        public static final String LIVING_ADDRESS = "住宿地址";
        public static final String SOCIAL_CARD_NO = "社保卡编号";
        public static final String SOCIAL_CARD_PC_NO = "社保卡电脑编号";
        public static final String INSURANCE_AREA = "投保区域";
        public static final String LEGAL_PERSON = "法人";

        public static final String JOB_ABILITY = "职能";
        public static final String MANAGEMENT_SYSTEM = "管制系统";
        public static final String DIRECT_RELATION = "直间接关系";
        public static final String BASIC_INFO = "基本信息";
        public static final String DEPARTMENT = "部门";
        public static final String FACTORY_AREA = "厂区";

        public static final String FACTORY_ENTRY_DATE = "入厂日期";
        public static final String GROUP_ENTRY_DATE = "入事业群日期";
        public static final String ANNUAL_SALARY = "年资";
        public static final String WORK_TYPE = "用工类型";
        public static final String EMERGENCY_CONTACT = "紧急联络人";
        public static final String EMERGENCY_PHONE = "紧急联络电话";

        public static final String JOB_SERIES = "职系";
        public static final String UNION_MEMBER = "技委会";
        public static final String MANAGER_POST = "管理职";
        public static final String ENGINEER_POST = "工程技术职";
        public static final String CASE_ADMIN_POST = "专案行政职";
        public static final String POSITION_LEVEL = "资位";
        public static final String LINEAR_QUALITY = "随线性质";
        public static final String KEY_STATION_FLAG = "是否关键工站人员";
        public static final String OVERTIME_CATEGORY = "加班类别";

        public static final String ID_EXPIRY_DATE = "身份证迄止日";
        public static final String EDUCATION_INFO = "学历信息";
        public static final String POLITICAL_FACE = "政治面貌";
        public static final String ETHNICITY = "籍贯";
        public static final String HUKOU_TYPE = "户口类型";
        public static final String HUKOU_LOCATION = "户籍所在地";
        public static final String MARITAL_STATUS = "婚姻状况";
        public static final String LIVING_STATUS = "住宿状况";
    }

    public static class SettingMenuConstants {
        public static final String SETTINGS = "设置";
        public static final String CHANGE_LOGIN_PASSWORD = "修改口令密码";
        public static final String CHANGE_GESTURE_PASSWORD = "修改手势密码";
        public static final String DEVICE_LOCK = "设备锁";
        public static final String PERSONAL_INFO = "个人信息查看及修改";
        public static final String ABOUT = "关于";
    }

    public static class ContactInfoConstants {
        public static final String PERSONNEL_INFO = "人事信息";
        public static final String EXTENSION = "分机";
        public static final String MOBILE = "手机";
        public static final String SHORT_NUMBER = "短号";
        public static final String EMAIL = "邮箱";
        public static final String QQ = "QQ";
        public static final String WECHAT = "微信";
        public static final String LINE = "Line";
        public static final String WEIBO = "新浪微博";
        /**
         * BASIC_INFO and ABOUT repeat EmployeeFieldConstants.BASIC_INFO and
         * SettingMenuConstants.ABOUT.
         */
        public static final String BASIC_INFO = "基本信息";
        public static final String ABOUT = "关于";
    }

    /**
     * Contains every PullDownMenuKey name plus others. The trailing comma after UrlChange is legal
     * Java and adds no constant. yaodai58 and yaodai59 start in lowercase, and valueOf is
     * case-sensitive, so "Yaodai58" does not resolve.
     */
    public enum MenuKey{
        AndroidTheme,
        Icon,
        Song,
        PopWindow,
        Menu,
        HomePage,
        WorkPage,
        Notice,
        Notice55,
        Notice57,
        Notice60,
        Notice61,
        Notice63,
        Notice64,
        Notice65,
        // 广告
        Advertising,
        // 天气
        Weather,
        NoticeList,
        //  版本更新
        VersionUpdate,
        AccountUseLog,
        DeviceUseLog,
        HomePageLog,
        WorkPageLog,
        NoticeScroll,
        PocketHouseKeeper,
        PocketHouseKeeperFilter,
        QuickShow,
        WorkCalander,
        ApplyBtn,
        XiaoWeiSingUp,
        XiaoWeiSingUpNew,
        BlindWatermark,
        FaceRecognition,
        SuspendTag,
        FaceLiving,
        PocketManagerShareMode,
        UseAwxInterface,
        UploadFaceLog,
        AppChangeGray,
        GuessYouWant,
        SanhuaE,
        yaodai58,
        yaodai59,
        UpdateLanguage,
    	HomeMoudleType,
        Enjoy62,
        UrlChange,
    }

    public static class ModuleTypeConstants{

        public static final String TYPE_0 =  "0";
        public static final String TYPE_1 = "1";
        public static final String TYPE_2 = "2";

        public static final String FLAG_YES = "Y";

        /**
         * TYPE_0_ZERO is the same string as TYPE_0, so the two are interchangeable in equals
         * checks.
         */
        public static final String TYPE_0_ZERO =  "0";
        public static final String TYPE_NATIVE = "Native";
        public static final String TYPE_WEB = "Web";
        public static final String TYPE_WEB_PARA = "WebPara";
        public static final String TYPE_SERVICE = "Service";

        public static final String TYPE_4 = "4";
        public static final String TYPE_APP = "App";

        public static final String TYPE_OTHER_APP = "OtherApp";

        public static final String TYPE_MINIPROGRAM = "Miniprogram";

        public static final String TYPE_6 = "6";
        public static final String TYPE_7 =  "7";

        /**
         * This string and STATUS_PLANNING both start with a space that is part of the value.
         * Appending them to a name keeps a gap, and trim() on either one changes the text so that
         * it no longer equals the constant.
         */
        public static final String STATUS_DEVELOPING = " 开发中";

        public static final String STATUS_PLANNING = " 规划中";

        public static final String CODE_30567 =  "30567";
        public static final String CODE_30568 = "30568";

        public static final String CODE_54614 = "54614";

        public static final String CODE_30566 = "30566";

        public static final String CODE_30569 = "30569";

        public static final String CODE_30570 = "30570";

        public static final String CODE_30565 = "30565";

    }


    public static class HomeActionConstants {
        /**
         * ACTION_NONE is -1, which is outside the 0 to 2 range of the other actions, so it differs
         * from every real action value.
         */
        public static final int ACTION_NONE = -1;
        public static final int ACTION_0 = 0;
        public static final int ACTION_1 = 1;
        public static final int ACTION_2 = 2;
        public static final String KEY_HOME_ACTION = "key_home_action";
    }
    public static class BroadcastActionConstants {
        /**
         * Every action here is a full package-qualified string. A receiver's IntentFilter must
         * list the exact value to receive it.
         */
        public static final String ACTION_REQUEST_NEWS = "com.zentaria.iportal.requestNewsAction";
        public static final String EXTRA_APPNEWS_BEAN = "APPNEWS_BEAN";

        public static final String ACTION_MENU_NEXT_STEP = "com.zentaria.iportal.MenuNextStep";

        public static final String ACTION_REFRESH_MENU = "com.zentaria.iportal.refreshMenuAction";

        public static final String ACTION_REFRESH_ICON = "com.zentaria.iportal.refreshIconAction";

        public static final String ACTION_REFRESH_MENU_STATE = "com.zentaria.iportal.refreshMenuState";

        public static final String ACTION_REFRESH_WEATHER = "com.zentaria.iportal.refreshWeatherAction";

        public static final String ACTION_REFRESH_HOME = "com.zentaria.iportal.refreshHomeAction";

        public static final String ACTION_REFRESH_HOME_WORK = "com.zentaria.iportal.refreshHomeWorkAction";

        public static final String ACTION_HIDE_HOME_MODULE = "com.zentaria.iportal.hideHomeModuleAction";

        public static final String ACTION_PHOTO_DOWNLOAD_SUCCESS = "com.zentaria.iportal.mobilePhotoDownloadSuccess";

        public static final String ACTION_PHOTO_DOWNLOAD_ERROR = "com.zentaria.iportal.mobilePhotoDownloadError";

        public static final String ACTION_LOGIN_LOG_SUCCESS = "com.zentaria.iportal.loginlogsuccess";

        public static final String ACTION_LOGIN_LOG_ERROR = "com.zentaria.iportal.loginlogerror";

        public static final String ACTION_LOGOUT = "com.zentaria.iportal.logoutAction";

        public static final String ACTION_AUTHORIZATION = "com.zentaria.iportal.authorizationAuthentication";

        public static final String IS_PHOTO = "isphoto";

    }

    /**
     * The string values are what gets stored. Renaming a constant leaves stored data reachable,
     * but changing a string loses the data already saved under the old key.
     */
    public static class SharedPrefKeys {
        public static final String IS_FIRST_LOGIN = "IS_FIRST_LOGIN";
        public static final String WEATHER_KEY = "WEATHER";
        public static final String ACCOUNT_CHOOSE_POCKET = "Account_Choose_Pocket";
        public static final String WEATHER_BG_KEY = "WEATHER_BG";
        public static final String NETWORK_STATE = "NETWORK_STATE";
        public static final String SELECT_PLACE = "SELECT_PLACE";
        public static final String IS_DEVICE_LOCK = "IS_DEVICE_LOCK";
        public static final String TOKEN = "TOKEN";
        public static final String DYNAMIC_PWD_TIME = "DYNAMIC_PWD_TIME";
        public static final String TOKEN_TIME = "TOKEN_TIME";
        public static final String OPEN_APP_TIME = "OPEN_APP_TIME";
        public static final String HEAD_ICON_PATH = "HEADICONPATH";
        public static final String USE_LOGIN_PWD_TIME = "USE_LOGIN_PWD_TIME";
        public static final String HEAD_LIVING_ONE = "HEADLIVINGONE";
        public static final String IS_SECURITY_AUTHORIZED = "IS_SECURITY_AUTHORIZED";
        public static final String HEAD_LIVING_TWO = "HEADLIVINGTWO";
        public static final String IS_APP_NEED_UPDATE = "IS_APPNEED_UPDATE";
        public static final String HEAD_LIVING_THREE = "HEADLIVINGTHREE";
        public static final String SALARY_CONFIRM_COUNT = "SALARYCONFIRMCOUNT";
        public static final String HEAD_LIVING_LIST = "HEADLIVINGLIST";
        public static final String RESIDE_MENU_USER_INFO_CACHE = "RESIDEMENUUSERINFO_CACHE";
        public static final String IS_MANDATORY_CHK_FACE = "IS_MANDATORY_CHK_FACE";
        public static final String IS_GUIDE_USER = "IS_GUIDE_USER";
        public static final String SET_CHECK_LOGIN_RESULT = "SET_CHECK_LOGIN_RESULT";
        public static final String IS_SIGN = "IS_SIGN";
        public static final String RECORD_KEY = "record";
        public static final String IS_AGREE_SERVICE_TERMS = "IsAgreeServiceTerms";
        public static final String IS_LEGAL_AGE_OF_MARRIAGE = "IS_LEGAL_AGE_OF_MARRIAGE";
        public static final String IS_MALFEASANCE_AGREE = "IsMalfeasanceAgree";
        public static final String IS_DEBUG_MODEL = "IS_DEBUG_MODEL";
        public static final String IS_MY_BOOK_CLEAR = "IsMyBookClear";
        public static final String CURRENT_DATE = "CURRENT_DATE";
        public static final String SIGN_TIME = "SIGN_TIME";
        public static final String IS_ACCT = "IS_ACCT";
        public static final String SIGN_URL = "SIGN_URL";
        public static final String IS_SIGN_IN = "IS_SIGN_IN";
        public static final String IS_SIGN_DIALOG = "IS_SIGN_DIALOG";
        /**
         * HOST_DOMAIN and HTTPS_PREFIX are address parts, not preference keys. HTTPS_PREFIX +
         * HOST_DOMAIN gives an https origin with no trailing slash.
         */
        public static final String HOST_DOMAIN = "www.portal.example";
        public static final String HAVE_NEWS = "HAVE_NEWS";
        public static final String HTTPS_PREFIX = "https://";
        public static final String IS_CONNECT_SERVER = "IS_CONNECT_SERVER";
        public static final String WELCOME_URL = "WELCOME_URL";
        public static final String NEED_SHOW_AD = "NEED_SHOW_AD";
        public static final String GONGGAO_KEY = "GONGGAO";
        public static final String MICRO_CLASS_START_COUNT = "MICRO_CLASS_START_COUNT";
        public static final String NEED_RELOAD_MENU = "NEED_RELOAD_MENU";
        public static final String IS_INNER_LOGIN = "IS_INNER_LOGIN";
        public static final String URL_IS_OFFICIAL = "URL_IS_OFFICIAL";
        public static final String SYS_VISITOR_ID = "SYS_VISITOR_ID";
        public static final String NEED_SHOW_POLICY = "NEED_SHOW_POLICY";
        public static final String IS_LOGIN = "IS_LOGIN";
        public static final String AGREE_POLICY = "AGREE_POLICY";
        public static final String GET_TOKEN = "GET_TOKEN";
        public static final String USER_NAME = "USER_NAME";
        public static final String NEED_RELOAD_HEAD = "NEED_RELOAD_HEAD";
        public static final String SYS_SHARED_PREF = "SYS_SHAREDPREF";
        public static final String LIFE_NEW = "LIFE_NEW";
        public static final String IMEI = "IMEI";
        public static final String MENU_SHARED_PREF = "MENU_SHAREDPREF";
        public static final String IS_XXT_DB_CREATE = "IS_XXT_DB_CREATE";
        public static final String REFUSE_PHONE_STATE = "REFUSE_PHONE_STATE";
        public static final String PERMISSION_SHARED_PREF = "PERMISSION_SHAREDPREF";
        /**
         * The stored text is spelled differently from the constant name, as with LABEL_STATUS and
         * OTHER_CATEGORIES_ID. Keep the string as it is so that values already saved can still be
         * read.
         */
        public static final String LAST_VERSION_CODE = "LAST_VERSON_CODE";
        public static final String REFUSE_LOCATION = "REFUSE_LOCATION";
        public static final String PERMISSION_STATE = "PERMISSION_STATE";
        public static final String IS_USER_LOGIN = "IS_USER_LOGIN";
        public static final String REFUSE_STORAGE = "REFUSE_STORAGE";
        public static final String DOMAIN_SHARED_PREF = "DOMAIN_SHAREDPREF";
        public static final String USER_TYPE = "USER_TYPE";
        public static final String HOME_SCHEDULE = "HOME_SCHEDULE";
        public static final String NO_CLEAN_SP = "NO_CLEAN_SP";
        public static final String LABEL_STATUS = "LABLE_STATUS";
        public static final String NDA_STR = "NDA_STR";
        public static final String AUTO_LOGIN_KEY = "AUTO_LOGIN_KEY";
        public static final String OTHER_CATEGORIES_ID = "OHTER_CATEGORIES_ID";

        public static final String IS_WORK_STATION = "IS_WORK_STATION";
        /**
         * This is a file name, not a key. Changing the text points any code that opens the
         * database by this name at a different file.
         */
        public static final String DB_NAME = "iportaldb4.0.4.db";
        public static final String IS_POCKET_MANAGER = "IS_Pocketmanager";
        public static final String IPORTAL_PREFIX = "iportal:";
        public static final String APP_RUNNING_FOREGROUND = "AppRunningForeground";
        public static final String IRECRUIT_PREFIX = "iRecruit://";
        public static final String RECORD_USER_LOG = "RECORD_USER_LOG";
        public static final String USER_TEL_NUM = "USER_TEL_NUM";
        public static final String CAINI_USER_LOG = "Caini_USER_LOG";
        public static final String IS_RUNNER = "IS_RUNNER";
        public static final String REQUEST_URL = "RequestUrl";
        public static final String IS_CHANGE_USER = "IS_CHANGE_USER";
        public static final String IS_FIRST = "IS_FIRST";
        public static final String UPDATE_MENU_ICON_NEW_CODE = "UPDATE_MENU_ICON_New_CODE";
        public static final String USER_ID = "USER_ID";
        public static final String UPDATE_MENU_ICON = "UPDATE_MENU_ICON";
        public static final String SECRET = "secret";
        public static final String IS_XIAOXIAO_DB = "IS_Xiaoxiao_DB";
        public static final String GUESS_EVENT_LIST = "GUESS_WHAT_YOU_WANT_EVENT_LIST";
        public static final String IDCARD = "IDCARD";
        public static final String GUESS_NOT_ASKING_LIST = "GUESS_WHAT_YOU_WANT_NOT_ASKING_QUESTIONS_LIST";
        public static final String UID = "Uid";
        public static final String GUESS_TRIGGER_TIME_LIST = "GUESS_WHAT_YOU_WANT_EVENT_TRIGGER_TIME_LIST";
        public static final String IS_SHOW_MANAGE_GUIDE = "IS_SHOW_MANANGE_GUIDE";
        public static final String GUESS_PUSH_ID_HISTORY_LIST = "GUESS_WHAT_YOU_WANT_EVENT_PUSH_ID_HISTROY_LIST";
        public static final String USER_IDCARD = "USER_IDCARD";
        public static final String GUESS_MULTIPLE_EVENT_CACHE = "GUESS_WHAT_YOU_WANT_MULTIPLE_EVENT_CACHE";
        public static final String USER_NO_BANK = "USER_NO_BANK";
        public static final String LAST_USED_DATE = "KEY_LAST_USED_DATE";
        public static final String WORK_FACTORY = "WORK_FACTORY";
        public static final String GUESS_INTENT_TRIGGER = "KEY_GUESS_INTENT_TRIGGER";
        public static final String ALARM_LIST = "ALARM_LIST";
        public static final String LOCAL_LANGUAGE_TYPE = "KEY_LOCAL_LANGUAGE_TYPE";
        public static final String SEARCH_HISTORY = "SEARCH_HISTORY";
        public static final String LAST_LOGIN_TIME = "LAST_LOGIN_TIME";
        public static final String WEATHER_CITY = "WEATHER_CITY";
    }

    public static class RequestParamKeys {
        public static final String EMP_NO = "EmpNo";
        public static final String FUNC = "Func";
    }

    /**
     * The choice values are the strings "0" to "3", not ints, so they are compared with equals.
     */
    public static class ChoiceConstants {

        public final static String CHOICE_0 = "0";

        public final static String CHOICE_1 = "1";

        public final static String CHOICE_2 = "2";

        public final static String CHOICE_3 = "3";

    }

    /**
     * StoragePaths under the names other screens use (same folders and files).
     */
    public static class PathConstants extends StoragePaths {
        /**
         * Reading any field of this subclass first initializes StoragePaths, because a superclass
         * is initialized before its subclass. The StoragePaths static block therefore runs before
         * these values are set. BASE_DIR includes the /Iportal suffix.
         */
        public static final String BASE_DIR = ROOT_DIR;
        public static final String ICACHE_DIR = CACHE_DIR;
        public static final String SPFILE_DIR = SP_FILE_DIR;

        /**
         * Returns getRootDir(), the external files directory without /Iportal, which is one level
         * above BASE_DIR. It also throws when storage is not mounted, while BASE_DIR does not.
         */
        public static String getBaseDir() {
            return getRootDir();
        }

        public static String getFilePath() {
            return FILE_DIR;
        }

        public static String getNanupayCodePath() {
            return getNanuPayCodePath();
        }

        public static String getQrCodeRechargePath() {
            return getRechargeQrCodePath();
        }

        public static String getMobileCardOutPath(String name) {
            return getMobileCardHeadOutPath(name);
        }

        public static void ensureMobileCardHeadDir() {
            createMobileCardHeadDir();
        }

        /**
         * Calls StoragePaths.createDirs, which does not create the mobile-card-head folder;
         * ensureMobileCardHeadDir covers that one.
         */
        public static void ensureDirectories() {
            createDirs();
        }
    }

    public static class SYS_DIR_CONF extends StoragePaths {
        public static final String LocalHost_dirpath_complete = ROOT_DIR;
        public static final String Menu_Icon_dirpath = MENU_ICON_DIR;
        public static final String cache_dirpath = CACHE_DIR;
        /**
         * cache_dirpath and Icon_Cache_dirpath both equal CACHE_DIR, so they name the same folder.
         */
        public static final String Icon_Cache_dirpath = CACHE_DIR;
        public static final String File_save_dirpath = FILE_DIR;

        /**
         * Builds the path under the Pictures directory through getPicturePath, not under
         * Menu_Icon_dirpath, and returns "" on any failure.
         */
        public static String getMenuIconPath(Context context, String fileName, String folder) {
            return getPicturePath(context, fileName, folder);
        }

        public static void initMenuIconDirPath() {
            createMenuIconDirs();
        }

        public static void createFileDirectory() {
            createDirs();
        }
    }

    public static class ImagePaths extends StoragePaths {
        public static final String basePath = ROOT_DIR;

        /**
         * Same as SYS_DIR_CONF.getMenuIconPath. The result is under the Pictures directory, not
         * under basePath.
         */
        public static String getImagePath(Context context, String fileName, String folder) {
            return getPicturePath(context, fileName, folder);
        }
    }

    /** The face photos of the mobile card, in the mobile-card-head folder. */
    public static class FacePhotoStore extends StoragePaths {
        /**
         * Throws IllegalArgumentException when storage is not mounted, because the path is built
         * through getRootDir.
         */
        public static String getPhotoPath(String name) {
            return getMobileCardHeadPath(name);
        }

        /**
         * Returns the .out file in the same folder as the photo of the same name.
         */
        public static String getCachePath(String name) {
            return getMobileCardHeadOutPath(name);
        }

        public static String getPhotoDir() {
            return getMobileCardHeadDir();
        }

        /**
         * Hides StoragePaths.createDirs rather than overriding it, since static methods are not
         * overridden. FacePhotoStore.createDirs() makes only the mobile-card-head folder, while a
         * call written as StoragePaths.createDirs() still makes the full set.
         */
        public static void createDirs() {
            createMobileCardHeadDir();
        }
    }
}
