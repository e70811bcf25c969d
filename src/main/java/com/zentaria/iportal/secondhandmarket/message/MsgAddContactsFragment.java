/*
 * Shows the add-contacts screen and, when the QR icon is tapped, a dialog with the current user's
 * name, id, QR code and avatar. The QR payload is built from the user id and name and encoded.
 * QrCodeGenerator renders it into the image file at filePath, and Glide reads that file back. The
 * avatar comes from the user's vCard, fetched on an RxJava io thread and drawn circle-cropped on
 * the main thread. Its subscription is kept so onDestroy can cancel it.
 */
package com.zentaria.iportal.secondhandmarket.message;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.secondhandmarket.message.base.DallasFragment;
import com.zentaria.iportal.secondhandmarket.message.manager.XmppManager;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.FileStorageUtils;
import com.zentaria.iportal.zxing.tools.QrCodeGenerator;
import com.zentaria.iportalandroid.R;

import java.util.Locale;

import org.jivesoftware.smackx.vcardtemp.packet.VCard;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class MsgAddContactsFragment extends DallasFragment implements
        View.OnClickListener {
    private Button btn_back;
    private TextView tv_search;
    private ImageView iv_qr_code;
    private LinearLayout ll_scan_qrcode;

    private Context context;
    private Activity aty;
    private MsgAddContactsFragment frg;
    private Subscription avatarSubscription;

    public static final String TAG = MsgAddContactsFragment.class.getName();

    /**
     * The QR image is written to and read from this one path under the "card" directory, so each
     * dialog opening reuses the same file.
     */
    private String filePath = FileStorageUtils.getFileInDirectory("card",
            AppPrefs.getUserId(context)).getPath();

    RequestOptions options = null;

    CircleCrop circleCrop = null;

    {
        // Builds one circle-crop transform per instance and wraps it into the Glide options used
        // for the avatar.
        circleCrop = new CircleCrop();
        options = RequestOptions.bitmapTransform(circleCrop);
    }

    private void freshAvatar(final ImageView imageView) {
        avatarSubscription = Observable.create(new Observable.OnSubscribe<VCard>() {

            @Override
            public void call(Subscriber<? super VCard> subscriber) {
                // The id is lowercased with Locale.ENGLISH so the vCard lookup key does not change
                // with the device locale.
                VCard vCard = XmppManager.getInstance().loadVCard(
                        AppPrefs.getUserId(context).toLowerCase(Locale.ENGLISH));
                // A null vCard emits nothing and never completes, so the image view keeps whatever
                // it already showed.
                if (null == vCard) {
                    return;
                }

                subscriber.onNext(vCard);
                subscriber.onCompleted();

            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<VCard>() {

                    @Override
                    public void call(VCard vCard) {
                        Glide.with(context).load(vCard.getAvatar()).apply(options)
                                .into(imageView);
                    }
                });

    }

    private void qrcodeDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        // show() comes first so the dialog's window and content exist. setContentView on the
        // window then replaces that content, and the findViewById calls below depend on it.
        dialog.show();
        Window window = dialog.getWindow();

        if (null == window) {
            return;
        }

        window.setContentView(R.layout.diglog_display_qr_code);

        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(com.zentaria.dallas_mo.R.style.anim_panel_up_from_bottom);
        // A fully transparent background lets the layout's own shape show, and the dim set below
        // darkens the screen behind it.
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));

        WindowManager.LayoutParams p = window.getAttributes();
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Plain assignment replaces all existing window flags with FLAG_DIM_BEHIND alone, and a
        // dimAmount of 0.5 darkens the background by half.
        p.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        p.dimAmount = 0.5f;
        window.setAttributes(p);

        dialog.setCancelable(true);

        final ImageView qrCodeView = (ImageView) dialog
                .findViewById(R.id.dialog_iv_qr_code);
        ImageView avatarView = (ImageView) dialog.findViewById(R.id.iv_avatar);
        TextView tv_name = (TextView) dialog.findViewById(com.zentaria.dallas_core.R.id.tv_name);
        TextView tv_emp_no = (TextView) dialog.findViewById(R.id.tv_emp_no);

        tv_name.setText(AppPrefs.getUserName(context));
        tv_emp_no.setText(AppPrefs.getUserId(context));


        Bitmap desBitmap = null;

        // Before encoding, a user id of u1 and a name of Sam give "dallas:u1|Sam".
        // CommonUtils.encodeText then transforms this text before it becomes the QR content.
        String text = "dallas:" + AppPrefs.getUserId(context) + "|"
                + AppPrefs.getUserName(context);

        text = CommonUtils.encodeText(text);

        // A 1200 by 1200 code is written to filePath and loaded into the dialog only when generate
        // returns true. desBitmap stays null here because Java passes the reference by value, so
        // the image is read back from the file.
        if (QrCodeGenerator.generate(text, 1200, 1200, desBitmap, filePath)) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    Glide.with(context).load(filePath).into(qrCodeView);
                }
            });
        }

        freshAvatar(avatarView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                break;
            case R.id.tv_search:
                // 搜索栏
                break;
            case R.id.iv_qr_code:
                qrcodeDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_add_contacts_fragment);

        // The screen serves as both the Context and the Activity for Glide, AlertDialog and
        // AppPrefs.
        context = this;
        aty = this;

        iv_qr_code = (ImageView) findViewById(R.id.iv_qr_code);
        iv_qr_code.setOnClickListener(this);
        ll_scan_qrcode = (LinearLayout) findViewById(R.id.ll_scan_qrcode);
        ll_scan_qrcode.setOnClickListener(this);
        // 搜索栏
        tv_search = (TextView) findViewById(R.id.tv_search);
        tv_search.setOnClickListener(this);
        // 返回按钮
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);

        TextView tv_title = (TextView) findViewById(butterknife.R.id.title);
        tv_title.setText("Add Contacts");

    }

    @Override
    public void onDestroy() {
        // Cancelling stops a pending vCard result from loading into a view of a destroyed screen.
        if (avatarSubscription != null) {
            avatarSubscription.unsubscribe();
        }
        super.onDestroy();
    }

}
