/*
 * Collects the recipient's phone number and name, a send date and the sender's name, then hands
 * them to the host activity and moves on to the theme step. The date field is filled only from a
 * day picker. The phone field can be filled from a contact chosen in the system picker once
 * contacts permission is granted, and the permission callback and onActivityResult pick up those
 * answers by request code. onClickNext validates the four fields, packs them into a map keyed by
 * SendToData names and passes it to setParamMap before starting SendThemeDelegate.
 */
package com.zentaria.iportal.send.blessings.delegate;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class SendToDelegate extends BaseDelegate {


    @BindView(R.id.et_send_to_tel)
    EditText et_send_to_tel = null;
    @BindView(R.id.et_send_to_name)
    EditText et_send_to_name = null;
    @BindView(R.id.et_send_time)
    EditText et_send_time = null;
    @BindView(R.id.et_send_name)
    EditText et_send_name = null;
    @BindView(R.id.img_tong_xun_lu)
    ImageView img_tong_xun_lu = null;
    /**
     * Checks fields top to bottom and toasts only the first empty one; text is tested as-is, so a
     * field holding only spaces passes.
     */
    private boolean validateInput() {
        if (et_send_to_tel.getText().toString().isEmpty()) {
            ToastUtils2.showShortTextToast(getSendActivity(), "请输入Ta的手机号");
        } else if (et_send_to_name.getText().toString().isEmpty()) {
            ToastUtils2.showShortTextToast(getSendActivity(), "请输入您对Ta的称呼");
        } else if (et_send_time.getText().toString().isEmpty()) {
            ToastUtils2.showShortTextToast(getSendActivity(), "请选择时间");
        } else if (et_send_name.getText().toString().isEmpty()) {
            ToastUtils2.showShortTextToast(getSendActivity(), "请输入您的名称");
        } else {
            return true;
        }
        return false;
    }

    /**
     * Removing the key listener stops the date field from taking typed text, so its value comes
     * only from the picker in onSelectTime.
     */
    @Override
    public void initViews(Bundle savedInstanceState, View rootView) {

        /**
         * 屏蔽编辑框弹出窗口
         */
        et_send_time.setKeyListener(null);

    }

    @Override
    public Object getLayout() {
        return R.layout.send_to_delegate;
    }


    //点击时间弹出选择时间窗口
    @OnClick(R.id.et_send_time)
    void onSelectTime() {
        // Hides the soft keyboard that tapping the field may have raised, before the picker is
        // shown.
        InputMethodManager manager = ((InputMethodManager) getSendActivity().getSystemService(getSendActivity().INPUT_METHOD_SERVICE));
        manager.hideSoftInputFromWindow(et_send_time.getWindowToken(), 0);

        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based, so 11 is December; the range given to setRangDate starts
        // at the current moment, so earlier days cannot be picked.
        endDate.set(2118, 11, 31);
        // The type flags enable only the year, month and day columns; hour, minute and second are
        // hidden.
        TimePickerView pvCustomTime = new TimePickerBuilder(getSendActivity(), new OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // onClickNext later strips marker strings from this formatted text before passing
                // it on.
                et_send_time.setText(DateUtils3.formatDate(date,"yyyy年MM月dd日"));
                et_send_name.setFocusable(true);
            }

        }).setType(new boolean[]{true, true, true, false, false, false}).setRangDate(Calendar.getInstance(), endDate).build();
        pvCustomTime.setDate(Calendar.getInstance());
        pvCustomTime.show();
    }


    /**
     * Tags the contacts permission request so onRequestPermissionsResult can tell its answer
     * apart.
     */
    private final static int REQUSET_PERMISSION_READ_CONTACT = 55;
    /**
     * Request code for the contact picker, matched again in onActivityResult.
     */
    public final static int REQUEST_CONTACT = 0;

    // 检查权限
    public boolean hasPermissions(String... permissions) {
        // check if permission is granted
        for (String permission : permissions) {
            // Returns false at the first permission not granted; with no arguments the loop is
            // skipped and the result is true.
            if (ContextCompat.checkSelfPermission(getContext(), permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    protected void requestPermissionsAndTip(int requestCode, String... permission) {
        // The tip toast is shown as the request is issued, before the user has answered it.
        requestPermissions(permission, requestCode);
        ToastUtils2.showShortTextToast(getContext(), "如果拒绝授权,会导致应用无法正常使用");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[],
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUSET_PERMISSION_READ_CONTACT: {
                // Only the first result is checked, matching the single permission onTong asks
                // for; on grant it opens the same contact picker onTong would have opened.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 跳转获取通讯录信息
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.PICK");
                    intent.setData(ContactsContract.Contacts.CONTENT_URI);
                    startActivityForResult(intent, REQUEST_CONTACT);
                } else {
                    ToastUtils2.showShortTextToast(getContext(), "您拒绝授权,会导致应用无法正常使用，可以在系统设置中重新开启权限");
                }
                break;
            }
            default:
                break;
        }
    }

    @OnClick(R.id.img_tong_xun_lu)
    void onTong() {
        // With the permission already held the picker opens at once; otherwise it opens later from
        // onRequestPermissionsResult if the user grants it.
        if (hasPermissions(Manifest.permission.READ_CONTACTS)) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.PICK");
            intent.setData(ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(intent, REQUEST_CONTACT);
        } else {
            requestPermissionsAndTip(REQUSET_PERMISSION_READ_CONTACT, Manifest.permission.READ_CONTACTS);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Asks the host activity to show its menu whenever this screen's view is destroyed.
        getSendActivity().showMenu();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Other request codes and cancelled picks skip straight to the super call at the end.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CONTACT) {
            if (intent == null) {
                return;
            }

            Uri reContactData = intent.getData();
            if (reContactData == null) {
                return;
            }

            String phoneNum = null;
            String contactName = null;
            // 得到ContentResolver对象
            ContentResolver cr = getContext().getContentResolver();
            // 取得电话本中开始一项的光标
            Cursor cursor = cr.query(reContactData, null, null, null, null);
            // From the first row it reads the display name, whether the contact has a phone number
            // (stored as "1" for yes) and the contact id used for the phone query.
            if (cursor.moveToFirst()) {
                // 取得联系人名字
                int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
                contactName = cursor.getString(nameFieldColumnIndex);
                // 取得电话号码
                String hasPhone = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER));
                boolean HasPhone = Boolean.parseBoolean(hasPhone.equalsIgnoreCase("1") ? "true" : "false");
                String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));

                if (HasPhone) {
                    Cursor contactPhone = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", new String[]{contactId}, null);
                    // Each step overwrites phoneNum, so a contact with several numbers ends up
                    // with the last one returned.
                    while (contactPhone.moveToNext()) {
                        phoneNum = contactPhone.getString(contactPhone.getColumnIndex(
                                ContactsContract.CommonDataKinds.Phone.NUMBER));
                    }
                    contactPhone.close();
                }
            }
            cursor.close();
            // Keeps only digits, then at most the last 11: for example "+86 138-0000-1111" yields
            // the 13 digits "8613800001111", which are cut to "13800001111"; shorter results are
            // written unchanged.
            if (phoneNum != null && phoneNum.length() > 0) {
                StringBuffer sbPhoneNum = new StringBuffer("");
                for (int i = 0; i < phoneNum.length(); i++) {
                    if (Character.isDigit(phoneNum.charAt(i))) {//判断字符是否为数字
                        sbPhoneNum.append(phoneNum.charAt(i));
                    }
                }
                if (sbPhoneNum.toString().length() < 11) {
                    et_send_to_tel.setText(sbPhoneNum.toString());
                } else if (sbPhoneNum.toString().length() > 11) {
                    et_send_to_tel.setText(sbPhoneNum.toString().substring(sbPhoneNum.toString().length() - 11));
                } else {
                    et_send_to_tel.setText(sbPhoneNum.toString());
                }
            }
        }
        // Runs for every result, including the ones this method does not handle.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @OnClick(R.id.btn_next)
    void onClickNext() {
        if(validateInput()) {
            // Removes the year and month resource strings and 日 from the displayed date, so the
            // value sent on is the date text without those markers.
            String time = et_send_time.getText().toString().replace(getSendActivity().getResources().getString(R.string.year), "").replace(getSendActivity().getResources().getString(R.string.month), "").replace("日", "");;
            HashMap<String, String> map = new HashMap<>();
            map.put(SendToData.SendToName.name(), et_send_to_name.getText().toString());
            map.put(SendToData.SendToTel.name(), et_send_to_tel.getText().toString());
            map.put(SendToData.SendTiem.name(), time);
            map.put(SendToData.SendName.name(), et_send_name.getText().toString());

            // The values are handed to the activity before SendThemeDelegate is started.
            getSendActivity().setParamMap(map);
            start(new SendThemeDelegate());
        }
    }
}
