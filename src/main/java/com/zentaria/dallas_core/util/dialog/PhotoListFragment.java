/*
 * Shows the images from a list of chat messages in a full-screen pager, one page per image.
 * onBindView stores the activity, context and this fragment, then setupViews reads the "Photos"
 * and "Position" arguments and keeps only the image messages. It saves each kept message's Base64
 * content as a PNG and maps the start position into the filtered list, which the adapter turns
 * into BigPicViewPagerFragment pages. A tap on the root view closes the viewer.
 */
package com.zentaria.dallas_core.util.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zentaria.dallas_core.R;
import com.zentaria.dallas_core.bean.msgbean.ChatMessage;
import com.zentaria.dallas_core.fragments.BigPicViewPagerFragment;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.lib.base.util.AppUtil;
import com.zentaria.dallas_core.util.BitmapUtils;
import com.zentaria.dallas_core.util.msgutil.MessageType;
import com.zentaria.dallas_core.util.storage.StoragePaths;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*
 *图片实现多功能查看器弹窗
 **/

public class PhotoListFragment extends DallasFragment implements View.OnClickListener {
    private PhotoPagerAdapter adapter;
    private LinearLayout rootView;
    private ViewPager pager;

    private Context context;
    private PhotoListFragment fragment;
    private Activity activity;

    private List<ChatMessage> photoMessages;
    private List<ChatMessage> imageMessages;

    /**
     * Starts as an index into photoMessages and is rewritten as an index into imageMessages.
     */
    private int position;
    /**
     * getItem appends on every call, so re-created pages add further entries beyond the number of
     * images.
     */
    private List<Fragment> fragments = new ArrayList<>();

    private List<String> pageKeys = new ArrayList<>();

    private void setupViews() {
        AppUtil.recordScreenSize(getActivity());
        rootView=(LinearLayout) findView(R.id.root_view);
        ViewGroup.LayoutParams p = rootView.getLayoutParams();
        // The root height is taken from index 1 of AppUtil.getScreenSizes(), which is read right
        // after recordScreenSize.
        p.height = AppUtil.getScreenSizes().get(1);
        rootView.setLayoutParams(p);
        rootView.setOnClickListener(this);
        pager=(ViewPager) findView(R.id.pager);

        photoMessages = (List<ChatMessage>) getArguments().getSerializable("Photos");
        imageMessages = new ArrayList<>();
        position=getArguments().getInt("Position");

        if(photoMessages != null && photoMessages.size() > 0) {
            for(int i=0;i<photoMessages.size();i++){
                if(photoMessages.get(i).getMessageType() == MessageType.MESSAGE_TYPE_IMAGE.value()){// 如果为图片消息，加入图片队列，并解码加入到content
                    String savedFilePath = StoragePaths.IMAGE_DIR;
                    StoragePaths.ensureDir(savedFilePath);

                    // Every image message is passed to saveBase64Png under its uuid, but the
                    // returned path replaces the content only for the user's own messages whose
                    // content is not a URL.
                    String path = BitmapUtils.saveBase64Png(savedFilePath,photoMessages.get(i).getUuid(), photoMessages.get(i).getContent());
                    boolean isUrl = isUrl(photoMessages.get(i).getContent());
                    if (!isUrl && photoMessages.get(i).isMeSend()) {
                        photoMessages.get(i).setContent(path);
                    }
                    imageMessages.add(photoMessages.get(i));

                    // Example: photoMessages [text, image, text, image] with Position 3 gives
                    // imageMessages [m1, m3] and position 1. If Position points at a non-image
                    // message, the raw index is kept.
                    if(i == position){
                        position=imageMessages.indexOf(photoMessages.get(i));
                    }
                }
            }

        }
        // Built after context and fragment are set in onBindView, because getItem passes both to
        // each page; the flag value false goes to every page.
        adapter=new PhotoPagerAdapter(getChildFragmentManager(),false);
        pager.setAdapter(adapter);
        pager.setCurrentItem(position);
    }

    public boolean isUrl(String url) {
        String regex = "(((https|http)?://)?([a-z0-9]+[.])|(www.))"
                + "\\w+[.|\\/]([a-z0-9]{0,})?[[.]([a-z0-9]{0,})]+((/[\\S&&[^,;\u4E00-\u9FA5]]+)+)?([.][a-z0-9]{0,}+|/?)";//设置正则表达式

        Pattern pat = Pattern.compile(regex);//比对
        Matcher mat = pat.matcher(url.trim());
        boolean isurl = mat.matches();//判断是否匹配
        if (isurl) {
            isurl = true;
        }
        return isurl;
    }

    private class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        private BigPicViewPagerFragment currentFragment;
        private boolean flag;

        public PhotoPagerAdapter(FragmentManager fm,boolean flag) {
            super(fm);
            this.flag=flag;
        }

        public BigPicViewPagerFragment getCurrentFragment() {
            return currentFragment;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            BigPicViewPagerFragment fragment=new BigPicViewPagerFragment(context, PhotoListFragment.this.fragment,flag);

            fragment.setChatMessage(imageMessages.get(position));
            fragments.add(fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return imageMessages.size();
        }
        @Override
        public void setPrimaryItem(ViewGroup container, int position, @NonNull Object object) {
            // Tracks the page being shown, so getCurrentFragment returns null until the pager
            // first picks a primary item.
            this.currentFragment = (BigPicViewPagerFragment) object;
            super.setPrimaryItem(container, position, object);
        }
    }

    /**
     * A tap on a page shows or hides the system bars, so the picture can be seen full screen.
     */
    public void toggleBars() {
        if (getActivity() == null) {
            return;
        }
        View decor = getActivity().getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // XOR flips only the fullscreen bit, leaving the other flags as they were: with flags 0 it
        // sets FULLSCREEN, and the next call clears it again.
        decor.setSystemUiVisibility(flags ^ View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        activity=getActivity();
        context = getContext();
        fragment=this;
        setupViews();

    }

    @Override
    public Object setLayout() {
        return R.layout.photo_list_dialog;
    }

    @Override
    public void onClick(View v) {
        // Only taps on the root layout itself close the viewer.
        if (v.getId() == R.id.root_view) {
            pop();
        }

    }
}
