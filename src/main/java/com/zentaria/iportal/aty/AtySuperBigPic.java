package com.zentaria.iportal.aty;

/**
 * Full-screen picture browser opened from the pocket "customize" screens (AtyCustomResult,
 * AtyIWantToCustomize) with the extras "imageUrlList" (ImageInfo list), "point" (start index) and
 * "isDelete": the pager with page indicator of BigPicViewPagerActivity; AtySuperBigPic_ViewBinding
 * binds the same pager and indicator fields.
 */
public class AtySuperBigPic extends BigPicViewPagerActivity {
}
