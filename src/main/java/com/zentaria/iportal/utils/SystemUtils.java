/*
 * Static helpers for hex encoding and decoding, MD5 digests, permission, network and
 * notification-permission checks, a number-to-letter mapping and sizing a ListView to fit its
 * rows. The hex encoders write two lowercase characters per byte, high nibble first. The MD5
 * helpers both read the digestAlgorithm field, and md5Hex passes its digest to bytesToHex.
 */
package com.zentaria.iportal.utils;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.MessageDigest;

public class SystemUtils {

    // 摘要算法
    private static String digestAlgorithm = "MD5";

    public static String bytesToHex(byte[] data) throws Exception {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < data.length; i++) {
            // Masking before shifting keeps the sign bit out: byte 0xAB (-85) gives 0xA0 >> 4 =
            // 10, written a, and 0xAB & 0xF = 11, written b, so the result is ab.
            stringBuffer.append(Character.forDigit((data[i] & 0xF0) >> 4, 16));//把数字转化成对应的字符
            stringBuffer.append(Character.forDigit(data[i] & 0xF, 16));
        }
        return stringBuffer.toString();
    }
    /**
     *
     * @param context
     * @param permissions  权限数组：Manifest.permission.ACCESS_FINE_LOCATION,...
     * @return   true:全部有权限  false -> 部分权限未通过
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        // Stops at the first permission not granted; an empty array returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission)!= PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Produces the same text as bytesToHex, but through toHexChar, with the buffer sized at two
     * characters per byte.
     */
    public static String toHexString(byte[] bytes) {
        StringBuffer sb = new StringBuffer(bytes.length*2);

        for (int i=0;i<bytes.length;i++) {

            //取出这个字节的高4位，然后与0x0f与运算，得到一个0-15之间的数据，通过toHexChar()转换成16进制字符
            sb.append(toHexChar((bytes[i]>>4) & 0x0f));

            //取出这个字节的低位，与0x0f与运算，得到一个0-15之间的数据，通过toHexChar()转换成16进制字符
            sb.append(toHexChar(bytes[i] & 0x0f));
        }

        return sb.toString();
    }

    /**
     * offset through offset + length must lie within bytes, or the loop throws
     * ArrayIndexOutOfBoundsException; a length of 0 returns an empty string.
     */
    public static String toHexRange(byte[] bytes, int offset, int length) {
        StringBuffer sb = new StringBuffer(length*2);

        //循环从bytes中取出从offset开始的length个字节
        for (int i=offset;i<offset+length;i++) {
            sb.append(toHexChar((bytes[i]>>4) & 0x0f));
            sb.append(toHexChar(bytes[i] & 0x0f));
        }

        return sb.toString();
    }

    /**
     * Only the low four bits count, so 0x1f also yields f: 0-9 map to '0'-'9' and 10-15 map to
     * 'a'-'f'.
     */
    public static char toHexChar(int i) {
        if((i&0xf)>=10){
            return (char)((i&0xf) - 10 + 'a');
        }else{
            return (char)((i&0xf) + '0');
        }
    }

    /**
     * 判断网络是否已连接
     *
     * @param context
     * @return 已连接返回true
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm =(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, and that case is
        // reported as not connected.
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni != null) {
            return ni.isConnected();
        }
        return false;
    }

    /**
     * Reads two characters per byte, high nibble first: "0aff" gives {0x0a, (byte)0xff}. An odd
     * length makes charAt(i+1) throw on the last pair, and a non-hex character adds
     * Character.digit's -1 into the byte.
     */
    public static byte[] hexToBytes(String hex) {
        int len  = hex.length();
        byte[] data = new byte[len / 2];

        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(hex.charAt(i), 16) << 4)
                    + Character.digit(hex.charAt(i+1), 16));
        }

        return data;
    }

    private static final String CHECK_OP_NO_THROW_NAME = "checkOpNoThrow";
    private static final String OP_POST_NOTIFICATION_NAME = "OP_POST_NOTIFICATION";

    /**
     * 是否允许app发送通知
     *
     * @param context
     * @return
     */
    public static boolean isPostNotificationAllowed(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        try {
            // checkOpNoThrow and OP_POST_NOTIFICATION are found by reflection; the field is
            // static, so the argument passed to get is ignored. The app counts as allowed only
            // when the call returns MODE_ALLOWED for this uid and package.
            Class appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method method = appOpsClass.getMethod(CHECK_OP_NO_THROW_NAME, int.class, int.class, String.class);
            Field opName = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION_NAME);
            int opVal = (Integer) opName.get(Integer.class);
            return ((Integer) method.invoke(appOpsManager, opVal, uid, pkg)) == AppOpsManager.MODE_ALLOWED;
        }catch (ClassNotFoundException e) {
            e.printStackTrace();
            return false;
        }catch (NoSuchMethodException e) {
            e.printStackTrace();
            return false;
        }catch (NoSuchFieldException e) {
            e.printStackTrace();
            return false;
        }catch (InvocationTargetException e) {
            e.printStackTrace();
            return false;
        }catch (IllegalAccessException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static String md5Hex(String input) throws Exception {
        MessageDigest md5 = MessageDigest.getInstance(digestAlgorithm);
        byte[] bytes;
        // The input is hashed as UTF-8, giving 16 digest bytes, which become 32 hex characters.
        md5.update(input.getBytes("UTF-8"));
        bytes = md5.digest();
        return SystemUtils.bytesToHex(bytes);
    }

    public static byte[] md5Bytes(String input) throws Exception {
        MessageDigest md5 = MessageDigest.getInstance(digestAlgorithm);
        md5.update(input.getBytes("UTF-8"));
        return md5.digest();
    }

    public static String numberToLetter(String s){
        // Whitespace is trimmed before parsing, so " 3 " gives C, and 1 to 26 map to A to Z. Any
        // other number, such as 0 or 27, gives an empty string, and non-numeric text throws
        // NumberFormatException.
        Long l = Long.parseLong(s.trim());
        if(l==1){
            return "A";
        }else if(l==2){
            return "B";
        }else if(l==3){
            return "C";
        }else if(l==4){
            return "D";
        }else if(l==5){
            return "E";
        }else if(l==6){
            return "F";
        }else if(l==7){
            return "G";
        }else if(l==8){
            return "H";
        }else if(l==9){
            return "I";
        }else if(l==10){
            return "J";
        }else if(l==11){
            return "K";
        }else if(l==12){
            return "L";
        }else if(l==13){
            return "M";
        }else if(l==14){
            return "N";
        }else if(l==15){
            return "O";
        }else if(l==16){
            return "P";
        }else if(l==17){
            return "Q";
        }else if(l==18){
            return "R";
        }else if(l==19){
            return "S";
        }else if(l==20){
            return "T";
        }else if(l==21){
            return "U";
        }else if(l==22){
            return "V";
        }else if(l==23){
            return "W";
        }else if(l==24){
            return "X";
        }else if(l==25){
            return "Y";
        }else if(l==26){
            return "Z";
        }
        return "";
    }

    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取listview的adapter
        Adapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        // Each row view is created without a recycled view and measured with measure(0, 0),
        // meaning UNSPECIFIED specs, so its natural height is used whatever the list width.
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // 计算子项View 的宽高
            listItem.measure(0, 0);
            // 统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }

        // The list must already have layout params, or the assignment below throws.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Three rows of 40 px with a 2 px divider and 8 px padding top and bottom give 120 + 4 +
        // 16 = 140. With zero rows the divider term is -1 times the divider height.
        params.height = totalHeight+ (listView.getDividerHeight() * (listAdapter.getCount() - 1)) + listView.getListPaddingBottom() + listView.getListPaddingTop();
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度

        listView.setLayoutParams(params);
    }
}
