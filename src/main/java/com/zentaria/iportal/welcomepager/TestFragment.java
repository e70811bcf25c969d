/*
 * Builds one welcome page by choosing a full-screen background image from the page index 0 to 2
 * and the device language, with English and Vietnamese variants and a default image for every
 * other language. newInstanceForPage sets the index, and onCreateView reads it back from the
 * fragment arguments so a recreated fragment shows the same page. For the three handled pages the
 * icon and both text views are cleared, leaving only the background.
 */
package com.zentaria.iportal.welcomepager;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zentaria.iportalandroid.R;

public final class TestFragment extends Fragment {
	
    /**
     * Bundle key under which onSaveInstanceState writes contentText.
     */
    private static final String CONTENT_KEY = "TestFragment:Content";
    /**
     * Arguments key for the page index read back in onCreateView.
     */
    private static final String PAGE_INDEX_KEY = "TestFragment:PageIndex";
    private int pageIndex;
    private String contentText = "";
    
    /**
     * Returns a new instance of this fragment for the given page index.
     */
    public static TestFragment newInstanceForPage(int pageIndex) {
        TestFragment fragment = new TestFragment();
        // Also kept in the arguments, so a fragment the system recreates shows the same page.
        fragment.pageIndex = pageIndex;
        Bundle args = new Bundle();
        args.putInt(PAGE_INDEX_KEY, pageIndex);
        fragment.setArguments(args);
        return fragment;
    }
    
    /**
     * Sets only contentText and no arguments, so onCreateView keeps pageIndex at its default 0 and
     * shows the first page's image.
     */
    public static TestFragment newInstanceForText(String contextText) {
        TestFragment fragment = new TestFragment();
        fragment.contentText = contextText;
        return fragment;
    }
    
    
    
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The argument value wins; the field is the fallback when the key is absent, and with no
        // arguments at all the field is used unchanged.
        Bundle args = getArguments();
        if (args != null) {
            pageIndex = args.getInt(PAGE_INDEX_KEY, pageIndex);
        }
    	// Inflated without a parent, so the container is not used and the view is not attached
    	// here.
    	RelativeLayout rl = (RelativeLayout) inflater.inflate(R.layout.welcome_content, null);
        
        TextView    contentSubject  = (TextView) rl.findViewById(com.zentaria.iportalandroid.R.id.welcome_content_subject_tv);
        TextView    contentSubjectDetail= (TextView) rl.findViewById(com.zentaria.iportalandroid.R.id.welcome_content_subject_detail_tv);
        View        contentIconLay      = rl.findViewById(com.zentaria.iportalandroid.R.id.welcome_content_iconlay);
        ImageView   contentIcon         = (ImageView) contentIconLay.findViewById(com.zentaria.iportalandroid.R.id.welcome_content_iconlay_iv);
        
        // Only the language code is compared, so any English or Vietnamese regional locale picks
        // the same image; example: a device set to vi_VN shows ad_large_2_vi on page 1.
        Configuration config = rl.getResources().getConfiguration();
        String codeLang = config.locale.getLanguage();
        
        // An index outside 0 to 2 matches no case and returns the layout with its own background
        // and untouched views.
        switch (pageIndex) {
            case 0:{
                
                if("en".equals(codeLang)){
                    rl.setBackgroundResource(R.drawable.ad_large_1_en);
                }else if("vi".equals(codeLang)){
                    rl.setBackgroundResource(R.drawable.ad_large_1_vi);
                }else{
                    rl.setBackgroundResource(R.drawable.ad_large_1);
                }
                
                // Clears the icon and both texts so the background image alone carries the page.
                contentIcon.setImageBitmap(null);
                contentSubject.setText("");
    
                contentSubjectDetail.setText("");
                break;
            }

			case 1:{
			    
			    if("en".equals(codeLang)){
			        rl.setBackgroundResource(R.drawable.ad_large_2_en);
                }else if("vi".equals(codeLang)){
                    rl.setBackgroundResource(R.drawable.ad_large_2_vi);
                }else{
                    rl.setBackgroundResource(R.drawable.ad_large_2);
                }
                
                contentIcon.setImageBitmap(null);
                contentSubject.setText("");
    
                contentSubjectDetail.setText("");
                break;
            }


			case 2:{
			    
			    if("en".equals(codeLang)){
			        rl.setBackgroundResource(R.drawable.ad_large_3_en);
                }else if("vi".equals(codeLang)){
                    rl.setBackgroundResource(R.drawable.ad_large_3_vi);
                }else{
                    rl.setBackgroundResource(R.drawable.ad_large_3);
                }
                
                contentIcon.setImageBitmap(null);
                contentSubject.setText("");
    
                contentSubjectDetail.setText("");
                break;
            }
		}
    	
    	
         
        return rl;
    }
    
    
    /**
     * Adds contentText to the outgoing state bundle under CONTENT_KEY after the superclass has
     * saved its own state.
     */
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(CONTENT_KEY, contentText);
    }
}
