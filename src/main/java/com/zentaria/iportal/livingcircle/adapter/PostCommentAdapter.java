/*
 * Binds one post comment per row: the author's avatar and nickname, an author marker, the floor
 * number, the date and the text. Below these come a nested list of replies and a "view all" link
 * when the total count exceeds the replies loaded. The menu icon in each row opens one shared
 * ContentPopupWindow, whose list is rebuilt on every tap with either delete and reply or reply
 * alone. Menu choices go to MenuClickListener with the comment's row position, and the view-all
 * link goes to CommentListener. Both listeners are read at click time, so they may be set after
 * binding.
 */
package com.zentaria.iportal.livingcircle.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zentaria.iportal.adapter.ClickableListAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.livingcircle.bean.PostCommentBean;
import com.zentaria.iportal.livingcircle.bean.ResponseCommentBean;
import com.zentaria.iportal.livingcircle.ui.ContentPopupWindow;
import com.zentaria.iportal.livingcircle.ui.PopupListView;
import com.zentaria.iportal.view.NestFullListView;
import com.zentaria.iportalandroid.R;
import com.library.common.text.TextBuilder;
import com.l.c.viewholder.ViewHolderHelper;

import java.util.ArrayList;
import java.util.List;

public class PostCommentAdapter extends ClickableListAdapter<PostCommentBean> {


    private Context context;
    private App app;

    private CommentListener commentListener;
    /**
     * Created on the first menu tap and reused for every later tap on any row, so it keeps the
     * anchor view of the row that created it.
     */
    private ContentPopupWindow popupMenu;
    private MenuClickListener menuClickListener;

    public PostCommentAdapter(Context context, int layoutId, List<PostCommentBean> datas) {
        super(layoutId, datas);
        this.context = context;
        this.app = App.getInstance();
    }

    @Override
    public void bind(int position, final PostCommentBean bean, ViewHolderHelper helper) {

        //帖子评论发表者头像展示；
        ImageView img_icon = (ImageView) helper.findView(R.id.post_author_head);
        // The a000063 drawable stands in until the avatar loads.
        Glide.with(context)
                .load(bean.getPostAuthorHead())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.a000063))
                .into(img_icon);

        //帖子评论发表者昵称显示；
        helper.setText7(R.id.post_author_nick, bean.getPostAuthorNick());
        //登录者本人发表的评论才有的"作者"字段
        if (app.getUserToken().equals(bean.getPostAuthorId())) {
            helper.setVisible(R.id.post_author_remark, true);
        } else {
            helper.setVisible(R.id.post_author_remark, false);
        }
        //评论的楼层数字显示；
        helper.setText7(R.id.floor_number, bean.getFloorNumber());
        //评论发表的时间；
        helper.setText7(R.id.post_date, bean.getCreateDate());

        //主题评论展示；
        helper.setText7(R.id.tv_comment_content, bean.getCommentContent());

        NestFullListView responseListView = (NestFullListView) helper.findView(R.id.responseNestLv);
        // Null and empty reply lists both hide the nested list. Otherwise a new adapter is built
        // on every bind, so a recycled row shows only the current comment's replies.
        if (bean.getResponseList() == null || bean.getResponseList().isEmpty()) {
            responseListView.setVisibility(View.GONE);
        } else {
            responseListView.setVisibility(View.VISIBLE);
            responseListView.setAdapter(new ClickableListAdapter<ResponseCommentBean>(R.layout.simple_textview_item, bean.getResponseList()) {
                @Override
                public void bind(int position, ResponseCommentBean daba, ViewHolderHelper holderHelper) {
                    TextView textView = (TextView) holderHelper.findView(R.id.textView);
                    // Builds one styled line per reply: the replier's nickname, " 回复 ", the
                    // replied-to nickname followed by " : ", then the reply text. Nicknames use
                    // blue02 and the rest uses theme_black, all at sp14.
                    TextBuilder textBuilder = TextBuilder.with(context);
                    //回复人昵称
                    textBuilder.append(daba.getFormerPersonNick(), com.zentaria.dallas_mo.R.dimen.sp14, R.color.blue02);
                    textBuilder.append(" 回复 ", com.zentaria.dallas_mo.R.dimen.sp14, R.color.theme_black);
                    //被回复人昵称
                    textBuilder.append(daba.getLatterPersonNick() + " : ", com.zentaria.dallas_mo.R.dimen.sp14, R.color.blue02);
                    textBuilder.append(daba.getResponseContent(), com.zentaria.dallas_mo.R.dimen.sp14, R.color.theme_black);
                    textView.setText(textBuilder.build());
                }
            });

        }
        final TextView allCommentsView = (TextView) helper.findView(R.id.tv_all_comments);
        //查看全部评论
        int responseCount = bean.getResponseList() == null ? 0 : bean.getResponseList().size();
        // getTtlCount must parse as an integer or this throws NumberFormatException. Example: a
        // total of "5" with 3 loaded replies shows the link as view_all + "5" + comments, while a
        // total of "3" with 3 replies hides it.
        if (Integer.parseInt(bean.getTtlCount()) > responseCount) {
            allCommentsView.setVisibility(View.VISIBLE);
            allCommentsView.setText(new StringBuilder(context.getResources().getString(R.string.view_all)).append(bean.getTtlCount()).append(context.getResources().getString(R.string.comments)).toString());
            // The listener receives the link view, the row position and the bean captured for this
            // bind, so each row reports its own comment.
            allCommentsView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (commentListener != null) {
                        commentListener.onViewAllClick(allCommentsView, position, bean);
                    }
                }
            });
        } else {
            helper.setVisible(R.id.tv_all_comments, false);
        }
        final ImageView menuView = (ImageView) helper.findView(R.id.tv_menu);
        menuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupMenu == null) {
                    popupMenu = new ContentPopupWindow(context,
                            menuView, R.layout.response_comment_layout);
                }
                // The list view is looked up inside the shared popup's layout, using an id from
                // another module's R class.
                final PopupListView menuList = (PopupListView) popupMenu.getLayoutView().findViewById(com.zentaria.dallas_mo.R.id.listView);
                final List<String> menuItems = new ArrayList<>(2);
                //如果是发帖人本人，则添加删除项；
                if (bean.getPostAuthorId().equals(App.getInstance().getUserToken())) {
                    menuItems.add(context.getResources().getString(com.zentaria.dallas_core.R.string.delete));
                    menuItems.add("回复");
                } else {
                    menuItems.add("回复");
                }
                // The adapter and the click listener are replaced on every tap, so the shared
                // popup always acts on the row tapped last.
                menuList.setAdapter(new MenuAdapter(menuItems));

                menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                        // Choices are matched by their displayed text, not by index, so the delete
                        // string resource and the literal "回复" must match what was added above.
                        // The listener receives the comment's row position, not position1 within
                        // the menu.
                        if (menuItems.get(position1).equals(context.getResources().getString(com.zentaria.dallas_core.R.string.delete))) {
                            if (menuClickListener != null) {
                                menuClickListener.onDeleteClick(menuList, position);
                            }
                        } else if (menuItems.get(position1).equals("回复")) { //选择回复的点击事件；
                            if (menuClickListener != null) {
                                menuClickListener.onReplyClick(menuList, position);
                            }
                        }
                        // The popup closes after any choice, even when no MenuClickListener is
                        // set.
                        popupMenu.dismiss();
                    }
                });

                int[] location = new int[2];
                menuView.getLocationOnScreen(location);
                // x holds a vertical value: the icon's top on screen plus its measured height, so
                // a top of 400 and a height of 48 give 448. It is passed as the y offset, with 10
                // as the horizontal offset, under TOP|END gravity, so the popup opens just below
                // the icon near the end edge.
                int x = location[1] + menuView.getMeasuredHeight();
                popupMenu.showAtLocation(menuView, Gravity.TOP | Gravity.END, 10, x);
            }
        });
    }


    /**
     * Renders each menu string in a freshly inflated only_textview_layout row, using the outer
     * adapter's context.
     */
    class MenuAdapter extends BaseAdapter{

        private List<String> items;

        public MenuAdapter(List<String> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.only_textview_layout, parent, false);
            TextView textView = (TextView) convertView.findViewById(R.id.textView);
            textView.setText(items.get(position));
            return convertView;
        }
    }


    public void setCommentListener(CommentListener commentListener) {
        this.commentListener = commentListener;
    }

    public void setMenuClickListener(MenuClickListener menuClickListener) {
        this.menuClickListener = menuClickListener;
    }

    public interface CommentListener {
        void onViewAllClick(View v, int position, PostCommentBean bean);
        void onReplyClick(View v, int position, PostCommentBean bean);
    }

    public interface MenuClickListener {
        void onDeleteClick(View v, int position);

        void onReplyClick(View v, int position);
    }
}
