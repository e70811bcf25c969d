/*
 * Confirms and performs a remote open of one locker. The address and number arrive as "address"
 * and "addreenum" extras and are only displayed. Tapping open shows a CupBoardOneDialog, and only
 * its confirm callback calls openCupBoard. That method posts the encrypted user token together
 * with an auth key derived from it, and answers with a success dialog that finishes the screen on
 * close, or a failure dialog carrying the server message. getToken builds a time-stamped token
 * string from an existing token and a user token.
 */
package com.zentaria.iportal.iddfacelibrary.storagecabinet.cad;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zentaria.iportal.iddfacelibrary.log.Logger2;
import com.example.iddfacelibrary.R;
import com.zentaria.dallas_core.util.DallasUtils;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.iddfacelibrary.VolleyUtils;
import com.zentaria.iportal.iddfacelibrary.util.AuthTokenUtils;
import com.zentaria.iportal.iddfacelibrary.crypto.CipherUtils;
import com.zentaria.iportal.iddfacelibrary.storagecabinet.CupBoardOneDialog;
import com.zentaria.iportal.iddfacelibrary.storagecabinet.CupBoardTwoDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 开柜界面
 */
public class CupBoardOpenCdaActivity extends AtyBase implements View.OnClickListener {

	private TextView tvOpen;
	private RelativeLayout tvBack;
	private TextView tveTitle;
	private Button btn_back;
	private TextView tvShoeOldAddress;
	private TextView tvShoeOldNum;
	private String address;
	private String addreenum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.zentaria.iportalandroid.R.layout.activity_cup_open_board);
		// Either extra is null if the caller omitted it. The "" + prefix below then displays
		// "null".
		address = getIntent().getStringExtra("address");
		addreenum = getIntent().getStringExtra("addreenum");
		ininView();
	}

	private void ininView() {
		tveTitle = (TextView) findViewById(butterknife.R.id.title);
		btn_back = (Button) findViewById(com.zentaria.iportalandroid.R.id.btn_back);
		tveTitle.setText(com.example.iddfacelibrary.R.string.cupboard_text_fourteen);
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
		tvOpen = (TextView) findViewById(com.zentaria.iportalandroid.R.id.tv_sure_open);
		tvBack = (RelativeLayout) findViewById(com.zentaria.iportalandroid.R.id.tv_back);
		tvShoeOldAddress= (TextView) findViewById(R.id.tv_shoe_old_address);
		tvShoeOldNum= (TextView) findViewById(R.id.tv_shoe_old_num);
		tvOpen.setOnClickListener(this);
		tvBack.setOnClickListener(this);
		tvShoeOldAddress.setText(""+address);
		tvShoeOldNum.setText(""+addreenum);
	}

	@Override
	public void onClick(View v) {
		if (v == tvOpen) {
			CupBoardOneDialog cupBoardOneDialog = new CupBoardOneDialog(CupBoardOpenCdaActivity.this);
			cupBoardOneDialog.setListener(new CupBoardOneDialog.OnConfirmListener() {
				@Override
				public void onConfirm() {
					openCupBoard();
				}
			});
			cupBoardOneDialog.show();
		} else if (v == tvBack) {
			finish();
		}

	}

	// 开柜
	private void openCupBoard() {
		ArrayMap<String, String> m=new ArrayMap<String, String>();
		// The same derived value is the encryption key for emp_no and is also sent as strAuth.
		String token=AuthTokenUtils.buildAuthKey(""+ App.getInstance().getUserToken());
		m.put("emp_no", CipherUtils.encrypt(App.getInstance().getUserToken(),token)+"");
		m.put("accessToken", "YOUR_ACCESS_TOKEN");
		m.put("strAuth",token);
		m.put("phoneType", "AKD_Android");
		Logger2.log("map==","" + m.keySet().toString());
		// The progress dialog is dismissed in both the success and error listeners.
		progressDialogShow(com.example.iddfacelibrary.R.string.progressing);
		VolleyUtils.getInstance(this).postJson(" https://service.example/APPService/CDLockerService.asmx/OpenLokerV002",m,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						dismissProgressDialog();
						try {
							if (response.getString("STATE").equals("Y")) {
								CupBoardTwoDialog cupBoardTwoDialog = new CupBoardTwoDialog(CupBoardOpenCdaActivity.this,getResources().getString(com.example.iddfacelibrary.R.string.cupboard_opentitle_two_two),getResources().getString(com.example.iddfacelibrary.R.string.cupboard_opentitle_one));
								// Only the success dialog finishes the activity when closed. After
								// a failure the user stays here and can try again.
								cupBoardTwoDialog.setCloseListener(new CupBoardTwoDialog.CloseListener() {
									@Override
									public void onClose() {
										finish();
									}
								});
								cupBoardTwoDialog.show();
								cupBoardTwoDialog.setCanceledOnTouchOutside(false);
							} else {
								String message=response.getString("MESSAGE");
								// Failure text is a fixed prefix, then the server's MESSAGE, then
								// a fixed suffix.
								Dialog cupBoardTwoDialog = new CupBoardTwoDialog(CupBoardOpenCdaActivity.this,getResources().getString(com.example.iddfacelibrary.R.string.cupboard_opentitle_four)+message+getResources().getString(com.example.iddfacelibrary.R.string.cupboard_opentitle_five),getResources().getString(com.example.iddfacelibrary.R.string.cupboard_opentitle_three));
								cupBoardTwoDialog.show();
								cupBoardTwoDialog.setCanceledOnTouchOutside(false);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// On a network error the progress dialog is closed, but no dialog explains
						// the failure.
						Logger2.log("error=data=",error.toString());
						dismissProgressDialog();
					}
				});
	}

	// 用用户Token后8位作为密钥生成开锁Token
	private String getToken(String empnotoken, String token2) {
		// token2 must have at least 8 characters or substring throws. Its last 8 characters become
		// the key, e.g. for length 20 it takes characters 12 to 19.
		String numsskd = token2.substring(token2.length() - 8, token2.length());
		Logger2.log("key==", "" + numsskd);
		String jiamiemp = CipherUtils.encrypt(empnotoken, numsskd);
		Logger2.log("emp==", "" + jiamiemp);
		// replace removes every occurrence of the key and of the encrypted user token. The
		// remainder is then decrypted with that same key.
		String key = token2.replace(numsskd, "").replace(jiamiemp, "");
		Logger2.log("jiami==", "" + key);
		String jie = CipherUtils.decrypt(key, numsskd);
		Logger2.log("jieami==", "" + jie);
		// The first six decrypted characters must parse as an int, or this throws. For "000123":
		// 123 − 999999 = −999876, and its absolute value gives "999876".
		int ss = Integer.valueOf(jie.substring(0, 6));
		String s = ss - 999999 + "";
		Logger2.log("head==", "" + Math.abs(Integer.valueOf(s)));
		String t = "" + Math.abs(Integer.valueOf(s));
		// Left-pads to six digits. For "999999" the difference is 0, so "0" becomes "00" here and
		// the loop grows it to "000000".
		if (t.length() != 6) {
			t = "0" + t;
		}
		if (t.length() < 6) {
			int x = t.length();
			while (x < 6) {
				t = "0" + t;
				x = t.length();
			}
		}
		long a = System.currentTimeMillis();
		String str = String.valueOf(a);
		Logger2.log("timeStamp==", str);
		// currentTimeMillis currently has 13 digits, so its first 10 are the Unix time in seconds,
		// appended to the six-digit head.
		String bb = t.trim() + str.substring(0, 10).trim();
		Logger2.log("newstr==", "" + bb);
		// The head and timestamp are encrypted with the same 8-character key taken from token2.
		String jiami = CipherUtils.encrypt(bb, numsskd).trim();
		Logger2.log("newstrjami==", "" + jiami);
		// Result: encrypted head+time, then the encrypted user token, then the first 8 characters
		// of randomXmlName(""), which must return at least 8. Spaces are stripped afterwards.
		jie = jiami.trim() + jiamiemp.trim() + DallasUtils.randomXmlName("").substring(0, 8);
		Logger2.log("newstrs==", "" + jie);
		jie = jie.replace(" ", "");
		jie = "" + jie;
		return jie;
	}
}
