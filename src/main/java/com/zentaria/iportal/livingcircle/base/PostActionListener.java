/*
 * Callback contract for post item buttons: each method reports the clicked view, the item position
 * and the post id, and every action except share also passes a status string.
 */
package com.zentaria.iportal.livingcircle.base;

import android.view.View;

public interface PostActionListener {

    void onPraiseClick(View view, int position, String postId, String status);

    void onFavoriteClick(View view, int position, String postId, String status);

    void onCommentClick(View view, int position, String postId, String status);

    void onShareClick(View view, int position, String postId);
}
